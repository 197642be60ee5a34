/*
 * Home presenter; getHomePageData takes an isReload flag, and reload is a separate entry point.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;

public interface IHomePresenter extends IBasePresenter<IHomeCallback> {
    void getHomePageData(boolean isReload);
    void reload();
}
