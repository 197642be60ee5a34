/*
 * Drives the audio player screen from the shared PlayAudioPresenter. initPresenter registers this
 * activity as the presenter's callback and starts playback. The presenter then calls back to swap
 * the play button and buffering spinner, move the seek bar and time labels, and show the current
 * track's title and cover. When the presenter calls login or buy, this screen shows LoginDialog or
 * BuyDialog or opens PayActivity, and each outcome goes back through loginState or buyState.
 * release unregisters the callback so the shared presenter stops updating this screen.
 */
package com.sylario.app.huhuidiom.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzx.starrysky.SongInfo;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.dialog.BuyDialog;
import com.sylario.app.huhuidiom.dialog.LoginDialog;
import com.sylario.app.huhuidiom.interfaces.IPlayCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.presenter.PayPresenter;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PlayAudioActivity extends BaseActivity implements IPlayCallback {

    @BindView(R.id.play_head_title)
    public TextView headTitleTv;
    @BindView(R.id.play_head_back)
    public ImageView headBackIv;
    @BindView(R.id.play_center_iv)
    public ImageView centerIv;
    @BindView(R.id.play_progressBar)
    public SeekBar mSeekBar;
    @BindView(R.id.play_iv)
    public ImageView playIv;
    @BindView(R.id.play_next)
    public ImageView playNextIv;
    @BindView(R.id.play_last)
    public ImageView playLastIv;
    @BindView(R.id.play_time_start)
    public TextView startTimeTv;
    @BindView(R.id.play_time_total)
    public TextView totalTimeTv;
    @BindView(R.id.play_buffer_bar)
    public ProgressBar bufferBar;
    private static final String TAG = "PlayAudioActivity";
    private PlayAudioPresenter mPlayAudioPresenter;
    /**
     * True between the start and end of a seek-bar drag, and onProgressChange leaves the thumb
     * alone while it is set.
     */
    private boolean mIsUserTouch;
    /**
     * Holds the fromType of the last purchase request across the PayActivity round trip, because
     * onActivityResult receives no fromType of its own.
     */
    private Constants.LoginFromType mPlayType = Constants.LoginFromType.PLAY_NEXT;
    /**
     * The last album detail the presenter delivered, handed to PayPresenter before PayActivity
     * opens, and null if none has arrived yet.
     */
    private AlbumDetail mAlbumDetail;
    /**
     * Request code for PayActivity. Result code 1 reports a purchase, and 0, which equals
     * Activity.RESULT_CANCELED, reports none.
     */
    private static int PLAY_AUDIO_ACTIVITY_REQUEST = 2;
    private static int PLAY_AUDIO_ACTIVITY_RESPONSE = 1;
    private static int PLAY_AUDIO_ACTIVITY_RESULT = 0;
    private SimpleDateFormat mHourFormat = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat mMinFormat = new SimpleDateFormat("mm:ss");

    {
        // durations are formatted as epoch times, so format them in UTC to avoid a zone offset
        mHourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mMinFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void initPresenter() {
        // The presenter comes from a shared instance, and registering happens before play() so the
        // callbacks that play triggers reach this screen.
        mPlayAudioPresenter = PlayAudioPresenter.getInstance();
        mPlayAudioPresenter.registerViewCallback(this);
        //开始播放
        mPlayAudioPresenter.play();
    }

    @Override
    protected void initEvent() {
        //播放器控制事件
        playNextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayAudioPresenter != null) {
                    mPlayAudioPresenter.playNext();
                }
            }
        });
        playLastIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayAudioPresenter != null) {
                    mPlayAudioPresenter.playPre();
                }
            }
        });
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayAudioPresenter != null) {
                    // The toggle asks the presenter whether audio is playing rather than reading
                    // the icon.
                    if (mPlayAudioPresenter.isPlaying()) {
                        mPlayAudioPresenter.pause();
                    } else {
                        mPlayAudioPresenter.play();
                    }
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 拖动进度条开始拖动
                mIsUserTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动进度条结束拖动
                if (mPlayAudioPresenter != null) {
                    // The thumb position is in milliseconds, because onProgressChange sets max and
                    // progress from millisecond values, so it goes to seekTo unchanged.
                    int progress = mSeekBar.getProgress();
                    mPlayAudioPresenter.seekTo(progress);
                }
                // Cleared only after the seek, so later progress updates move the thumb again from
                // the new position.
                mIsUserTouch = false;
            }
        });
        headBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void release() {
        //取消注册
        if (mPlayAudioPresenter != null) {
            // Without this, the shared presenter would keep calling into a finished activity.
            mPlayAudioPresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initView() {
        Log.d(TAG, "initView: ");
        // Switches the base screen straight to its SUCCESS state, since this screen shows no
        // loading state.
        setupState(Constants.State.SUCCESS);
    }

    @Override
    public void albumDetail(AlbumDetail albumDetail) {
        // Only stored here, and read when the user chooses to buy.
        mAlbumDetail = albumDetail;
    }

    @Override
    public void login(Constants.LoginFromType fromType) {
        // Success, failure and cancel all report with the same fromType, so the presenter can tell
        // which request the login answered, and a cancel counts as a failure.
        LoginDialog.show(this, true, new WXLoginUtil.OnWeChatLoginListener() {
            @Override
            public void weChatLoginSuccess() {
                mPlayAudioPresenter.loginState(true, fromType);
            }

            @Override
            public void weChatLoginFailed() {
                mPlayAudioPresenter.loginState(false, fromType);
            }
        }, new LoginDialog.LoginCancelCallback() {
            @Override
            public void loginCancel() {
                mPlayAudioPresenter.loginState(false, fromType);
            }
        });
    }

    @Override
    public void buy(Constants.LoginFromType fromType) {
        BuyDialog.show(this, new BuyDialog.BuyCallback() {
            @Override
            public void gotoBuy() {
                mPlayType = fromType;
                // PayPresenter is a shared instance, so the album detail travels through it rather
                // than in the Intent.
                PayPresenter.getInstance().setAlbumDetail(mAlbumDetail);
                Intent intent = new Intent(PlayAudioActivity.this, PayActivity.class);
                startActivityForResult(intent, PLAY_AUDIO_ACTIVITY_REQUEST);
            }

            @Override
            public void failedBuy() {
                // Declining in the dialog reports a failed purchase at once, without opening
                // PayActivity.
                mPlayAudioPresenter.buyState(false, fromType);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1 or 0, such as RESULT_OK (-1), leads to no buyState call.
        if (requestCode == PLAY_AUDIO_ACTIVITY_REQUEST) {
            if (resultCode == PLAY_AUDIO_ACTIVITY_RESPONSE) {
                mPlayAudioPresenter.buyState(true, mPlayType);
            }
            if (resultCode == PLAY_AUDIO_ACTIVITY_RESULT) {
                mPlayAudioPresenter.buyState(false, mPlayType);
            }
        }
    }

    /**
     * These load-state callbacks have no visible effect on this screen.
     */
    @Override
    public void onDataError() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError(Constants.HttpStateCode state) {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onBuffering() {
        // While buffering, the spinner replaces the button, which is reset to the play icon.
        playIv.setImageResource(R.mipmap.ic_play_music_play);
        bufferBar.setVisibility(View.VISIBLE);
        playIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlaying() {
        // During playback the button shows the pause icon, because a tap will pause.
        playIv.setImageResource(R.mipmap.ic_play_music_pause);
        bufferBar.setVisibility(View.GONE);
        playIv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPlayPause() {
        // Pause, stop and error all return to the same idle look: play icon shown and spinner
        // hidden.
        playIv.setImageResource(R.mipmap.ic_play_music_play);
        bufferBar.setVisibility(View.GONE);
        playIv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPlayStop() {
        bufferBar.setVisibility(View.GONE);
        playIv.setImageResource(R.mipmap.ic_play_music_play);
        playIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayError() {
        bufferBar.setVisibility(View.GONE);
        playIv.setImageResource(R.mipmap.ic_play_music_play);
        playIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNextPlay(AlbumDetailList.MsgDTO.StoryDTO track) {
        // The track argument is not read here, and the presenter picks the item that plays next.
        if (mPlayAudioPresenter != null) {
            mPlayAudioPresenter.playNext();
        }
    }

    @Override
    public void onPrePlay(AlbumDetailList.MsgDTO.StoryDTO track) {
        if (mPlayAudioPresenter != null) {
            mPlayAudioPresenter.playPre();
        }
    }

    @Override
    public void onProgressChange(long currentProgress, long total) {
        // 更新进度条的进度
        String totalDuration;
        String currentDuration;
        // Values are milliseconds, and the hour format is used from 3,600,000 on. For example,
        // 3,725,000 shows as 01:02:05 and 125,000 shows as 02:05.
        if (total >= 1000 * 60 * 60) {
            // 小时格式
            totalDuration = mHourFormat.format(total);
            // The current position uses the total's format, so both labels share one layout, for
            // example 00:05:00 of 01:02:05 rather than 05:00.
            currentDuration = mHourFormat.format(currentProgress);
        } else {
            // 分钟格式
            totalDuration = mMinFormat.format(total);
            currentDuration = mMinFormat.format(currentProgress);
        }
        startTimeTv.setText(currentDuration);
        totalTimeTv.setText(totalDuration);
        // SeekBar takes ints in the same millisecond units that seekTo later receives. While the
        // user drags, the thumb stays where the finger put it.
        mSeekBar.setMax((int) total);
        if (!mIsUserTouch) {
            // The int cast stays exact only up to Integer.MAX_VALUE milliseconds, about 24.8 days,
            // and the same range limits setMax above.
            mSeekBar.setProgress((int) currentProgress);
        }
    }

    @Override
    public void updateListOrder(boolean isReverse) {
    }

    @Override
    public void onTrackUpdate(SongInfo info, int index) {
        // The view fields are null after unbind, so this presenter callback skips any view already
        // cleared.
        if (headTitleTv != null) {
            headTitleTv.setText(info.getSongName());
        }
        if (centerIv != null) {
            // Glide shows the default avatar until the cover loads, then crops the image to a
            // circle.
            Glide.with(this).load(info.getSongCover())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(centerIv);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new Intent is not passed to setIntent, so getIntent keeps returning the one that
        // first started the activity.
        super.onNewIntent(intent);
    }

}
