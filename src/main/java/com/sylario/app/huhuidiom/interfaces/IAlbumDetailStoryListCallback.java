/*
 * View side of the story list load; StoryFragment implements it and fills its adapter from
 * onAlbumDetailList.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.AlbumDetailList;

public interface IAlbumDetailStoryListCallback extends IBaseCallback {
    void onAlbumDetailList(AlbumDetailList albumDetailList);
}
