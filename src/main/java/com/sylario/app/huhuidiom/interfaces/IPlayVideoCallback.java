/*
 * Video player view callback: album detail, and pages of the story list with a load-more flag and
 * a position. It also carries login and buy prompts tied to a position and a LoginFromType, and
 * list error and empty states separate from the base ones.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.utils.Constants;

public interface IPlayVideoCallback extends IBaseCallback {
    void onAlbumDetail(AlbumDetail albumDetail);

    void onAlbumDetailList(AlbumDetailList albumDetailList, boolean isLoadMore,int position);

    void login(int position, Constants.LoginFromType loginFromType, boolean isFromUs);

    void buy(int position,Constants.LoginFromType loginFromType,boolean isFromUs);

    void onListError(Constants.HttpStateCode error);

    void onListEmpty();
}
