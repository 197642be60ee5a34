/*
 * Presenter for IAlbumDetailCallback views; StoryFragment calls getAlbumDetail after a successful
 * WeChat login.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;

public interface IAlbumDetailPresenter extends IBasePresenter<IAlbumDetailCallback> {
    /**
     * 获取当前详情
     */
    void getAlbumDetail();
}
