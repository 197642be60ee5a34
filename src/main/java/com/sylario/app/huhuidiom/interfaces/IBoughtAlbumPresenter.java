/*
 * Presenter whose registered views are IBoughtAlbumCallback instances, fixed by the base
 * presenter's type parameter.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;

public interface IBoughtAlbumPresenter extends IBasePresenter<IBoughtAlbumCallback> {
    void getBuyAlbum();
}
