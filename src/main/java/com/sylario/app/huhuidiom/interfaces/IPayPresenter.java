/*
 * Payment presenter; payWith takes the channel as a PayType, and getPayOrder requests the order
 * shown through IPayCallback views.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;

public interface IPayPresenter extends IBasePresenter<IPayCallback> {
    void payWith(PayType type);

    void getPayOrder();

    enum PayType {
        //支付宝
        ALiPay,
        //微信
        WeChat
    }

}
