/*
 * Rescales DisplayMetrics so the screen always measures 360 dp wide. setDensity must run before
 * setDefault, because applyTo does nothing while sAppDensity is still 0. The three static fields
 * are shared by every later call.
 */
package com.sylario.app.huhuidiom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕宽度适配：按设计稿宽度 360dp 计算 density，应用于 Application 和 Activity 的 DisplayMetrics。
 */
public class DensityUtils {

    private static final float DESIGN_WIDTH_DP = 360F;

    private static float sAppDensity;
    private static float sAppScaledDensity;
    private static Application sApplication;

    /**
     * 在 Application.onCreate 中调用，记录原始 density 并监听字体缩放变化
     */
    public static void setDensity(Application application) {
        sApplication = application;
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Only the first call records the originals; a later call would otherwise read metrics
        // that applyTo has already rewritten, and would register a second callback.
        if (sAppDensity == 0) {
            sAppDensity = appMetrics.density;
            sAppScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // 系统字体大小改变后重新取 scaledDensity
                    if (newConfig.fontScale > 0) {
                        sAppScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        applyTo(appMetrics);
    }

    /**
     * 在 Activity 中调用，使其使用适配后的 density
     */
    public static void setDefault(Activity activity) {
        // The application metrics are set again before the activity's so that both carry the
        // adapted values.
        if (sApplication != null) {
            applyTo(sApplication.getResources().getDisplayMetrics());
        }
        applyTo(activity.getResources().getDisplayMetrics());
    }

    private static void applyTo(DisplayMetrics metrics) {
        if (sAppDensity == 0) {
            return;
        }
        // For a 1080 px wide screen, 1080 / 360 = 3.0. With an original density of 2.75 and
        // scaledDensity of 3.1625 the font ratio is 1.15, giving scaledDensity 3.45 and densityDpi
        // 160 * 3.0 = 480.
        float targetDensity = metrics.widthPixels / DESIGN_WIDTH_DP;
        // 保持用户字体缩放比例
        float targetScaledDensity = targetDensity * (sAppScaledDensity / sAppDensity);
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
    }
}
