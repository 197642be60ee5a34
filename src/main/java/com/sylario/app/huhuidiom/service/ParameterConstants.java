/*
 * Builds a fresh map of the common device and app fields on each call, for callers that pass them
 * on through a FieldMap themselves. It differs from CommonParamInterceptor's set in three ways. It
 * has no ident, and os_version is the Android release rather than the app version name. channel
 * and sign are put as returned, without the interceptor's null-to-empty or string conversion.
 */
package com.sylario.app.huhuidiom.service;

import android.os.Build;
import android.util.Log;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;
import com.sylario.app.huhuidiom.utils.DeviceUtil;
import com.sylario.app.huhuidiom.utils.ScreenUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

public class ParameterConstants {
    private static final String TAG = "ParameterConstants";

    public static Map<String, Object> getParameter() {
        Map<String, Object> parameters = new HashMap<>();
        /**
         * 设备标识
         */
        parameters.put("device_name", Build.MODEL);
        /**
         * 系统类型
         */
        parameters.put("os", "android");
        /**
         * 系统版本
         */
        parameters.put("os_version", Build.VERSION.RELEASE);
        /**
         * 数据版本
         */
        parameters.put("own_version", AppUtil.getVersionCode());

        /**
         * 系统版本号
         */
        parameters.put("dev_os_version", Build.VERSION.RELEASE);

        /**
         * 渠道号
         */
        parameters.put("channel",AnalyticsConfig.getChannel(BaseApplication.getAppContext()));

        /**
         *  签名
         */
        parameters.put("sign" ,SharedPreferencesPresenter.getInstance().get("sign" , ""));

        parameters.put("screen_size",ScreenUtil.getScreenSize().toString());

        parameters.put("uuid" , DeviceUtil.getUniqueId());
        // timestamp is stored as a long count of seconds, not as a string.
        parameters.put("timestamp" , System.currentTimeMillis()/1000);

        // Only the key names are logged, not their values.
        Log.d(TAG, "getParameter: " + parameters.keySet());
        return parameters;
    }
}
