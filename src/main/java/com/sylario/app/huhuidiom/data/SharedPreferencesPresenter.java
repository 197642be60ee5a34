/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance. put picks the
 * typed editor method from the value's runtime class, and get picks the typed getter from the
 * default's runtime class. A value must therefore be read with a default of the same type it was
 * stored with; SharedPreferences throws ClassCastException on a mismatch. Each write commits
 * asynchronously through apply().
 */
package com.sylario.app.huhuidiom.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylario.app.huhuidiom.base.BaseApplication;

import java.util.Map;

/**
 * All app preferences live in one file, "idiom_sp". Values are stored by their runtime type and
 * read back by the type of the default; writes use apply().
 */
public class SharedPreferencesPresenter implements ISharedPreferencesPresenter {
    private static final String TAG = "SharedPreferencesPresenter";
    private static final String FILE_NAME = "idiom_sp";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SharedPreferencesPresenter sSharedPreferencesPresenter = null;
    private final SharedPreferences mSharedPreferences;

    private SharedPreferencesPresenter() {
        // The application context is used, so the instance never holds on to an activity.
        mSharedPreferences = BaseApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesPresenter getInstance() {
        if (sSharedPreferencesPresenter == null) {
            synchronized (SharedPreferencesPresenter.class) {
                if (sSharedPreferencesPresenter == null) {
                    sSharedPreferencesPresenter = new SharedPreferencesPresenter();
                }
            }
        }
        return sSharedPreferencesPresenter;
    }

    /**
     * 按值的类型存储，其他类型存为 toString()
     */
    @Override
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // A value of any other type, a Double for example, falls through to the string branch, so
        // 1.5 is stored as "1.5".
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is stored as the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply() writes to disk in the background, and a get right after it already sees the new
        // value in memory.
        editor.apply();
    }

    /**
     * 按默认值的类型读取，默认值为其他类型时按字符串读取
     */
    @Override
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mSharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultObject);
        }
        // With a null default, a missing key returns null. With another object, such as a Double,
        // the stored string is returned, or the default's toString when the key is missing.
        return mSharedPreferences.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    @Override
    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        mSharedPreferences.edit().clear().apply();
    }

    @Override
    public Boolean contains(String key) {
        // This is true for a key of any stored type.
        return mSharedPreferences.contains(key);
    }

    @Override
    public Map<String, ?> getAll() {
        // The map comes from SharedPreferences, and its values keep their stored types, such as
        // Integer or String.
        return mSharedPreferences.getAll();
    }
}
