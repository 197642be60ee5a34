/*
 * Singleton that builds a WeChat PayReq from the given fields and sends it through the
 * application's WX API. It keeps the caller's callback in one field until a result arrives.
 */
package com.sylario.app.huhuidiom.utils;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Starts WeChat pay and hands the result from WXPayEntryActivity to the callback of the last
 * weChatPay call.
 */
public class Pay {

    private static Pay sPay = null;
    private PayCallback mPayCallback = null;

    private Pay() {
    }

    public static Pay getInstance() {
        if (sPay == null) {
            synchronized (Pay.class) {
                if (sPay == null) {
                    sPay = new Pay();
                }
            }
        }
        return sPay;
    }

    /**
     * 微信支付
     */
    public void weChatPay(String appId, String partnerId, String prepayId, String nonceStr,
                          String packageValue, String timeStamp, String sign, PayCallback callback) {
        // Stored before sending, so a send that fails at once still reaches this callback. A later
        // weChatPay replaces it, and it is not cleared after a result.
        mPayCallback = callback;
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // 发送失败（如未安装微信）直接按支付失败处理
        if (!BaseApplication.getWXApi().sendReq(req)) {
            dealWithWeChatPayResult(false);
        }
    }

    /**
     * 处理微信支付结果，由 WXPayEntryActivity 调用
     */
    public void dealWithWeChatPayResult(boolean success) {
        // Before any weChatPay call there is no callback, and the result is dropped.
        if (mPayCallback != null) {
            if (success) {
                mPayCallback.paySuccess();
            } else {
                mPayCallback.payFailed();
            }
        }
    }

    /**
     * Exactly one of the two methods runs for each result delivered to a set callback.
     */
    public interface PayCallback {
        void paySuccess();

        void payFailed();
    }
}
