/*
 * Receives WeChat SDK callbacks for the login flow. The activity hands its launching or new intent
 * to the shared API from BaseApplication, which calls back onReq or onResp with this activity as
 * the handler. Authorization responses go to the WXLoginUtil singleton, either as a code for
 * getWXLoginResult or as a failure signal. The activity finishes after every response.
 */
package com.sylario.app.huhuidiom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.utils.ToastUtil;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent and calls onReq or onResp on this handler. The activity
        // finishes only from onResp or onNewIntent.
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
        // Any non-OK code, such as cancel or denial, ends the flow. Only authorization responses
        // notify WXLoginUtil; other types just close.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                WXLoginUtil.getWXLoginUtil().weChatLoginFailed();
            }
            finish();
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                Log.d(TAG, "baseResp instanceof SendAuth.Resp:"+resp.code + " " + resp.state);
                // Only responses whose state is exactly "wechat_login" are forwarded. Any other
                // state is dropped without telling WXLoginUtil.
                if (resp.state.equals("wechat_login")) {
                    String code = resp.code;
                    Log.d(TAG, "onResp: resp.code:"+resp.code);
                    if (code != null) {
                        WXLoginUtil.getWXLoginUtil().getWXLoginResult(code);
                    } else {
                        ToastUtil.showToast("授权失败");
                        WXLoginUtil.getWXLoginUtil().weChatLoginFailed();
                    }
                }
            }
            Log.d(TAG, "onResp: baseResp.openId" + baseResp);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent before it is handled and the activity
        // closes.
        setIntent(intent);
        BaseApplication.getWXApi().handleIntent(intent, this);
        finish();
    }
}
