/*
 * Home list view callback: besides the base load states, pull-to-refresh has its own loaded,
 * error, empty and loading signals, so refresh results stay apart from the base state callbacks.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.utils.Constants;

import java.util.List;

public interface IHomeCallback extends IBaseCallback {
    /**
     * 获取列表加载成功
     */
    void onHomeListLoaded(List<HomeListInfo> data);

    /**
     * 下拉刷新出错
     */
    void onRefreshError(Constants.HttpStateCode stateCode);

    /**
     * 下拉刷新没数据
     */
    void onRefreshEmpty();

    /**
     * 下拉刷新加载中
     */
    void onRefreshLoading();
}
