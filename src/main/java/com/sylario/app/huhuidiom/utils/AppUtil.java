/*
 * Static helpers that read the app's own entry from the PackageManager through the application
 * context. getPackageInfo feeds both version getters, and they turn a null result into an empty
 * string.
 */
package com.sylario.app.huhuidiom.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sylario.app.huhuidiom.base.BaseApplication;

/**
 * App name and version read from the PackageManager. A failed lookup gives "".
 */
public class AppUtil {

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getAppContext();
        try {
            // Looks up the app's own package; a NameNotFoundException is caught and turned into
            // null for the callers to check.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 版本名称 versionName
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }

    /**
     * 版本号 versionCode，以字符串返回
     */
    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            return "";
        }
        // On API 28 and up the long version code is read, since the int versionCode field is
        // deprecated there; a version code of 42 gives "42" on either path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return String.valueOf(info.getLongVersionCode());
        }
        return String.valueOf(info.versionCode);
    }

    /**
     * 应用名称
     */
    public static String getAppName() {
        Context context = BaseApplication.getAppContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageManager pm = context.getPackageManager();
        // String.valueOf turns the CharSequence label into a plain String.
        return String.valueOf(pm.getApplicationLabel(applicationInfo));
    }
}
