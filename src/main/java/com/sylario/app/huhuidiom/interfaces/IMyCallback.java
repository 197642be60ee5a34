/*
 * Adds no methods to IBaseCallback; it is the view type that IMyPresenter pairs with.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;

public interface IMyCallback extends IBaseCallback {
}
