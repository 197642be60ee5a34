/*
 * Loads the story list of the album set through setTargetAlbum and reports the outcome to every
 * registered view callback. One shared instance holds the target album, the callback list and the
 * last delivered list. setTargetAlbum must run before getAlbumDetailList, or the request is
 * skipped without any callback. A 200 response whose JSON status is true is parsed into
 * AlbumDetailList, and its stories are flagged as trial or not. The list is then cached for
 * getStoryList and sent to views; every other outcome maps to onDataError, onEmpty or onError.
 */
package com.sylario.app.huhuidiom.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.interfaces.IAlbumDetailStoryListCallback;
import com.sylario.app.huhuidiom.interfaces.IAlbumDetailStoryListPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumDetailListPresenter implements IAlbumDetailStoryListPresenter {
    /**
     * Created lazily by getInstance and shared by every caller, so all screens see the same target
     * album and cached list.
     */
    private static AlbumDetailListPresenter sAlbumDetailPresenter;
    /**
     * Views notified by the handler methods; registerViewCallback keeps duplicates out, so each
     * view gets one notification per event.
     */
    private List<IAlbumDetailStoryListCallback> mCallbacks=new ArrayList<>();
    private HomeListInfo homeListInfo = null;
    /**
     * Last list passed to handlerAlbumDetailList and returned by getStoryList; null until the
     * first response passes the status check.
     */
    private AlbumDetailList mAlbumDetailList=null;

    private AlbumDetailListPresenter() {
    }

    /**
     * 单例模式  获取 AlbumDetailListPresenter 的对象
     */
    public static AlbumDetailListPresenter getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two instances.
        if (sAlbumDetailPresenter == null) {
            synchronized (AlbumDetailListPresenter.class) {
                if (sAlbumDetailPresenter == null) {
                    sAlbumDetailPresenter = new AlbumDetailListPresenter();
                }
            }
        }
        return sAlbumDetailPresenter;
    }

    /**
     * 获取专辑列表
     */
    @Override
    public void getAlbumDetailList() {
        // 判断有没有专辑
        if (homeListInfo == null || homeListInfo.getListDetail() == null || homeListInfo.getListDetail().getCate_id() == null) {
            // With no target album or category id, this returns without sending a request and
            // without notifying any callback.
            return;
        }
        IdiomApi.getInstance().getAlbumList(homeListInfo.getListDetail().getCate_id(),0,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // Reading the body can throw IOException, which is reported below as empty
                        // rather than as an error.
                        String  s = response.body().string();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Map postObject = JSONObject.parseObject(s);
                            // The response is accepted only when the status key is present,
                            // non-null and true; a missing or false status goes to onDataError.
                            if (postObject != null && postObject.containsKey("status") && postObject.get("status") != null && (Boolean) postObject.get("status")) {

                                // Parses the same text a second time into the typed model; a
                                // JSONException from either parse is reported as a data error.
                                AlbumDetailList mAlbumDetailList = JSON.parseObject(s,AlbumDetailList.class);
                                handlerAlbumDetailList(mAlbumDetailList);
                            } else {
                                handlerDataError();
                            }
                        } else {
                            handlerAlbumDetailListEmpty();
                        }
                    } catch (IOException e) {
                        handlerAlbumDetailListEmpty();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        handlerDataError();
                    }
                } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                    handlerAlbumDetailListError(Constants.HttpStateCode.SERVICE_ERROR);
                } else {
                    handlerAlbumDetailListEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example with no connection,
                // and reported as NETWORK_ERROR.
                handlerAlbumDetailListError(Constants.HttpStateCode.NETWORK_ERROR);
            }
        });
    }

    //数据错误
    private void handlerDataError() {
        if (mCallbacks != null) {
            for (IAlbumDetailStoryListCallback mCallback : mCallbacks) {
                mCallback.onDataError();
            }
        }
    }

    //专辑列表错误
    private void handlerAlbumDetailListError(Constants.HttpStateCode httpStateCode) {
        if (mCallbacks != null) {
            for (IAlbumDetailStoryListCallback mCallback : mCallbacks) {
                mCallback.onError(httpStateCode);
            }
        }
    }

    //专辑列表为空
    private void handlerAlbumDetailListEmpty() {
        if (mCallbacks != null) {
            for (IAlbumDetailStoryListCallback mCallback : mCallbacks) {
                mCallback.onEmpty();
            }
        }
    }

    //获取专辑列表
    private void handlerAlbumDetailList(AlbumDetailList list) {
        // Marks the first try_num stories as trial (istry 1) and the rest as 0. With try_num 2 and
        // four stories, indices 0 and 1 get 1 and indices 2 and 3 get 0. A try_num of 0 or less
        // marks none, and if any part is null the list is passed on unmarked.
        if (list!=null&&list.getMsg()!=null&&list.getMsg().getStoryCate()!=null && list.getMsg().getStory()!=null) {
            int try_num = list.getMsg().getStoryCate().getTry_num();
            List<AlbumDetailList.MsgDTO.StoryDTO> temp= list.getMsg().getStory();
            for (int i = 0; i < temp.size(); i++) {
                if (try_num > i) {
                    temp.get(i).setIstry(1);
                }else{
                    temp.get(i).setIstry(0);
                }
            }
        }
         // Cached even when null or unmarked, so getStoryList returns the last list that passed
         // the status check.
         mAlbumDetailList = list;
        if (mCallbacks != null) {
            for (IAlbumDetailStoryListCallback mCallback : mCallbacks) {
                mCallback.onAlbumDetailList(list);
            }
        }
    }

    /**
     * 注册 callback
     */
    @Override
    public void registerViewCallback(IAlbumDetailStoryListCallback iAlbumDetailStoryListCallback) {
        // Adding a callback that is already registered is ignored.
        if (mCallbacks != null && !mCallbacks.contains(iAlbumDetailStoryListCallback)) {
            mCallbacks.add(iAlbumDetailStoryListCallback);
        }
    }

    /**
     * 解除注册 callback
     */
    @Override
    public void unRegisterViewCallback(IAlbumDetailStoryListCallback iAlbumDetailStoryListCallback) {
        if (mCallbacks != null && mCallbacks.contains(iAlbumDetailStoryListCallback)) {
            mCallbacks.remove(iAlbumDetailStoryListCallback);
        }
    }

    /**
     * 设置专辑内容
     */
    public void setTargetAlbum(HomeListInfo homeListInfo) {
        this.homeListInfo = homeListInfo;
    }

    /**
     * 返回专辑内容
     */
    public AlbumDetailList getStoryList() {
        return mAlbumDetailList;
    }
}
