package com.sylario.app.huhuidiom.data;

import java.util.Map;

/**
 * Key-value storage contract. get takes a fallback for keys with no stored value, and values are
 * typed only as Object.
 */
public interface ISharedPreferencesPresenter {

    /**
     * 存储数据
     *
     * @param key
     * @param value
     */
    void put(String key, Object value);

    /**
     * 取出数据
     *
     * @param key
     * @param defaultObject
     * @return
     */
    Object get(String key, Object defaultObject);

    /**
     * 删除某一个
     *
     * @param key
     */
    void remove(String key);

    /**
     * 清除所有
     */
    void clear();

    /**
     * 查询是否有某个key键
     *
     * @param key
     * @return
     */
    Boolean contains(String key);

    /**
     * 获取所有
     *
     * @return
     */
    Map<String, ?> getAll();

}
