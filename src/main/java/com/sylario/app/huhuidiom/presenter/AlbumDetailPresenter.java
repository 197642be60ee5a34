/*
 * Fetches the detail of the album set through setTargetAlbum, reports the result to registered
 * view callbacks, and sends usage statistics each time a target is set. One shared instance holds
 * the target album, the callback list and the last parsed detail, which getCurrentAlbumDetail
 * returns. getAlbumDetail first notifies onLoading. On a 200 response with a true JSON status it
 * parses AlbumDetail, caches it and calls onAlbumDetail; failures map to onDataError, onEmpty or
 * onError. setTargetAlbum must come before getAlbumDetail, because without a target the request is
 * skipped.
 */
package com.sylario.app.huhuidiom.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.interfaces.IAlbumDetailCallback;
import com.sylario.app.huhuidiom.interfaces.IAlbumDetailPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumDetailPresenter implements IAlbumDetailPresenter {

    /**
     * Shared instance from getInstance; its fields outlive any single screen that uses it.
     */
    private static AlbumDetailPresenter sAlbumDetailPresenter;
    private HomeListInfo homeListInfo = null;
    /**
     * Last detail parsed from a successful response; null until then and replaced on each success.
     */
    private AlbumDetail mAlbumDetail;
    private ArrayList<IAlbumDetailCallback> mCallbacks=new ArrayList<>();

    private AlbumDetailPresenter() {
    }

    /**
     * 单例模式  获取 AlbumDetailPresenter 的对象
     */
    public static AlbumDetailPresenter getInstance() {
        // Double-checked locking, so concurrent first calls still produce a single instance.
        if (sAlbumDetailPresenter == null) {
            synchronized (AlbumDetailPresenter.class) {
                if (sAlbumDetailPresenter == null) {
                    sAlbumDetailPresenter = new AlbumDetailPresenter();
                }
            }
        }
        return sAlbumDetailPresenter;
    }


    /**
     * 获取专辑详情
     */
    @Override
    public void getAlbumDetail() {
        // 判断有没有专辑
        if (homeListInfo != null && homeListInfo.getListDetail() != null) {
        } else {
            // Without a target album or its detail, this returns before onLoading, so views get no
            // callback at all.
            return;
        }
        if (mCallbacks != null) {
            for (IAlbumDetailCallback mCallback : mCallbacks) {
                // Views are told that loading has started before the request is sent, so each
                // later outcome follows an onLoading.
                mCallback.onLoading();
            }
        }

        IdiomApi.getInstance().getAlbumDetail(homeListInfo.getListDetail().getCate_id(),0,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // The body is read once into a string; an IOException here is reported as
                        // empty.
                        String  s = response.body().string();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Map postObject = JSONObject.parseObject(s);
                            // Only a present, non-null, true status is accepted; anything else is
                            // reported as a data error.
                            if (postObject != null && postObject.containsKey("status") && postObject.get("status") != null && (Boolean) postObject.get("status")) {

                                // Stored in the field before views are notified, so a callback
                                // that calls getCurrentAlbumDetail sees the new detail.
                                mAlbumDetail = JSON.parseObject(s,AlbumDetail.class);
                                handlerAlbumDetail(mAlbumDetail);
                            } else {
                                handlerDataError();
                            }
                        } else {
                            handlerAlbumDetailEmpty();
                        }
                    } catch (IOException e) {
                        handlerAlbumDetailEmpty();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        handlerDataError();
                    }
                } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                    handlerAlbumDetailError(Constants.HttpStateCode.SERVICE_ERROR);
                } else {
                    handlerAlbumDetailEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No HTTP response was received, so the failure is reported as NETWORK_ERROR.
                handlerAlbumDetailError(Constants.HttpStateCode.NETWORK_ERROR);
            }
        });
    }

    /**
     * 数据错误
     */
    private void handlerDataError() {
        if (mCallbacks != null) {
            for (IAlbumDetailCallback mCallback : mCallbacks) {
                mCallback.onDataError();
            }
        }
    }

    /**
     * 返回当前专辑详情
     */
    public AlbumDetail getCurrentAlbumDetail() {
        return mAlbumDetail;
    }

    /**
     * 处理专辑信息为空
     *
     */
    private void handlerAlbumDetailEmpty() {
        if (mCallbacks != null) {
            for (IAlbumDetailCallback mCallback : mCallbacks) {
                mCallback.onEmpty();
            }
        }
    }

    /**
     * 处理专辑信息错误
     */
    private void handlerAlbumDetailError(Constants.HttpStateCode errorCode) {
        if (mCallbacks != null) {
            for (IAlbumDetailCallback mCallback : mCallbacks) {
                mCallback.onError(errorCode);
            }
        }
    }

    /**
     * 处理专辑信息
     */
    private void handlerAlbumDetail(AlbumDetail albumDetail) {
        if (mCallbacks != null) {
            for (IAlbumDetailCallback mCallback : mCallbacks) {
                mCallback.onAlbumDetail(albumDetail);
            }
        }
    }

    /**
     * 注册 callback
     */
    @Override
    public void registerViewCallback(IAlbumDetailCallback iAlbumDetailCallback) {
        if (mCallbacks != null && !mCallbacks.contains(iAlbumDetailCallback)) {
            mCallbacks.add(iAlbumDetailCallback);
        }
    }

    /**
     * 解除注册 callback
     */
    @Override
    public void unRegisterViewCallback(IAlbumDetailCallback iAlbumDetailCallback) {
        // Removing a callback that was never registered does nothing.
        if (mCallbacks.contains(iAlbumDetailCallback)) {
            mCallbacks.remove(iAlbumDetailCallback);
        }
    }

    /**
     * 返回专辑 id
     */
    public String getCateId() {
        // Returns an empty string rather than null when no target album is set, so the statistics
        // parameters below get a value even with no target.
        if (homeListInfo != null && homeListInfo.getListDetail() != null) {
            return homeListInfo.getListDetail().getCate_id();
        }
        return "";
    }
    /**
     * 设置专辑内容
     */
    public void setTargetAlbum(HomeListInfo homeListInfo) {
        // The field is assigned first because getCateId reads it when it builds both statistics
        // requests.
        this.homeListInfo = homeListInfo;
        Map<String, Object> params = new HashMap<>();
        params.put("operate", "onClick");
        params.put("cate_id", getCateId());
        params.put("isvideo", "0");
        params.put("story_id", "");
        // A click report is sent on every call, even when the album is null, in which case cate_id
        // is empty. Both callbacks are empty, so its outcome is ignored.
        IdiomApi.getInstance().statisticalWithProgram(params,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
        if (homeListInfo != null) {
                // A second report is sent only when the album detail has a label. The label is
                // passed both as operate and as label, along with the group label, and this
                // outcome is ignored too.
                if (homeListInfo.getListDetail() != null && homeListInfo.getListDetail().getLabel()!=null) {
                    Map<String, Object> advertParams = new HashMap<>();
                    advertParams.put("operate", homeListInfo.getListDetail().getLabel());
                    advertParams.put("cate_id", getCateId());
                    advertParams.put("isvideo", "0");
                    advertParams.put("label",  homeListInfo.getListDetail().getLabel());
                    advertParams.put("group_label", homeListInfo.getListDetail().getGroup_label());
                    IdiomApi.getInstance().staticWithAdvert(advertParams,new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });

            }

        }
    }
}
