/*
 * Payment view callback: a boolean pay result, an Alipay confirmation object, and the loaded
 * order's story category entry.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.ConfirmALiPay;
import com.sylario.app.huhuidiom.model.PayOrderModel;

public interface IPayCallback extends IBaseCallback {
    void onPayLoaded(boolean data);

    void aliPay(ConfirmALiPay data);
    void onPayOrderLoaded(PayOrderModel.MsgDTO.StoryCateDTO data);
}
