/*
 * Plays an album's videos in a landscape player with a horizontal episode strip, previous and next
 * buttons, and a brief dialog. The shared PlayVideoPresenter loads the album detail and the
 * episode list and calls back onAlbumDetail and onAlbumDetailList. The list callback hands an
 * index to playVideo, which checks trial, login and purchase before realPlayVideo starts the
 * episode. A login success or a PayActivity result goes back to the presenter with the index that
 * was asked for. Progress callbacks from the AGVideo player fill playTime, totalTime and
 * seekOffset, and staticPlayTime reports and clears them before the previous or next episode is
 * chosen.
 */
package com.sylario.app.huhuidiom.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.adapter.VideoAdapter;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.dialog.BuyDialog;
import com.sylario.app.huhuidiom.dialog.LoginDialog;
import com.sylario.app.huhuidiom.dialog.PlayVideoRightDialog;
import com.sylario.app.huhuidiom.interfaces.IPlayVideoCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.presenter.PayPresenter;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.presenter.PlayVideoPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.StaticPlay;
import com.sylario.app.huhuidiom.utils.ToastUtil;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;
import com.sylario.app.huhuidiom.view.AGVideo.view.AGVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayVideoActivity extends BaseActivity implements IPlayVideoCallback, AGVideo.JzVideoListener{

    @BindView(R.id.video_title)
    public TextView mVideoTv;

    @BindView(R.id.video_back)
    public ImageView backIv;

    @BindView(R.id.video_play)
    public AGVideo mVideoPlay;

    @BindView(R.id.video_last_iv)
    public ImageView mLastIv;

    @BindView(R.id.video_cate_icon)
    public ImageView mCatIv;

    @BindView(R.id.video_next_iv)
    public ImageView mNextIv;

    @BindView(R.id.video_brief)
    public View video_brief;

    @BindView(R.id.video_rl)
    public RecyclerView mRecyclerView;

    private static final String TAG = "PlayVideoActivity";

    /**
     * Index of the episode actually playing. Only realPlayVideo sets it, and previous and next
     * count from it.
     */
    private int currentIndex = 0;

    /**
     * Index of the last episode playVideo was asked for, even when login or purchase held it back.
     * onActivityResult reports the purchase against this index.
     */
    private int preIndex = 0;


    private PlayVideoPresenter mPlayVideoPresenter;

    private VideoAdapter mVideoAdapter;

    /**
     * Episodes from the latest non-empty list callback. It stays null until then, and each
     * navigation path checks it before indexing.
     */
    private List<AlbumDetailList.MsgDTO.StoryDTO> mAlbumDetailList = null;

    /**
     * Set in onAlbumDetail only when the detail has an image. It is read for the purchase flag,
     * the brief dialog and the pay screen.
     */
    private AlbumDetail mAlbumDetail = null;


    /**
     * Net distance the user dragged the seek bar since the last report. onStopTrackingTouch adds
     * to it and staticPlayTime resets it.
     */
    private long seekOffset = 0;
    private long totalTime = 0;

    /**
     * Latest position from onProgress. It is also the point each seek is measured from.
     */
    private long playTime = 0;


    @Override
    protected int getRootLayoutResId() {
        return R.layout.base_activity_video;
    }


    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_video;
    }


    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Previous wraps around: with 5 episodes and currentIndex 0 it plays index 4. The current
        // episode's watch time is reported first, while currentIndex still points at it.
        mLastIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staticPlayTime();
                if (mAlbumDetailList != null && mAlbumDetailList.size() > 0) {
                    if (currentIndex == 0) {
                        playVideo(mAlbumDetailList.size() - 1, false);
                    } else {
                        playVideo(currentIndex - 1, false);
                    }
                }
            }
        });

        // Next wraps the other way: with 5 episodes and currentIndex 4 it plays index 0.
        mNextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staticPlayTime();
                if (mAlbumDetailList != null && mAlbumDetailList.size() > 0) {
                    if (currentIndex >= mAlbumDetailList.size() - 1) {
                        playVideo(0, false);
                    } else {
                        playVideo(currentIndex + 1, false);
                    }
                }
            }
        });

        // The dialog opens only after album detail with content has arrived; taps before that do
        // nothing.
        video_brief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlbumDetail != null && mAlbumDetail.getMsg() != null && mAlbumDetail.getMsg().getContent() != null) {
                    new PlayVideoRightDialog(PlayVideoActivity.this, mAlbumDetail.getMsg().getContent()).showTsDialog();
                }
            }
        });


    }

    @Override
    protected void initPresenter() {
        // The presenter is a shared instance, so this activity registers as its view and
        // unregisters in release. The first load asks for index 0 with refresh true, so the first
        // episode goes through setUp and startVideo rather than changeUrl.
        mPlayVideoPresenter = PlayVideoPresenter.getInstance();
        mPlayVideoPresenter.registerViewCallback(this);
        mPlayVideoPresenter.getAlbumDetail(true, 0);
    }


    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        // initPlay set both orientations to SCREEN_ORIENTATION_LANDSCAPE. They are switched to
        // sensor landscape before the player resumes, so normal and fullscreen both stay
        // landscape.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        // backPress returns true when the player handled the press itself, and then the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void initStatusBarStyle() {
        ImmersionBar.with(this).barColor(R.color.themeBack).init();
    }


    @Override
    protected void initView() {
        // Audio playing through the shared audio presenter is paused so it does not run alongside
        // the video.
        final PlayAudioPresenter playAudioPresenter = PlayAudioPresenter.getInstance();
        if (playAudioPresenter.isPlaying()) {
            playAudioPresenter.pause();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The success layout is shown at once; the loading, error and empty states come later from
        // the presenter callbacks.
        setupState(Constants.State.SUCCESS);
        initPlay();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mVideoAdapter = new VideoAdapter();
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 3 dp gap to the right of every item in the horizontal episode strip.
                outRect.right = UIUtil.dip2px(PlayVideoActivity.this, 3);
            }
        });
        mRecyclerView.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnVideoItemClickListener(new VideoAdapter.onVideoItemClickListener() {
            @Override
            public void itemClick(int i) {
                // Tapping an item sends that index through the same playVideo checks, with refresh
                // false so the running player switches source.
                playVideo(i, false);
            }
        });
    }


    private void initPlay() {
        mVideoPlay.setJzVideoListener(this);
        mVideoPlay.setMediaInterface(JZMediaSystem.class);
        // onResume replaces both values with sensor landscape.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }


    @Override
    protected void release() {
        Log.d(TAG, "release: ");
        // Unregistering stops the shared presenter from calling back into this finished activity.
        // releaseAllVideos then stops the player.
        if (mPlayVideoPresenter != null) {
            mPlayVideoPresenter.unRegisterViewCallback(this);
        }
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onAlbumDetail(AlbumDetail albumDetail) {

        //获取专辑详情
        setupState(Constants.State.SUCCESS);
        // Detail without an image is dropped entirely, so mAlbumDetail keeps its old value and the
        // category icon is not loaded.
        if (albumDetail != null && albumDetail.getMsg() != null && albumDetail.getMsg().getImage() != null) {
            if (mCatIv != null) {
                mAlbumDetail = albumDetail;
                Glide.with(this)
                        .load(albumDetail.getMsg().getImage())
                        .placeholder(R.mipmap.ic_default_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mCatIv);
            }
        }
    }


    @Override
    public void onAlbumDetailList(AlbumDetailList albumDetailList, boolean refresh, int index) {
        // 获取专辑列表成功 更新ui
        if (mVideoAdapter != null) {
            // A missing or empty story list leaves the adapter, the list and playback as they
            // were. The adapter receives whatever mAlbumDetail holds now, which is null if
            // onAlbumDetail has not stored one yet.
            if (albumDetailList != null && albumDetailList.getMsg() != null && albumDetailList.getMsg().getStory() != null && albumDetailList.getMsg().getStory().size() > 0) {
                mVideoAdapter.setAlbumDetail(mAlbumDetail);
                mVideoAdapter.setData(albumDetailList.getMsg().getStory());
                mAlbumDetailList = albumDetailList.getMsg().getStory();
                // index and refresh come from the presenter callback; this class calls
                // getAlbumDetail with the same pair after login and when the album detail is
                // missing.
                playVideo(index, refresh);
            }
        }
    }

    /**
     * 检查试看、登录和购买状态后播放
     */
    private void playVideo(int index, boolean refresh) {
        // Recorded before any check, so it holds the requested episode even when login or purchase
        // holds playback back.
        preIndex = index;
        // An index past the end of the list, or an episode without a file name, ends in the
        // empty-link toast.
        if (mAlbumDetailList != null && mAlbumDetailList.size() > 0 && mAlbumDetailList.size() > index && mAlbumDetailList.get(index).getFilename() != null) {
            final AlbumDetailList.MsgDTO.StoryDTO storyDTO = this.mAlbumDetailList.get(index);
            // The poster is set before the checks, so a locked episode still shows its cover
            // image.
            if (storyDTO.getImage() != null && storyDTO.getImage().length() > 0) {
                Glide.with(this).load(storyDTO.getImage()).into(mVideoPlay.posterImageView);
            }
            // Order of checks: a trial episode (istry 1) plays for anyone, and other episodes need
            // login. After login, vip_type 0 or less plays free, and a paid episode needs album
            // is_buy 1 or the buy dialog opens. Missing album detail is fetched again with the
            // same index and refresh.
            if (storyDTO.getIstry() == 1) {
                realPlayVideo(index, refresh);
            } else {
                if (ToolHelper.isLogin()) {
                    if (storyDTO.getVip_type() <= 0) {
                        realPlayVideo(index, refresh);
                    } else {
                        if (this.mAlbumDetail != null && mAlbumDetail.getMsg() != null) {
                            if (this.mAlbumDetail.getMsg().getIs_buy() == 1) {
                                realPlayVideo(index, refresh);
                            } else {
                                buy(index, Constants.LoginFromType.PLAY_DEFAULT, refresh);
                            }
                        } else {
                            mPlayVideoPresenter.getAlbumDetail(refresh, index);
                        }
                    }
                } else {
                    login(index, Constants.LoginFromType.PLAY_DEFAULT, refresh);
                }
            }
        } else {
            ToastUtil.showToast("视频链接为空");
        }
    }


    /**
     * 播放视频
     */
    private void realPlayVideo(int index, boolean refresh) {
        currentIndex = index;
        // refresh true sets up the player with the new URL and starts it. refresh false swaps the
        // data source on the existing player through changeUrl, starting at position 0.
        if (refresh) {
            mVideoPlay.setUp(this.mAlbumDetailList.get(index).getFilename(), "");
            mVideoPlay.startVideo();
        } else {
            mVideoPlay.changeUrl(new JZDataSource(this.mAlbumDetailList.get(index).getFilename(), ""), 0);
        }
        if (mAlbumDetailList.get(index).getTitle() != null) {
            mVideoTv.setText(mAlbumDetailList.get(index).getTitle());
        }
        // Passes the index to the adapter and scrolls the strip toward the playing item.
        mVideoAdapter.reloadData(index);
        mRecyclerView.smoothScrollToPosition(index);
        if (mAlbumDetailList != null && mAlbumDetailList.size() > index && mAlbumDetailList.get(index) != null) {
            // Sends a click event with the episode's category, id, trial flag and vip type. The
            // response and any failure are ignored, so playback does not wait on them.
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("operate", "click");
            reqParams.put("isvideo", "1");
            reqParams.put("cate_id", this.mAlbumDetailList.get(index).getCate_id());
            reqParams.put("story_id", this.mAlbumDetailList.get(index).getId());
            reqParams.put("istry", this.mAlbumDetailList.get(index).getIstry());
            reqParams.put("vipUser", this.mAlbumDetailList.get(index).getVip_type());
            IdiomApi.getInstance().statisticalWithProgram(reqParams, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }


    @Override
    public void login(int index, Constants.LoginFromType playType, boolean refresh) {
        // Fullscreen is left before the login dialog is shown.
        if (mVideoPlay.screen == Jzvd.SCREEN_FULLSCREEN) {
            mVideoPlay.gotoNormalScreen();
        }
        LoginDialog.show(this, false,
                new WXLoginUtil.OnWeChatLoginListener() {
                    @Override
                    public void weChatLoginSuccess() {
                        // 登录成功
                        loginState(index, true, playType, refresh);
                    }

                    // A failed login and a cancelled dialog leave the episode unplayed; neither
                    // callback acts.
                    @Override
                    public void weChatLoginFailed() {
                    }
                },
                new LoginDialog.LoginCancelCallback() {
                    @Override
                    public void loginCancel() {

                    }
                });
    }


    /**
     * On success with PLAY_DEFAULT it reloads album detail with the pending index and refresh
     * flag, so the purchase flag is fetched again for the logged-in user.
     */
    private void loginState(int index, boolean success, Constants.LoginFromType playType, boolean refresh) {
        if (success) {
            if (playType == Constants.LoginFromType.PLAY_DEFAULT) {
                // 播放
                mPlayVideoPresenter.getAlbumDetail(refresh, index);
            }
        } else {
            ToastUtil.showToast("登录失败");
        }
    }


    /**
     * Request code for PayActivity; onActivityResult matches the two result codes below. Result 0
     * equals Activity.RESULT_CANCELED, so a pay screen closed without setting a result counts as
     * not bought.
     */
    private final static int PLAY_VIDEO_ACTIVITY_REQUEST = 2;
    private final static int PLAY_VIDEO_ACTIVITY_RESPONSE = 1;

    private final static int PLAY_VIDEO_ACTIVITY_RESULT = 0;

    @Override
    public void buy(int i, Constants.LoginFromType playType, boolean refresh) {
        // 购买
        if (mVideoPlay.screen == Jzvd.SCREEN_FULLSCREEN) {
            mVideoPlay.gotoNormalScreen();
        }
        // Same fullscreen exit as login; the buy dialog's failure callback does nothing.
        BuyDialog.show(PlayVideoActivity.this, new BuyDialog.BuyCallback() {
            @Override
            public void gotoBuy() {
                // Hands the current album to the shared PayPresenter before PayActivity is started
                // for a result.
                PayPresenter.getInstance().setAlbumDetail(mAlbumDetail);
                Intent payIntent = new Intent(PlayVideoActivity.this, PayActivity.class);
                startActivityForResult(payIntent, PLAY_VIDEO_ACTIVITY_REQUEST);
            }

            @Override
            public void failedBuy() {

            }
        });
    }


    @Override
    public void onError(Constants.HttpStateCode httpStateCode) {
        // Album-level errors, empty results and loading switch the base layout state.
        setupState(Constants.State.ERROR);
    }

    @Override
    public void onEmpty() {
        setupState(Constants.State.EMPTY);
    }


    @Override
    public void onLoading() {
        setupState(Constants.State.LOADING);
    }

    /**
     * List errors and empty lists leave the screen as it is.
     */
    @Override
    public void onListError(Constants.HttpStateCode code) {

    }

    @Override
    public void onListEmpty() {

    }


    @Override
    public void onDataError() {
        setupState(Constants.State.DATA_ERROR);
    }

    @Override
    protected void onRetryClick() {
        //重新加载
        if (mPlayVideoPresenter != null) {
            // Retry repeats the first load: index 0 with refresh true.
            mPlayVideoPresenter.getAlbumDetail(true, 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        if (requestCode == PLAY_VIDEO_ACTIVITY_REQUEST) {
            if (resultCode == PLAY_VIDEO_ACTIVITY_RESPONSE) {
                Log.d(TAG, "onActivityResult: buyState:true");
                // The outcome goes to the presenter with preIndex, the episode whose check opened
                // the buy dialog; any other result code is ignored.
                mPlayVideoPresenter.buyState(true, preIndex);
            }
            if (resultCode == PLAY_VIDEO_ACTIVITY_RESULT) {
                Log.d(TAG, "onActivityResult: buyState :false");
                mPlayVideoPresenter.buyState(false, preIndex);
            }
        }
    }


    @Override
    public void onProgress(int progress, long position, long duration) {
        // Keeps the latest position and duration; staticPlayTime accepts them only while 0 <
        // position ≤ duration.
        playTime = position;
        totalTime = duration;
    }


    @Override
    public void nextClick() {
        // The player's own next button reports the watch time and then wraps, the same as the next
        // arrow.
        staticPlayTime();
        if (mAlbumDetailList != null && mAlbumDetailList.size() > 0) {
            if (currentIndex >= mAlbumDetailList.size() - 1) {
                playVideo(0, false);
            } else {
                playVideo(currentIndex + 1, false);
            }
        }
    }


    @Override
    public void speedClick() {

    }


    @Override
    public void throwingScreenClick() {

    }

    @Override
    public void onStopTrackingTouch(long playTime) {
        Log.d(TAG, "seekTo:progress " + playTime + "  " + this.playTime + "  " + (playTime - this.playTime));
        // Both branches add the signed difference to seekOffset. Example: last progress 30000,
        // released at 50000 gives +20000; released at 10000 gives -20000, so a drag forward and
        // back cancels out.
        if (playTime > this.playTime) {
            seekOffset = seekOffset + (playTime - this.playTime);
        } else {
            seekOffset = seekOffset - (this.playTime - playTime);
        }
    }


    @Override
    public void backClick() {


    }

    /**
     * 静态记录时长 接口
     */
    private void staticPlayTime() {
        if (mAlbumDetailList != null && mAlbumDetailList.size() > 0 && mAlbumDetailList.size() > currentIndex) {
            AlbumDetailList.MsgDTO.StoryDTO storyDTO = mAlbumDetailList.get(currentIndex);
            if (storyDTO == null) {
                return;
            }
            // Reports only when 0 < playTime ≤ totalTime, then clears all three counters so the
            // same span is not reported twice. With no progress since the last report, nothing is
            // sent.
            if (playTime > 0 && totalTime > 0 && playTime <= totalTime) {
                StaticPlay.staticPlayTime(storyDTO, playTime, totalTime, seekOffset, 1);
                seekOffset = 0;
                playTime = 0;
                totalTime = 0;
            }
        }
    }

    @Override
    public void selectPartsClick() {

    }

    @Override
    public void screenIsFull(boolean isFull) {
        Log.d(TAG, "screenIsFull: " + isFull);
        // Back, previous and next are hidden in fullscreen and shown again when the player returns
        // to the normal screen.
        if (isFull) {
            backIv.setVisibility(View.INVISIBLE);
            mNextIv.setVisibility(View.INVISIBLE);
            mLastIv.setVisibility(View.INVISIBLE);
        } else {
            mLastIv.setVisibility(View.VISIBLE);
            mNextIv.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
        }
    }
}
