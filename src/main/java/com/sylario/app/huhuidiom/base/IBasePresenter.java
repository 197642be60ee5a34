package com.sylario.app.huhuidiom.base;

/**
 * Register and unregister take the same callback type T, so pass the instance that was registered.
 */
public interface IBasePresenter<T> {
    /**
     * UI中注册需要的UI接口
     * @param callback
     */
    void registerViewCallback(T callback);
    /**
     * UI中注销已注册的UI接口
     * @param callback
     */
    void unRegisterViewCallback(T callback);
}
