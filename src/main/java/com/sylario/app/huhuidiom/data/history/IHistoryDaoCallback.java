package com.sylario.app.huhuidiom.data.history;

import com.sylario.app.huhuidiom.model.AlbumDetailList;

import java.util.List;

/**
 * HistoryDao calls one of these once per operation, on the thread that ran it, after the database
 * is closed.
 */
public interface IHistoryDaoCallback {

    /**
     * 添加结果的回调
     *
     * @param isSuccess
     */
    void onHistoryAdd(boolean isSuccess);
    /**
     * 删除结果的回调
     *
     * @param isSuccess
     */
    void onHistoryDel(boolean isSuccess);
    /**
     * 存放历史记录回调
     *
     * @param histories
     */
    void onHistoriesLoaded(List<AlbumDetailList.MsgDTO.StoryDTO> histories);

    /**
     * 清除历史记录的回调
     *
     * @param isSuccess
     */
    void onHistoriesClean(boolean isSuccess);
}
