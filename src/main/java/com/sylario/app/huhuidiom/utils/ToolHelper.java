package com.sylario.app.huhuidiom.utils;

import android.text.TextUtils;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;

/**
 * Login state read from the stored "sso_id" and "sign", and the WeChat install check.
 */
public class ToolHelper {

    /**
     * 已登录：保存了非空的 sso_id 和 sign
     */
    public static boolean isLogin() {
        String ssoId = SharedPreferencesPresenter.getInstance().get("sso_id", "").toString();
        String sign = SharedPreferencesPresenter.getInstance().get("sign", "").toString();
        return !TextUtils.isEmpty(ssoId) && !TextUtils.isEmpty(sign);
    }

    public static boolean isNotLogin() {
        return !isLogin();
    }

    /**
     * 保存的 sso_id，没有时为 ""
     */
    public static String getSso_id() {
        return SharedPreferencesPresenter.getInstance().get("sso_id", "").toString();
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWXAppInstalled() {
        return BaseApplication.getWXApi().isWXAppInstalled();
    }
}
