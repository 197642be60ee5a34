/*
 * History presenter working on StoryDTO items: list them, add one, delete one, or clear all. The
 * views it registers implement IHistoryCallback.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;
import com.sylario.app.huhuidiom.model.AlbumDetailList;

public interface IHistoryPresenter extends IBasePresenter<IHistoryCallback> {
    void listHistories();
    void addHistory(AlbumDetailList.MsgDTO.StoryDTO albumHistory);
    void delHistory(AlbumDetailList.MsgDTO.StoryDTO albumHistory);
    void clearHistories();
}
