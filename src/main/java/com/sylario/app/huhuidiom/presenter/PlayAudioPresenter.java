/*
 * Keeps one shared audio player session. It links a StarrySky player to registered view callbacks
 * and holds a playlist as two index-aligned lists, one of player SongInfo and one of app StoryDTO,
 * sharing a single position. Every play request goes through dealWithPlay and checkPlay, which use
 * the trial flag, login state, VIP type and purchase status to either start playback, ask the
 * views for login or ask for payment. Login and payment results return through loginState and
 * buyState, which either refetch the album detail and retry play or undo the track move. Player
 * progress and stage events feed the listening-time statistics and are passed on to the callbacks,
 * and the IDEA stage moves on to the next track.
 */
package com.sylario.app.huhuidiom.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.interfaces.IPlayCallback;
import com.sylario.app.huhuidiom.interfaces.IPlayerPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.DeviceUtil;
import com.sylario.app.huhuidiom.utils.StaticPlay;
import com.sylario.app.huhuidiom.utils.ToastUtil;
import com.sylario.app.huhuidiom.utils.ToolHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayAudioPresenter implements IPlayerPresenter, OnPlayProgressListener, OnPlayerEventListener {
    private static final String TAG = "PlayAudioPresenter";
    private static PlayAudioPresenter sPlayAudioPresenter;
    /**
     * Always the SongInfo at position in list, paired with currentStoryDTO at the same index of
     * mStoryDTOList.
     */
    private SongInfo currentStory = null;
    private AlbumDetailList.MsgDTO.StoryDTO currentStoryDTO = null;
    /**
     * Set to the story that was current before each playPre or playNext move, and to the new
     * current story when a playlist or single story is loaded.
     */
    private AlbumDetailList.MsgDTO.StoryDTO preStoryDTO = null;
    private AlbumDetail mAlbumDetail = null;
    /**
     * playTime and playDurationTime hold the latest values from onPlayProgress; seekOffset
     * collects seek distances since the last listening-time report.
     */
    private long playTime = 0;
    private long playDurationTime = 0;
    private long seekOffset = 0;
    private List<IPlayCallback> mCallbacks = new ArrayList<>();
    private List<SongInfo> list = new ArrayList<>();
    private List<AlbumDetailList.MsgDTO.StoryDTO> mStoryDTOList = new ArrayList<>();
    /**
     * Shared index into both list and mStoryDTOList; playPre, playNext and goBackPosition wrap it
     * at either end.
     */
    private int position = 0;
    private boolean isPlayListSet = false;

    /**
     * Registers this instance as the progress listener and as a player event listener keyed by the
     * device id, then opens the notification. This runs once because the constructor is private
     * and only getInstance calls it.
     */
    private PlayAudioPresenter() {
        StarrySky.with().setRepeatMode(100, false);
        StarrySky.with().setOnPlayProgressListener(this);
        StarrySky.with().addPlayerEventListener(this, DeviceUtil.getUniqueId());
        StarrySky.openNotification();
    }

    /**
     * Creates the instance lazily on the first call. The lock is taken only while the field is
     * still null, so later calls return the shared instance without locking.
     */
    public static PlayAudioPresenter getInstance() {
        if (sPlayAudioPresenter == null) {
            synchronized (PlayAudioPresenter.class) {
                if (sPlayAudioPresenter == null) {
                    sPlayAudioPresenter = new PlayAudioPresenter();
                }
            }
        }
        return sPlayAudioPresenter;
    }


    @Override
    public void play() {
        dealWithPlay(Constants.LoginFromType.PLAY_DEFAULT);
    }

    /**
     * For a free album (vip_type zero or less), a trial story plays and any other story needs
     * login. For a VIP album, a trial story plays; otherwise the user must be logged in and must
     * have bought the album. If no album detail is held, it is fetched with PLAY, and play() runs
     * again once it arrives. Example: vip_type 2, istry 0, logged in, is_buy 0 leads to gotoPay.
     */
    private void checkPlay(int vip_type, Constants.LoginFromType playType) {
        if (vip_type <= 0) {
            if (currentStoryDTO.getIstry() == 1) {
                gotoPlay(playType);
            } else {
                if (ToolHelper.isLogin()) {
                    gotoPlay(playType);
                } else {
                    gotoLogin(playType);
                }
            }
        } else {
            if (currentStoryDTO.getIstry() == 1) {
                gotoPlay(playType);
            } else {
                if (ToolHelper.isLogin()) {
                    if (mAlbumDetail != null && mAlbumDetail.getMsg() != null) {
                        if (mAlbumDetail.getMsg().getIs_buy() == 1) {
                            gotoPlay(playType);
                        } else {
                            gotoPay(playType);
                        }
                    } else {
                        getAlbumDetailFromType(GetAlbumDetailFromType.PLAY);
                    }
                } else {
                    gotoLogin(playType);
                }
            }
        }

        // These notifications run whatever the outcome above, so the views show the new track and
        // album detail even when login or payment is requested.
        if (mCallbacks != null) {
            for (IPlayCallback callback : mCallbacks) {
                callback.onTrackUpdate(currentStory, position);
            }
        }
        if (mCallbacks != null) {
            for (IPlayCallback callback : mCallbacks) {
                callback.albumDetail(mAlbumDetail);
            }
        }
    }

    /**
     * Views receive playType so they can hand it back through buyState, which uses it to undo the
     * track move if payment fails.
     */
    private void gotoPay(Constants.LoginFromType playType) {
        if (mCallbacks != null) {
            for (IPlayCallback callback : mCallbacks) {
                callback.buy(playType);
            }
        }
    }

    private void gotoLogin(Constants.LoginFromType playType) {
        if (mCallbacks != null) {
            for (IPlayCallback callback : mCallbacks) {
                callback.login(playType);
            }
        }
    }

    /**
     * Song ids are strings built with + "", matching how Story2SongInfo sets them, so the playing
     * and paused checks compare the same form.
     */
    private void gotoPlay(Constants.LoginFromType playType) {
        if (StarrySky.with().isCurrMusicIsPlaying(currentStory.getSongId() + "")) {
            Log.d(TAG, "play: 判断传入的音乐是否正在播放");
            if (mCallbacks != null) {
                for (IPlayCallback callback : mCallbacks) {
                    callback.onPlaying();
                }
            }
        } else {
            // Reports listening time for the track being left before the new track sends progress,
            // because playTime and playDurationTime still hold the old track's values at this
            // point.
            prePosition(playType);
            if (StarrySky.with().isCurrMusicIsPaused(currentStory.getSongId() + "")) {
                StarrySky.with().restoreMusic();
            } else {
                // The click statistic is sent only when playback starts fresh, not when a paused
                // song resumes.
                staticStory();
                StarrySky.with().playMusicByInfo(currentStory);
            }
        }
    }

    /**
     * Sends a click statistic with the story's category, id, trial flag and VIP type. Both the
     * response and any failure are ignored.
     */
    private void staticStory() {
        if (currentStoryDTO != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("operate", "click");
            params.put("cate_id", currentStoryDTO.getCate_id());
            params.put("story_id", currentStoryDTO.getId());
            params.put("isvideo", "0");
            params.put("istry", currentStoryDTO.getIstry());
            params.put("vipUser", currentStoryDTO.getVip_type());
            IdiomApi.getInstance().statisticalWithProgram(params, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The URL comes from filename and falls back to outfilename when filename is empty. The
     * numeric story id becomes the string song id.
     */
    private SongInfo Story2SongInfo(AlbumDetailList.MsgDTO.StoryDTO storyDTO) {
        SongInfo info = new SongInfo();
        if (TextUtils.isEmpty(storyDTO.getFilename())) {
            info.setSongUrl(storyDTO.getOutfilename());
        } else {
            info.setSongUrl(storyDTO.getFilename());
        }
        info.setSongId(storyDTO.getId() + "");
        info.setSongName(storyDTO.getTitle());
        info.setArtist(storyDTO.getIntroduction());
        info.setSongCover(storyDTO.getImage());
        return info;
    }

    @Override
    public void getPlayList() {

    }

    @Override
    public void pause() {
        // Pauses only while playing, so a pause request during buffering or after a stop does
        // nothing.
        if (isPlaying()) {
            StarrySky.with().pauseMusic();
        }
    }

    @Override
    public void stop() {
        // Stops while playing or buffering; a paused player is left as it is.
        if (isPlaying() || isBuffering()) {
            StarrySky.with().stopMusic();
        }
    }

    /**
     * On success the album detail is fetched again with PLAY, so is_buy and login are checked anew
     * before play() retries. On failure the track move that triggered the login request is
     * reversed.
     */
    @Override
    public void loginState(boolean isSuccess, Constants.LoginFromType fromType) {
        if (isSuccess) {
            getAlbumDetailFromType(GetAlbumDetailFromType.PLAY);
        } else {
            goBackPosition(fromType);
        }
    }

    @Override
    public void buyState(boolean isSuccess, Constants.LoginFromType fromType) {
        if (isSuccess) {
            getAlbumDetailFromType(GetAlbumDetailFromType.PLAY);
        } else {
            goBackPosition(fromType);
        }
    }

    /**
     * Works out which track was just left so its listening time can be reported. With PLAY_PRO,
     * playPre has moved back one step, so the left track is position + 1, wrapping from the last
     * index to 0. Example with 4 tracks: playPre moved from 0 to 3, so i becomes 0. PLAY_DEFAULT
     * and any other type report nothing.
     */
    private void prePosition(Constants.LoginFromType fromType) {
        switch (fromType) {
            case PLAY_PRO:
                int i = 0;
                if (position == list.size() - 1) {
                    i = 0;
                } else {
                    i = position + 1;
                }
                staticPlayTime(mStoryDTOList.get(i));
                break;
            case PLAY_NEXT:
                // Example with 4 tracks: playNext moved position from 3 to 0, so leftPosition
                // becomes 4 and the pre-decrement reads index 3.
                int leftPosition = position;
                if (leftPosition == 0) {
                    leftPosition = list.size();
                }
                staticPlayTime(mStoryDTOList.get(--leftPosition));
                break;
        }
    }

    /**
     * Undoes the move made by playPre (PLAY_PRO, so step forward) or by playNext (PLAY_NEXT, so
     * step back), wrapping at the ends, then refreshes both current entries. Other types keep the
     * position but still notify the views. preStoryDTO is not restored.
     */
    private void goBackPosition(Constants.LoginFromType fromType) {
        switch (fromType) {
            case PLAY_PRO:
                if (position == list.size() - 1) {
                    position = 0;
                } else {
                    position++;
                }
                currentStory = list.get(position);
                currentStoryDTO = mStoryDTOList.get(position);
                break;
            case PLAY_NEXT:
                if (position == 0) {
                    position = list.size() - 1;
                } else {
                    position--;
                }
                currentStory = list.get(position);
                currentStoryDTO = mStoryDTOList.get(position);
                break;
        }
        if (mCallbacks != null) {
            for (IPlayCallback callback : mCallbacks) {
                callback.onTrackUpdate(currentStory, position);
            }
        }
    }


    @Override
    public void playPre() {
        // Example with 4 tracks: from position 0 the index wraps to 3. An empty list does nothing.
        if (list != null && list.size() > 0) {
            if (position > 0) {
                position--;
            } else {
                position = list.size() - 1;
            }
            preStoryDTO = currentStoryDTO;
            currentStory = list.get(position);
            currentStoryDTO = mStoryDTOList.get(position);
            dealWithPlay(Constants.LoginFromType.PLAY_PRO);

        }
    }

    /**
     * A missing current story or an empty URL stops here with a toast. The VIP type comes from the
     * album detail when one is held, otherwise from the current story.
     */
    private void dealWithPlay(Constants.LoginFromType playType) {
        if (currentStory != null) {
            if (TextUtils.isEmpty(currentStory.getSongUrl())) {
                ToastUtil.showToast("音频资源为空");
                return;
            } else {
                if (mAlbumDetail != null && mAlbumDetail.getMsg() != null) {
                    checkPlay(mAlbumDetail.getMsg().getVip_type(), playType);
                } else {
                    checkPlay(currentStoryDTO.getVip_type(), playType);
                }
            }

        } else {
            ToastUtil.showToast("音频资源为空");
        }
    }

    @Override
    public void playNext() {
        Log.d(TAG, "playNext: ");
        // Example with 4 tracks: from position 3 the index wraps to 0, and the existing comment in
        // prePosition shows how the left track is then found.
        if (list != null && list.size() > 0) {
            if (position < list.size() - 1) {
                position++;
            } else {
                position = 0;
            }
            preStoryDTO = currentStoryDTO;
            currentStory = list.get(position);
            currentStoryDTO = mStoryDTOList.get(position);
            dealWithPlay(Constants.LoginFromType.PLAY_NEXT);
        }
    }

    /**
     * Reports only when progress is known and lies within the duration. The counters are reset
     * after a report so the same interval is not sent twice; otherwise they are left for
     * onPlayProgress to overwrite.
     */
    private void staticPlayTime(AlbumDetailList.MsgDTO.StoryDTO storyDTO) {
        if (storyDTO == null) {
            return;
        }
        if (playTime > 0 && playDurationTime > 0 && playTime <= playDurationTime) {
            StaticPlay.staticPlayTime(storyDTO, playTime, playDurationTime, seekOffset, 0);
            seekOffset = 0;
            playTime = 0;
            playDurationTime = 0;
        }

    }

    /**
     * Becomes true after the first non-empty setPlayList and is never set back to false in this
     * class.
     */
    public boolean hasPlayList() {
        return isPlayListSet;
    }

    /**
     * seekOffset collects the net distance skipped by seeking, measured from the last reported
     * progress and in the same units. Example: playTime 30000 and a seek to 50000 adds 20000; a
     * seek to 10000 subtracts 20000.
     */
    @Override
    public void seekTo(int progress) {
        if (progress > playTime) {
            seekOffset += (progress - playTime);
        } else {
            seekOffset -= (playTime - progress);
        }
        // The offset above uses the playTime from the last progress callback, so it has to be
        // worked out before the player jumps.
        StarrySky.with().seekTo(progress, false);
    }

    @Override
    public boolean isPlaying() {
        return StarrySky.with().isPlaying();
    }

    @Override
    public boolean isPaused() {
        return StarrySky.with().isPaused();
    }

    @Override
    public boolean isBuffering() {
        return StarrySky.with().isBuffering();
    }

    /**
     * A non-empty storyList replaces the playlist. Otherwise a single story with a URL is played
     * on its own, and the album list is fetched to build the playlist around it. A missing
     * albumDetail is fetched without starting playback; until it arrives no detail is held, so
     * the previous album's purchase state does not apply.
     */
    public void setPlayListAndPosition(List<AlbumDetailList.MsgDTO.StoryDTO> storyList, int
            position, AlbumDetail albumDetail, AlbumDetailList.MsgDTO.StoryDTO story) {


        if (storyList != null && storyList.size() > 0) {
            setPlayList(storyList, position);
        } else if (story != null && (!TextUtils.isEmpty(story.getFilename()) || !TextUtils.isEmpty(story.getOutfilename()))) {
            currentStory = Story2SongInfo(story);
            currentStoryDTO = story;
            preStoryDTO = currentStoryDTO;
            // The album list is fetched asynchronously using currentStoryDTO's category and id,
            // which is why currentStoryDTO is assigned first.
            getAlbumList();
        } else {
            ToastUtil.showToast("音频链接为空");
        }
        if (albumDetail != null) {
            mAlbumDetail = albumDetail;
        } else {
            mAlbumDetail = null;
            getAlbumDetailFromType(GetAlbumDetailFromType.DEFAULT);
        }
    }

    /**
     * Rebuilds both lists from scratch. A null or empty storyList leaves everything unchanged,
     * including the old playlist.
     */
    private void setPlayList(List<AlbumDetailList.MsgDTO.StoryDTO> storyList, int position) {
        if (storyList != null && storyList.size() > 0) {
            isPlayListSet = true;
            list.clear();
            mStoryDTOList.clear();
            // position indexes storyList, whose stories without a file are dropped below: each
            // one before it moves it back by one.
            for (int i = Math.min(position, storyList.size()) - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(storyList.get(i).getFilename()) && TextUtils.isEmpty(storyList.get(i).getOutfilename())) {
                    position--;
                }
            }
            for (AlbumDetailList.MsgDTO.StoryDTO dto : storyList) {
                // Stories with neither filename nor outfilename are dropped, so list stays aligned
                // index for index with mStoryDTOList.
                if (!TextUtils.isEmpty(dto.getFilename()) || !TextUtils.isEmpty(dto.getOutfilename())) {
                    list.add(Story2SongInfo(dto));
                    mStoryDTOList.add(dto);
                }
            }
            // Example: 5 stories, position 3, and the story at index 1 has no file. Position
            // becomes 2, the lists hold 4 entries, and index 2 is the original story 3. If the
            // adjusted position is out of range, only a toast is shown and the position fields
            // keep their old values.
            if (mStoryDTOList != null && mStoryDTOList.size() > 0 && mStoryDTOList.size() > position) {
                this.position = position;
                currentStoryDTO = mStoryDTOList.get(position);
                preStoryDTO = this.mStoryDTOList.get(position);
                this.currentStory = this.list.get(position);
            } else {
                ToastUtil.showToast("数组越狱");
            }
        }
    }

    private void getAlbumList() {
        // Runs after a single story was loaded without a playlist. On success it replaces the
        // playlist with the album's stories and places position on the current story.
        IdiomApi.getInstance().getAlbumList(currentStoryDTO.getCate_id() + "", 0, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String s = response.body().string();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Map map = JSONObject.parseObject(s);
                            // The body must parse to an object whose status is true; a false or
                            // missing status is a data error.
                            if (map != null && map.containsKey("status") && map.get("status") != null && (boolean) map.get("status")) {
                                AlbumDetailList list = JSON.parseObject(s, AlbumDetailList.class);
                                // getStoryFromListIndex runs before setPlayList reads the list, so
                                // the trial flags are rewritten before the stories are copied in.
                                setPlayList(list.getMsg().getStory(), getStoryFromListIndex(list));
                            } else {
                                handlerListDataError();
                            }
                        } else {
                            handlerAlbumDetailListEmpty();
                        }
                    } catch (IOException e) {
                        handlerAlbumDetailListEmpty();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        handlerListDataError();
                    }

                } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                    handlerAlbumDetailListError(Constants.HttpStateCode.SERVICE_ERROR);
                } else {
                    handlerAlbumDetailListEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.showToast("列表请求错误");
            }
        });
    }

    private void handlerListDataError() {
        ToastUtil.showToast("列表请求数据有误");

    }

    private void handlerAlbumDetailListError(Constants.HttpStateCode serviceError) {
        ToastUtil.showToast("列表请求错误");

    }

    private void handlerAlbumDetailListEmpty() {
        ToastUtil.showToast("列表数据为空");

    }

    /**
     * Finds the current story by id, with the last match winning and 0 used when there is none. It
     * also rewrites every story's trial flag: the first try_num stories become trial. Example:
     * try_num 3 marks indices 0 to 2 with istry 1 and the rest with 0. With no album detail held,
     * try_num stays 0 and no story is trial.
     */
    private int getStoryFromListIndex(AlbumDetailList albumDetailList) {
        List<AlbumDetailList.MsgDTO.StoryDTO> story = albumDetailList.getMsg().getStory();
        int tryNum = 0;
        if (mAlbumDetail != null && mAlbumDetail.getMsg() != null) {
            tryNum = mAlbumDetail.getMsg().getTry_num();
        }
        int idx = 0;
        for (int i = 0; i < story.size(); i++) {
            AlbumDetailList.MsgDTO.StoryDTO storyDTO = story.get(i);
            if (storyDTO.getId() == currentStoryDTO.getId()) {
                idx = i;
            }
            if (i < tryNum) {
                storyDTO.setIstry(1);
            } else {
                storyDTO.setIstry(0);
            }
        }
        return idx;
    }

    /**
     * Fetches the detail for the current story's category and replaces mAlbumDetail on success.
     * With PLAY it then calls play() so checkPlay judges again with the new purchase state. Every
     * failure path only shows a toast and leaves mAlbumDetail as it was.
     */
    private void getAlbumDetailFromType(GetAlbumDetailFromType fromType) {
        if (currentStoryDTO != null) {
            IdiomApi.getInstance().getAlbumDetail(currentStoryDTO.getCate_id() + "", 0, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String s = response.body().string();
                            if (s != null && !TextUtils.isEmpty(s)) {
                                Map map = JSONObject.parseObject(s);
                                if (map != null && map.containsKey("status") && map.get("status") != null && (boolean) map.get("status")) {
                                    mAlbumDetail = JSON.parseObject(s, AlbumDetail.class);
                                    if (fromType == GetAlbumDetailFromType.PLAY) {
                                        play();
                                    }
                                } else {
                                    handlerDataError();
                                }
                            } else {
                                handlerAlbumDetailEmpty();
                            }
                        } catch (IOException e) {
                            handlerAlbumDetailEmpty();
                            e.printStackTrace();
                        } catch (JSONException e) {
                            handlerDataError();
                        }

                    } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                        handlerAlbumDetailError(Constants.HttpStateCode.SERVICE_ERROR);
                    } else {
                        handlerAlbumDetailEmpty();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ToastUtil.showToast("获取专辑详情为空");
                }
            });
        } else {
            ToastUtil.showToast("专辑数据为空");
        }
    }

    private void handlerDataError() {
        ToastUtil.showToast("获取专辑数据有误");

    }

    private void handlerAlbumDetailError(Constants.HttpStateCode serviceError) {
        ToastUtil.showToast("获取专辑详情失败");

    }

    private void handlerAlbumDetailEmpty() {
        ToastUtil.showToast("专辑数据为空");

    }

    /**
     * A callback already registered is not added twice. The current player state is then sent to
     * every registered callback, not only the new one, so existing views also receive it again.
     */
    @Override
    public void registerViewCallback(IPlayCallback callback) {
        if (mCallbacks != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
        if (isPlaying()) {
            if (mCallbacks != null) {
                for (IPlayCallback playCallback : mCallbacks) {
                    playCallback.onPlaying();
                }
            }
        }
        if (isPaused()) {
            if (mCallbacks != null) {
                for (IPlayCallback playCallback : mCallbacks) {
                    playCallback.onPlayPause();
                }
            }
        }
        if (isBuffering()) {
            if (mCallbacks != null) {
                for (IPlayCallback playCallback : mCallbacks) {
                    playCallback.onBuffering();
                }
            }
        }
    }

    /**
     * Removing a callback that is not registered does nothing.
     */
    @Override
    public void unRegisterViewCallback(IPlayCallback callback) {
        if (mCallbacks != null && mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * These stored values are read by seekTo to measure seek distance and by staticPlayTime when a
     * track is left.
     */
    @Override
    public void onPlayProgress(long currentPos, long duration) {
        playTime = currentPos;
        playDurationTime = duration;
        if (mCallbacks != null) {
            for (IPlayCallback callback : mCallbacks) {
                callback.onProgressChange(currentPos, duration);
            }
        }
    }

    /**
     * Stages other than the five handled here are only logged.
     */
    @Override
    public void onPlaybackStageChange(PlaybackStage playbackStage) {
        Log.d(TAG, "onPlaybackStageChange: PlaybackStage: " + playbackStage.getStage());
        switch (playbackStage.getStage()) {
            case "PLAYING":
                if (mCallbacks != null) {
                    for (IPlayCallback callback : mCallbacks) {
                        callback.onPlaying();
                    }
                }
                // Records currentStoryDTO in the history each time playback reaches PLAYING,
                // including after a resume.
                addHistory();
                break;
            case "PAUSE":
                if (mCallbacks != null) {
                    for (IPlayCallback callback : mCallbacks) {
                        callback.onPlayPause();
                    }
                }
                break;
            case "IDEA":
                if (mCallbacks != null) {
                    for (IPlayCallback callback : mCallbacks) {
                        // After the views are told playback stopped, playNext advances with
                        // PLAY_NEXT, so the same access checks apply and the listening time of the
                        // finished track is reported.
                        callback.onPlayStop();
                    }
                }
                playNext();
                break;
            case "BUFFERING":
                if (mCallbacks != null) {
                    for (IPlayCallback callback : mCallbacks) {
                        callback.onBuffering();
                    }
                }
                break;
            case "ERROR":
                if (mCallbacks != null) {
                    for (IPlayCallback callback : mCallbacks) {
                        callback.onPlayError();
                    }
                }
                break;
        }
    }

    private void addHistory() {
        HistoryPresenter.getInstance().addHistory(currentStoryDTO);
    }

    /**
     * DEFAULT only stores the fetched album detail; PLAY also calls play() once the detail is
     * stored.
     */
    private enum GetAlbumDetailFromType {
        DEFAULT, PLAY
    }
}
