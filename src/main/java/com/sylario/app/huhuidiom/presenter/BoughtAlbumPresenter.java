/*
 * Loads the list of bought albums from the server and reports the outcome to every registered view
 * callback. One shared instance holds only the callback list, and nothing is cached, so each
 * getBuyAlbum call runs a fresh request. The method notifies onLoading first. On a 200 response
 * with a true JSON status it parses BoughtAlbumModel and passes its msg list to
 * onLoadedBoughtAlbum, treating an empty list as empty. Other outcomes map to onDataError, onEmpty
 * or onError.
 */
package com.sylario.app.huhuidiom.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.interfaces.IBoughtAlbumCallback;
import com.sylario.app.huhuidiom.interfaces.IBoughtAlbumPresenter;
import com.sylario.app.huhuidiom.model.BoughtAlbumModel;
import com.sylario.app.huhuidiom.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoughtAlbumPresenter implements IBoughtAlbumPresenter {
    private static BoughtAlbumPresenter sBoughtAlbumPresenter;
    /**
     * Views notified by the handler methods; registerViewCallback keeps duplicates out.
     */
    private List<IBoughtAlbumCallback> mCallbacks = new ArrayList<>();

    private BoughtAlbumPresenter() {
    }

    /**
     * 单例模式  获取 BoughtAlbumPresenter 的对象
     */
    public static BoughtAlbumPresenter getInstance() {
        // Double-checked locking, so concurrent first calls still create a single instance.
        if (sBoughtAlbumPresenter == null) {
            synchronized (BoughtAlbumPresenter.class) {
                if (sBoughtAlbumPresenter == null) {
                    sBoughtAlbumPresenter = new BoughtAlbumPresenter();
                }
            }
        }
        return sBoughtAlbumPresenter;
    }

    /**
     * 从服务器读取已购买专辑列表
     */
    @Override
    public void getBuyAlbum() {
        if (mCallbacks != null) {
            for (IBoughtAlbumCallback mCallback : mCallbacks) {
                // onLoading fires before the request, so views can show progress until one of the
                // outcome callbacks arrives.
                mCallback.onLoading();
            }
        }
        IdiomApi.getInstance().boughtAlbum(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String s = response.body().string();
                        // An empty body is reported as onEmpty, while a body whose status is
                        // missing or false is reported as onDataError.
                        if (s != null && s.length() > 0) {
                            Map postObject =  JSONObject.parseObject(s);
                            if (postObject != null && postObject.containsKey("status") && postObject.get("status")!=null && (boolean) postObject.get("status")) {
                                BoughtAlbumModel boughtAlbumModel = JSON.parseObject(s,BoughtAlbumModel.class);
                                handlerSuccess(boughtAlbumModel);
                            }else{
                                handlerDataError();
                            }
                        } else {
                            handlerEmpty();
                        }
                    } catch (IOException e) {
                        handlerEmpty();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        handlerDataError();
                    }
                } else if (response.code() == 408) {
                    // 请求超时
                    handlerError(Constants.HttpStateCode.TIMEOUT);
                } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                    // Server failure codes map to SERVICE_ERROR after 408 has been handled as
                    // TIMEOUT; any other non-200 code is treated as empty.
                    handlerError(Constants.HttpStateCode.SERVICE_ERROR);
                } else {
                    handlerEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives at all, and reported as NETWORK_ERROR.
                handlerError(Constants.HttpStateCode.NETWORK_ERROR);
            }
        });
    }

    /**
     * 处理数据错误
     */
    private void handlerDataError() {
        for (IBoughtAlbumCallback mCallback : mCallbacks) {
                mCallback.onDataError();
        }
    }

    /**
     * 处理请求错误
     */
    private void handlerError(Constants.HttpStateCode mHttpErrorCode) {
        for (IBoughtAlbumCallback mCallback : mCallbacks) {
                mCallback.onError(mHttpErrorCode);
        }
    }

    /**
     * 处理数据为空
     */
    private void handlerEmpty() {
        for (IBoughtAlbumCallback mCallback : mCallbacks) {
                mCallback.onEmpty();
        }
    }

    /**
     * 处理数据成功
     */
    private void handlerSuccess(BoughtAlbumModel boughtAlbumModel) {
            // A null or empty msg list becomes onEmpty, so onLoadedBoughtAlbum is called only with
            // at least one album.
            if (boughtAlbumModel.getMsg() != null && boughtAlbumModel.getMsg().size() > 0) {
                for (IBoughtAlbumCallback mCallback : mCallbacks) {
                    mCallback.onLoadedBoughtAlbum(boughtAlbumModel.getMsg());
                }
            } else {
                handlerEmpty();
            }
    }

    /**
     * 注册 callback
     */
    @Override
    public void registerViewCallback(IBoughtAlbumCallback iBoughtAlbumCallback) {
        // Duplicate registrations are ignored, so each view is notified once per event.
        if (mCallbacks != null && !mCallbacks.contains(iBoughtAlbumCallback))
        mCallbacks.add(iBoughtAlbumCallback);
    }

    /**
     * 解除注册 callback
     */
    @Override
    public void unRegisterViewCallback(IBoughtAlbumCallback iBoughtAlbumCallback) {
        // Unregistering a callback that is not registered does nothing.
        if (mCallbacks != null &&mCallbacks.contains(iBoughtAlbumCallback))
            mCallbacks.remove(iBoughtAlbumCallback);
    }


}
