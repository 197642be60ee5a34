package com.sylario.app.huhuidiom.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and dp conversion from the system display metrics, which need no Context.
 */
public class ScreenUtil {

    private static DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 屏幕尺寸，例如 "1080*1920"
     */
    public static String getScreenSize() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getMetrics()) + 0.5F);
    }
}
