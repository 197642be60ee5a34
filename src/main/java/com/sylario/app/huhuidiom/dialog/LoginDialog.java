/*
 * Shows a login prompt whose confirm button starts WeChat login when the WeChat app is installed
 * and whose cancel button notifies the caller. Both buttons close the dialog, and calls that come
 * within 500 ms of the last shown prompt are dropped.
 */
package com.sylario.app.huhuidiom.dialog;

import android.content.Context;
import android.view.Gravity;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.utils.ToastUtil;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LoginDialog {

    private static BaseDialog sDialog;
    private static long showTime = 0;

    private static WXLoginUtil mWxLoginUtil;

    public static void show(Context context,
                            boolean cancelTouchOutside,
                            WXLoginUtil.OnWeChatLoginListener callback,
                            LoginCancelCallback cancelCallback) {
        // 不重复显示
        if (System.currentTimeMillis() - showTime < 500) {
            return;
        }
        showTime = System.currentTimeMillis();

        sDialog = new BaseDialog.Builder(context)
                .setView(R.layout.dialog_need_login)
                .addViewOnClick(R.id.tv_login, view -> {
                    // Without WeChat installed, the user only sees a toast, the login listener is
                    // never registered, and the dialog still closes.
                    if (ToolHelper.isWXAppInstalled()) {
                        // The listener is set on the object that wxLogin() returns, after the
                        // login request has been made.
                        WXLoginUtil.getWXLoginUtil().wxLogin().setOnWeChatLoginListener(callback);
                    } else {
                        ToastUtil.showToast("请先安装微信客户端，使用微信登录");
                    }

                    if (sDialog != null) {
                        sDialog.dismissDialog();
                    }
                })
                .addViewOnClick(R.id.tv_cancel, view -> {
                    if (cancelCallback != null) {
                        cancelCallback.loginCancel();
                    }
                    if (sDialog != null) {
                        sDialog.dismissDialog();
                    }
                })
                .setCancelTouchOutside(cancelTouchOutside)
                .setWidthPx(UIUtil.dip2px(context, 288.0))
                .setGravity(Gravity.CENTER)
                .build();

        sDialog.show();
    }

    public interface LoginCancelCallback {
        void loginCancel();
    }

}
