/*
 * Receives WeChat SDK callbacks for the payment flow and reports the outcome to the Pay singleton.
 * The intent is passed to the shared API from BaseApplication, which calls onResp with the result.
 * A successful pay-type PayResp reports true, while denial or user cancellation reports false. The
 * activity finishes after every response.
 */
package com.sylario.app.huhuidiom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.utils.Pay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getWXApi().handleIntent(getIntent(), this);
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: BaseReq" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onReq: BaseResp" + baseResp);
        // Error codes other than the two handled failures fall to default and finish without
        // calling Pay.
        switch (baseResp.errCode) {

            case BaseResp.ErrCode.ERR_OK:
                //充值成功
                if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp instanceof PayResp) {
                    String prepayId = ((PayResp) baseResp).prepayId;
                    Pay.getInstance().dealWithWeChatPayResult(true);
                }
                Log.d(TAG, "onResp: baseResp.openId" + baseResp);
                finish();
                break;
            // ERR_AUTH_DENIED has no break, so it falls through and shares the failure report with
            // ERR_USER_CANCEL.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //充值失败
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //失败
                Pay.getInstance().dealWithWeChatPayResult(false);
                finish();
                break;
            default:
                finish();
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK handles it.
        setIntent(intent);
        BaseApplication.getWXApi().handleIntent(intent, this);
        finish();
    }

}
