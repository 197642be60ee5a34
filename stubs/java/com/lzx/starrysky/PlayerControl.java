// Small stand-in for the StarrySky audio player library, written for this app.
package com.lzx.starrysky;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays one SongInfo at a time through android.media.MediaPlayer and reports stage changes and
 * progress to the listeners, always on the main thread.
 *
 * Stages: playMusicByInfo reports "BUFFERING", then "PLAYING" once prepared; pauseMusic
 * "PAUSE"; restoreMusic "PLAYING"; a track that plays to its end "IDEA"; a failure "ERROR".
 * stopMusic releases the player and reports "PAUSE" so views show their play button, but
 * afterwards isPaused() is false and the next play starts the track from the beginning.
 */
public class PlayerControl {
    private static final String TAG = "StarrySky";
    private static final long PROGRESS_INTERVAL = 1000;

    private static final int IDLE = 0;
    private static final int BUFFERING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int ERROR = 4;

    boolean debug;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, OnPlayerEventListener> mListeners = new LinkedHashMap<>();
    private OnPlayProgressListener mProgressListener;
    private MediaPlayer mPlayer;
    private SongInfo mCurrent;
    private int mState = IDLE;
    private boolean mPrepared;
    // Stored only: the app moves to the next track itself when it gets "IDEA" (100 = no repeat).
    private int mRepeatMode = 100;
    private boolean mLoop;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mState != PLAYING || mPlayer == null) {
                return;
            }
            if (mProgressListener != null) {
                mProgressListener.onPlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    PlayerControl() {
    }

    public void setRepeatMode(int mode, boolean isLoop) {
        mRepeatMode = mode;
        mLoop = isLoop;
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        mProgressListener = listener;
    }

    /** A listener added under a tag already in use replaces the earlier one. */
    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        if (listener != null) {
            mListeners.put(tag, listener);
        }
    }

    /** Starts the track from the beginning, dropping whatever was loaded before. */
    public void playMusicByInfo(SongInfo info) {
        releasePlayer();
        mCurrent = info;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mPrepared = true;
                // A pause while buffering keeps the prepared track paused.
                if (mState == BUFFERING) {
                    startPlayback();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mState = IDLE;
                mHandler.removeCallbacks(mProgressTask);
                dispatch("IDEA");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mPlayer) {
                    fail();
                }
                return true;
            }
        });
        mState = BUFFERING;
        try {
            player.setDataSource(info.getSongUrl());
        } catch (Exception e) {
            Log.w(TAG, "setDataSource failed", e);
            fail();
            return;
        }
        dispatch("BUFFERING");
        // A listener may already have started or stopped something else.
        if (mPlayer != player) {
            return;
        }
        try {
            player.prepareAsync();
        } catch (RuntimeException e) {
            Log.w(TAG, "prepareAsync failed", e);
            fail();
        }
    }

    public void pauseMusic() {
        if (mState == PLAYING) {
            mPlayer.pause();
        } else if (mState != BUFFERING) {
            return;
        }
        mState = PAUSED;
        mHandler.removeCallbacks(mProgressTask);
        dispatch("PAUSE");
    }

    /** Resumes a paused track where it stopped. */
    public void restoreMusic() {
        if (mState != PAUSED) {
            return;
        }
        if (mPrepared) {
            startPlayback();
        } else {
            mState = BUFFERING;
            dispatch("BUFFERING");
        }
    }

    public void stopMusic() {
        if (mPlayer == null) {
            return;
        }
        boolean wasActive = mState == PLAYING || mState == BUFFERING;
        releasePlayer();
        mState = IDLE;
        if (wasActive) {
            dispatch("PAUSE");
        }
    }

    /** pos in milliseconds. Ignored until the track is prepared. */
    public void seekTo(long pos, boolean isPlayWhenPaused) {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        mPlayer.seekTo((int) pos);
        if (isPlayWhenPaused && mState == PAUSED) {
            startPlayback();
        }
    }

    public boolean isPlaying() {
        return mState == PLAYING;
    }

    public boolean isPaused() {
        return mState == PAUSED;
    }

    public boolean isBuffering() {
        return mState == BUFFERING;
    }

    public boolean isCurrMusicIsPlaying(String songId) {
        return mState == PLAYING && isCurrent(songId);
    }

    public boolean isCurrMusicIsPaused(String songId) {
        return mState == PAUSED && isCurrent(songId);
    }

    private boolean isCurrent(String songId) {
        return mCurrent != null && songId != null && songId.equals(mCurrent.getSongId());
    }

    private void startPlayback() {
        mPlayer.start();
        mState = PLAYING;
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
        dispatch("PLAYING");
    }

    private void fail() {
        releasePlayer();
        mState = ERROR;
        dispatch("ERROR");
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressTask);
        MediaPlayer player = mPlayer;
        boolean prepared = mPrepared;
        mPlayer = null;
        mPrepared = false;
        if (player == null) {
            return;
        }
        // stop() is only valid once prepared; release() is valid in any state.
        if (prepared) {
            player.stop();
        }
        player.release();
    }

    private void dispatch(String stage) {
        if (debug) {
            Log.d(TAG, "stage " + stage + " song " + (mCurrent == null ? null : mCurrent.getSongId()));
        }
        final PlaybackStage playbackStage = new PlaybackStage(stage);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners(playbackStage);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(playbackStage);
                }
            });
        }
    }

    private void notifyListeners(PlaybackStage stage) {
        // A copy, since a listener may add another listener while being called.
        for (OnPlayerEventListener listener : new ArrayList<>(mListeners.values())) {
            listener.onPlaybackStageChange(stage);
        }
    }
}
