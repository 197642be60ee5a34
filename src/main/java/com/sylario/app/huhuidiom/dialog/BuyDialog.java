/*
 * Shows a modal purchase prompt and routes its two buttons to a BuyCallback; each button then
 * closes the dialog.
 */
package com.sylario.app.huhuidiom.dialog;

import android.content.Context;
import android.view.Gravity;

import com.sylario.app.huhuidiom.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BuyDialog {
    private static BaseDialog sDialog;
    private static long showTime = 0;


    public static void show(Context context, BuyCallback callback){
        // 不重复显示
        if (System.currentTimeMillis() - showTime < 500) {
            return;
        }
        showTime = System.currentTimeMillis();

        sDialog = new BaseDialog.Builder(context)
                .setView(R.layout.dialog_need_buy)
                .addViewOnClick(R.id.tv_login, view -> {
                    if (callback != null) {
                        callback.gotoBuy();
                    }
                    // sDialog is static and reassigned on every show, so this closes whichever
                    // dialog was built most recently when the button is tapped.
                    if (sDialog != null) {
                        sDialog.dismissDialog();
                    }
                })
                .addViewOnClick(R.id.tv_cancel, view -> {
                    if (callback != null) {
                        callback.failedBuy();
                    }
                    if (sDialog != null) {
                        sDialog.dismissDialog();
                    }
                })
                .setCancelTouchOutside(false)
                .setWidthPx(UIUtil.dip2px(context, 288.0))
                .setGravity(Gravity.CENTER)
                .build();

        sDialog.show();

    }

    public interface BuyCallback {
        void gotoBuy(); // 去购买
        void failedBuy(); // 暂不购买

    }


}
