/*
 * Presenter for the album's story list; StoryFragment calls getAlbumDetailList on start and on
 * retry.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;

public interface IAlbumDetailStoryListPresenter extends IBasePresenter<IAlbumDetailStoryListCallback> {

    void getAlbumDetailList();
}
