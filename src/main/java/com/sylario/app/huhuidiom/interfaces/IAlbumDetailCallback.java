/*
 * Receives a loaded album detail and the play and buy events, on top of the base callbacks.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;

public interface IAlbumDetailCallback extends IBaseCallback {
    void onAlbumDetail(AlbumDetail albumDetail);

    void playItem();

    void buyAlbum();
}
