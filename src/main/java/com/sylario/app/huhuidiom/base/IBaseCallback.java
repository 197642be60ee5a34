/*
 * Views implement these callbacks so a presenter can report loading, empty, data-error and
 * request-error outcomes, with onError also carrying an HTTP state code.
 */
package com.sylario.app.huhuidiom.base;

import com.sylario.app.huhuidiom.utils.Constants;

public interface IBaseCallback {
    /**
     * 数据错误
     */
    void onDataError();
    /**
     * 数据为空
     */
    void onEmpty();
    /**
     * 请求出错
     */
    void onError(Constants.HttpStateCode code);
    /**
     * 数据加载中
     */
    void onLoading();

}
