/*
 * Audio player view callback covering login and buy prompts tagged with a LoginFromType, list
 * order, album detail, play, pause, stop, buffering and error states, progress, and track updates.
 * It also reports the story about to play and the next story.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.lzx.starrysky.SongInfo;
import com.sylario.app.huhuidiom.base.IBaseCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.utils.Constants;

public interface IPlayCallback extends IBaseCallback {
    void login(Constants.LoginFromType loginFromType);

    void buy(Constants.LoginFromType loginFromType);

    void updateListOrder(boolean isReverse);

    void albumDetail(AlbumDetail albumDetail);

    void onPlayPause();

    void onPlayStop();

    /**
     * Position and duration arrive as longs here, while onTrackUpdate passes its duration as an
     * int.
     */
    void onProgressChange(long currentPosition, long duration);

    void onTrackUpdate(SongInfo songInfo, int duration);

    void onPrePlay(AlbumDetailList.MsgDTO.StoryDTO storyDTO);

    void onPlaying();

    void onPlayError();

    void onBuffering();

    void onNextPlay(AlbumDetailList.MsgDTO.StoryDTO storyDTO);

}
