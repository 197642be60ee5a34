package com.sylario.app.huhuidiom.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sylario.app.huhuidiom.base.BaseApplication;

/**
 * Short toasts with the application context. Calls from other threads are posted to the main
 * thread.
 */
public class ToastUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // 非主线程切换到主线程显示
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
