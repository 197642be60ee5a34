package com.sylario.app.huhuidiom.data.history;

import com.sylario.app.huhuidiom.model.AlbumDetailList;

/**
 * Methods return nothing. Every result reaches the caller only through the callback given to
 * setCallback.
 */
public interface IHistoryDao {
    /**
     * 设置回调接口
     *
     * @param callback
     */
    void setCallback(IHistoryDaoCallback callback);

    /**
     * 添加历史记录
     *
     * @param track
     */
    void addHistory(AlbumDetailList.MsgDTO.StoryDTO track);

    /**
     * 删除历史记录
     *
     * @param track
     */
    void delHistory(AlbumDetailList.MsgDTO.StoryDTO track);

    /**
     * 清除所有历史记录
     */
    void clearHistory();

    /**
     * 获取所有历史记录
     */
    void listHistories();
}
