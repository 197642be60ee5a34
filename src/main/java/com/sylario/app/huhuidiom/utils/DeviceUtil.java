package com.sylario.app.huhuidiom.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;

import java.util.UUID;

/**
 * Device id: ANDROID_ID, or a UUID generated once and kept in preferences under "device_uuid".
 * Synchronized because request threads call it at the same time.
 */
public class DeviceUtil {

    private static final String KEY_UUID = "device_uuid";

    public static synchronized String getUniqueId() {
        String androidId = Settings.Secure.getString(
                BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // 取不到 ANDROID_ID 时使用保存的 UUID
        String uuid = SharedPreferencesPresenter.getInstance().get(KEY_UUID, "").toString();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesPresenter.getInstance().put(KEY_UUID, uuid);
        }
        return uuid;
    }
}
