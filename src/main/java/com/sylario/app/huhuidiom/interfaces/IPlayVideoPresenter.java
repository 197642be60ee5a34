/*
 * Video presenter; getAlbumDetail takes the same kind of load-more flag and position that
 * IPlayVideoCallback.onAlbumDetailList receives.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;

public interface IPlayVideoPresenter extends IBasePresenter<IPlayVideoCallback> {
    void getAlbumDetail(boolean isLoadMore, int position);

    void buyState(boolean hasBuy, int position);
}
