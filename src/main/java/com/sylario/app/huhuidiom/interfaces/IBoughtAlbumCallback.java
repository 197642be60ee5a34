/*
 * View callback that receives the bought-album entries as a list of BoughtAlbumModel messages,
 * along with the base callbacks.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.BoughtAlbumModel;

import java.util.List;

public interface IBoughtAlbumCallback extends IBaseCallback {
    void onLoadedBoughtAlbum(List<BoughtAlbumModel.MsgDTO> msg);
}
