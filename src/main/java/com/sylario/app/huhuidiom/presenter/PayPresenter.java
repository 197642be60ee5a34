/*
 * Drives buying an album: it asks the server for order details, confirms a purchase with the
 * chosen payment type, and polls for the payment result. setAlbumDetail must run first, because
 * getPayOrder and payWith read the stored album and do nothing while it or its msg is null.
 * payWith either hands the Alipay confirmation to each callback's aliPay or starts the WeChat
 * payment itself. After WeChat reports success, handlerPayResult queries the order and retries on
 * failure through the shared checkResultNumber counter. A paid result reloads the album detail and
 * sends onPayLoaded(true).
 */
package com.sylario.app.huhuidiom.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.interfaces.IPayCallback;
import com.sylario.app.huhuidiom.interfaces.IPayPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.ConfirmALiPay;
import com.sylario.app.huhuidiom.model.ConfirmWeChatPay;
import com.sylario.app.huhuidiom.model.PayOrderModel;
import com.sylario.app.huhuidiom.model.PayResult;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.Pay;
import com.sylario.app.huhuidiom.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPresenter implements IPayPresenter {
    private static final String TAG = "PayPresenter";

    private PayPresenter() {
    }

    /**
     * One shared instance, so mAlbumDetail, mOrderId and the retry counter are common to every
     * screen that uses it.
     */
    private static PayPresenter sPayPresenter = null;
    List<IPayCallback> mCallbacks = new ArrayList<>();
    private AlbumDetail mAlbumDetail = null;
    /**
     * Counts the retries used by the result poll. It is reset to 0 only when a result with status
     * true is parsed.
     */
    private int checkResultNumber = 0;
    /**
     * Set only on the WeChat success path, and reused by every retry of the result query.
     */
    private String mOrderId;

    public static PayPresenter getInstance() {
        if (sPayPresenter == null) {
            synchronized (PayPresenter.class) {
                if (sPayPresenter == null) {
                    sPayPresenter = new PayPresenter();
                }
            }
        }
        return sPayPresenter;
    }

    @Override
    public void getPayOrder() {
        // 获取详情信息
        if (mAlbumDetail != null) {
            if (mAlbumDetail.getMsg() != null) {
                // The album id is sent as a string built by concatenation, so an id of 12 is sent
                // as "12".
                IdiomApi.getInstance().payForInformation(mAlbumDetail.getMsg().getId() + "", new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Uses the same HTTP split as the other requests: 200 is parsed, 408 is
                        // TIMEOUT, 500, 502, 503 and 504 are SERVICE_ERROR, and anything else is
                        // empty.
                        if (response.code() == 200) {
                            try {
                                String responseData = response.body().string();
                                if (!TextUtils.isEmpty(responseData)) {
                                    Map<String, Object> map = JSONObject.parseObject(responseData);
                                    // The status key must be present and true before the body is
                                    // mapped onto PayOrderModel. Otherwise views get onDataError.
                                    if (map != null && map.containsKey("status") && map.get("status") != null && (boolean) map.get("status")) {
                                        PayOrderModel orderModel = JSON.parseObject(responseData, PayOrderModel.class);
                                        handlerOrder(orderModel);
                                    } else {
                                        handlerDataError();
                                    }
                                } else {
                                    // An empty body goes through handlerEmpty, while a read
                                    // failure or an unexpected code goes through
                                    // handlerOrderEmpty. Both send onEmpty.
                                    handlerEmpty();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                handlerOrderEmpty();
                            }
                        } else if (response.code() == 408) {
                            handlerError(Constants.HttpStateCode.TIMEOUT);
                        } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                            handlerError(Constants.HttpStateCode.SERVICE_ERROR);
                        } else {
                            handlerOrderEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // 网络错误
                        handlerError(Constants.HttpStateCode.NETWORK_ERROR);
                    }
                });
            }
        }
    }

    private void handlerDataError() {
        // 数据有误
        if (mCallbacks != null) {
            for (IPayCallback callback : mCallbacks) {
                callback.onDataError();
            }
        }
    }

    /**
     * Used only by getPayOrder. It forwards the mapped state code to every callback's onError.
     */
    private void handlerError(Constants.HttpStateCode stateCode) {
        // 请求错误
        if (mCallbacks != null) {
            for (IPayCallback callback : mCallbacks) {
                callback.onError(stateCode);
            }
        }
    }

    private void handlerOrder(PayOrderModel orderModel) {
        // 订阅详情信息
        if (orderModel != null) {
            // Each nested level must be non-null. A gap at the order, its msg or story_cate sends
            // onEmpty instead of onPayOrderLoaded.
            if (orderModel.getMsg() != null) {
                if (orderModel.getMsg().getStory_cate() != null) {
                    for (IPayCallback callback : mCallbacks) {
                        callback.onPayOrderLoaded(orderModel.getMsg().getStory_cate());
                    }
                } else {
                    handlerOrderEmpty();
                }
            } else {
                handlerOrderEmpty();
            }
        } else {
            handlerOrderEmpty();
        }

    }

    private void handlerOrderEmpty() {
        // 信息为空
        for (IPayCallback callback : mCallbacks) {
            callback.onEmpty();
        }
    }

    /**
     * 支付
     */
    @Override
    public void payWith(PayType payType) {
        // 支付方式
        if (mAlbumDetail != null) {
            if (mAlbumDetail.getMsg() != null) {
                // The values sent to confirmPay come from the stored album: its id as a string and
                // its needcoins string as the total.
                String storyCateId = mAlbumDetail.getMsg().getId() + "";
                String total = mAlbumDetail.getMsg().getNeedcoins();
                String payType_str = "";
                // ALiPay is sent as type "2". Every other PayType is sent as "3", and its response
                // is parsed as a WeChat confirmation.
                if(payType==PayType.ALiPay){
                    payType_str="2";
                }else{
                    payType_str="3";
                }
                IdiomApi.getInstance().confirmPay(storyCateId, total, payType_str, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            try {
                                String responseData = response.body().string();
                                if (responseData != null && responseData.length() > 0) {
                                    Map<String, Object> map = JSONObject.parseObject(responseData);
                                    if (map != null && map.containsKey("status") && map.get("status") != null && (boolean) map.get("status")) {
                                        // 支付宝或微信支付
                                        if(payType==PayType.ALiPay){
                                            // The payType chosen at call time also picks the
                                            // response model here, so the parsed type always
                                            // matches the code that was sent.
                                            ConfirmALiPay confirmPay = JSON.parseObject(responseData, ConfirmALiPay.class);
                                            handlerConfirmALiPayPaySuccess(confirmPay);
                                        }else{
                                            ConfirmWeChatPay confirmWechatPay = JSON.parseObject(responseData, ConfirmWeChatPay.class);
                                            handlerConfirmPayWeChatSuccess(confirmWechatPay);
                                        }
                                    } else {
                                        // Every kind of confirmation problem ends in a toast only,
                                        // and registered callbacks are not told.
                                        handlerConfirmPayDataError();
                                    }
                                } else {
                                    handlerConfirmPayEmpty();
                                }
                            } catch (IOException e) {
                                handlerConfirmPayEmpty();
                                e.printStackTrace();
                            }
                        } else if (response.code() == 408) {
                            handlerConfirmPayError(Constants.HttpStateCode.TIMEOUT);
                        } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                            handlerConfirmPayError(Constants.HttpStateCode.SERVICE_ERROR);
                        } else {
                            handlerConfirmPayEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // 网络错误
                        handlerConfirmPayError(Constants.HttpStateCode.NETWORK_ERROR);
                    }
                });
            }
        }
    }

    private void handlerConfirmPayWeChatSuccess(ConfirmWeChatPay confirmWechatPay) {
        // All seven fields are read from the nested msg.response.msg object. The payment starts
        // only if every one is non-null; otherwise a toast is shown.
        String appId = confirmWechatPay.getMsg().getResponse().getMsg().getAppid();
        String partnerId = confirmWechatPay.getMsg().getResponse().getMsg().getPartnerid();
        String prepayId = confirmWechatPay.getMsg().getResponse().getMsg().getPrepayid();
        String pack = confirmWechatPay.getMsg().getResponse().getMsg().getPackageX();
        String nonceStr = confirmWechatPay.getMsg().getResponse().getMsg().getNoncestr();
        String timeStamp = confirmWechatPay.getMsg().getResponse().getMsg().getTimestamp();
        // The sign argument is taken from the response's key field.
        String sign = confirmWechatPay.getMsg().getResponse().getMsg().getKey();
        if (appId != null && partnerId != null && prepayId != null && pack != null && nonceStr != null && timeStamp != null && sign != null) {
            // In weChatPay, nonceStr comes before pack, the reverse of the order of the reads
            // above.
            Pay.getInstance().weChatPay(appId, partnerId, prepayId, nonceStr, pack, timeStamp, sign, new Pay.PayCallback() {
                @Override
                public void paySuccess() {
                    // 支付成功
                    mOrderId = confirmWechatPay.getMsg().getResponse().getMsg().getOrder_id();
                    // The order id is read only after the payment succeeds, and it is stored in
                    // mOrderId so later retries can query it again.
                    if (!TextUtils.isEmpty(mOrderId)) {
                        handlerPayResult(mOrderId);
                    } else {
                        ToastUtil.showToast("订单id为空");
                    }
                }
                @Override
                public void payFailed() {
                    // A failed payment only shows a toast. No result query is made and callbacks
                    // are not told.
                    ToastUtil.showToast("取消支付");
                    // 支付失败
                }
            });
        }else{
            ToastUtil.showToast("微信支付确认订单数据有误");
        }
    }

    /**
     * 请求支付结果 支付宝， 微信都可用
     */
    public void handlerPayResult(String OrderId) {
        // A null id stops here, which also ends a retry chain when mOrderId was never set.
        if (OrderId == null) {
            return;
        }
        // Each call sends one query. Retries are chained from its own failure handlers rather than
        // run in a loop.
        IdiomApi.getInstance().payResult(OrderId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String responseData = response.body().string();
                        if (responseData != null && responseData.length() > 0) {
                            Map<String, Object> map = JSONObject.parseObject(responseData);
                            // A status other than true counts as empty and triggers a retry, as do
                            // an empty body and a read failure.
                            if (map != null && map.containsKey("status") && map.get("status") != null && (boolean) map.get("status")) {
                                PayResult payResult = JSON.parseObject(responseData, PayResult.class);
                                handlePayResult(payResult);
                            } else {
                                handlerPayResultEmpty();
                            }
                        } else {
                            handlerPayResultEmpty();
                        }
                    } catch (IOException e) {
                        handlerPayResultEmpty();
                        e.printStackTrace();
                    }
                } else if (response.code() == 408) {
                    handlerPayResultError(Constants.HttpStateCode.TIMEOUT);
                } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                    handlerPayResultError(Constants.HttpStateCode.SERVICE_ERROR);
                } else {
                    handlerPayResultEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 网络错误
                handlerPayResultError(Constants.HttpStateCode.NETWORK_ERROR);
            }
        });
    }

    private void handlerPayResultError(Constants.HttpStateCode serviceError) {
        // 请求出错时重新查询支付结果，最多5次
        if (checkResultNumber < 5) {
            // The counter is checked before it is incremented, so values 0 through 4 each allow a
            // retry: one first query plus at most five retries, six queries in all.
            checkResultNumber++;
            handlerPayResult(mOrderId);
        }
    }

    private void handlerPayResultEmpty() {
        // Shares the counter with the error path, so empty results and errors together are limited
        // to five retries. Once the counter reaches 5 it stays there until a successful parse
        // resets it.
        if (checkResultNumber < 5) {
            checkResultNumber++;
            handlerPayResult(mOrderId);
        }
    }

    /**
     * Called once a result body has status true. It resets the retry counter, and only a
     * pay_status of 2 leads to the success toast and the callbacks. Any other pay_status ends
     * polling with no notice.
     */
    private void handlePayResult(PayResult payResult) {
        // 已支付则重新请求专辑详情并通知回调
        checkResultNumber = 0;
        if (mCallbacks != null) {
            if (payResult.isStatus() && payResult.getMsg().getPay_status() == 2) {
                ToastUtil.showToast("购买成功");
                for (IPayCallback callback : mCallbacks) {
                        // The album detail reload sits inside the loop, so it is requested once
                        // for each registered callback.
                        AlbumDetailPresenter.getInstance().getAlbumDetail();
                        callback.onPayLoaded(true);
                }
            }
        }
    }

    /**
     * Alipay checkout is left to the views: each callback gets the parsed ConfirmALiPay, and no
     * result query is started here.
     */
    private void handlerConfirmALiPayPaySuccess(ConfirmALiPay confirmPay) {
        // 支付宝支付下单
        if (mCallbacks != null) {
            for (IPayCallback callback : mCallbacks) {
                callback.aliPay(confirmPay);
            }
        }
    }

    private void handlerConfirmPayError(Constants.HttpStateCode stateCode) {
        ToastUtil.showToast("网络有误");
    }

    private void handlerConfirmPayDataError() {
        ToastUtil.showToast("购买数据有误");

    }

    private void handlerConfirmPayEmpty() {
        ToastUtil.showToast("数据为空");
    }

    private void handlerEmpty() {
        if (mCallbacks != null) {
            for (IPayCallback callback : mCallbacks) {
                callback.onEmpty();
            }
        }
    }

    @Override
    public void registerViewCallback(IPayCallback callback) {
        // Duplicate registrations are ignored, so each view is notified once per event.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unRegisterViewCallback(IPayCallback callback) {
        // 反注册
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Replaces the stored album. Requests read it when they are called, so changing it between
     * getPayOrder and payWith makes them use different albums.
     */
    public void setAlbumDetail(AlbumDetail albumDetail) {
        // 存储当前的专辑信息
        mAlbumDetail = albumDetail;
    }
}
