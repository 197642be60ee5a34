/*
 * Receives the listening history as StoryDTO items, the same type used by the story list and by
 * the player callbacks.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.AlbumDetailList;

import java.util.List;

public interface IHistoryCallback extends IBaseCallback {
    void onHistoriesLoaded(List<AlbumDetailList.MsgDTO.StoryDTO> storyDTO);
}
