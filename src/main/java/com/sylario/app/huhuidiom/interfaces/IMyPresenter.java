/*
 * Adds no methods to IBasePresenter; it only fixes its view type to IMyCallback.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;

public interface IMyPresenter extends IBasePresenter<IMyCallback> {
}
