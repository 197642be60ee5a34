/*
 * Album detail screen: a header image, title, introduction, episode count, a buy button, tabbed
 * pages, and a floating play button. initPresenter registers with three shared presenters and
 * starts the detail and history requests. Results come back through onAlbumDetail,
 * onHistoriesLoaded and the loading, error and empty callbacks. The play control reads the story
 * list cached by AlbumDetailListPresenter, sets it as the playlist from index 0, and opens the
 * player. Buying needs a login. A payment that returns the matching result triggers a fresh detail
 * request, and release detaches the activity from all three presenters.
 */
package com.sylario.app.huhuidiom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.lzx.starrysky.SongInfo;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.adapter.IndicatorAdapter;
import com.sylario.app.huhuidiom.adapter.MainContentAdapter;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.dialog.LoginDialog;
import com.sylario.app.huhuidiom.interfaces.IAlbumDetailCallback;
import com.sylario.app.huhuidiom.interfaces.IHistoryCallback;
import com.sylario.app.huhuidiom.interfaces.IPlayCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.presenter.AlbumDetailListPresenter;
import com.sylario.app.huhuidiom.presenter.AlbumDetailPresenter;
import com.sylario.app.huhuidiom.presenter.HistoryPresenter;
import com.sylario.app.huhuidiom.presenter.PayPresenter;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ScreenUtil;
import com.sylario.app.huhuidiom.utils.ToastUtil;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SuppressLint("NonConstantResourceId")
@SuppressWarnings({"all"})
public class AlbumDetailActivity extends BaseActivity implements IAlbumDetailCallback, IPlayCallback, IHistoryCallback {

    private static final String TAG = "AlbumDetailActivity";

    // Used both as the request code and as the result code the payment screen must return. The
    // detail is reloaded only when both equal 1.
    private static final int ALBUM_DETAIL_ACTIVITY_RESULT = 1;

    private AlbumDetailPresenter mAlbumDetailPresenter;
    private PlayAudioPresenter mPlayAudioPresenter;
    private AlbumDetailListPresenter mAlbumDetailListPresenter;

    @BindView(R.id.album_detail_title)
    public TextView mTitleTv;
    @BindView(R.id.album_detail_head_title)
    public TextView headTitleTv;
    @BindView(R.id.album_detail_head_play)
    public ImageView headPlay;
    @BindView(R.id.album_detail_head_back)
    public ImageView backIv;
    @BindView(R.id.album_detail_head_bg)
    public View headBg;
    @BindView(R.id.album_detail_detail) //详情
    public TextView mDetailTv;
    @BindView(R.id.album_detail_play)
    public ImageView mPlayIv;
    @BindView(R.id.album_detail_number) //更新了多少集
    public TextView mNumberTv;
    @BindView(R.id.album_detail_buy_tv)
    public TextView mBuyTv;
    @BindView(R.id.album_detail_big_img_bg)
    public ImageView mTopBigImage;
    @BindView(R.id.album_detail_view_page)
    public ViewPager mViewPager;
    @BindView(R.id.album_detail_magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.abl)
    public AppBarLayout mAppBarLayout;


    private IndicatorAdapter mIndicatorAdapter;
    // Starts as an empty list, so the size check in onHistoriesLoaded works before any history
    // arrives.
    private List<AlbumDetailList.MsgDTO.StoryDTO> currentTracks = new ArrayList<>();
    private HistoryPresenter mHistoryPresenter;
    // Stays null until onAlbumDetail runs. dealWithBuy passes whatever it holds to PayPresenter.
    private AlbumDetail mAlbumDetail = null;
    // Copied from each detail response. A value above zero marks the album as one that may need
    // buying.
    private int vip_type = 0;

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_album_detial;
    }

    @Override
    protected void initPresenter() {
        // The activity registers before requesting, so the detail result can reach this screen
        // through onAlbumDetail.
        mAlbumDetailPresenter = AlbumDetailPresenter.getInstance();
        mAlbumDetailPresenter.registerViewCallback(this);
        mAlbumDetailPresenter.getAlbumDetail();

        mPlayAudioPresenter = PlayAudioPresenter.getInstance();
        mPlayAudioPresenter.registerViewCallback(this);

        mHistoryPresenter = HistoryPresenter.getInstance();
        mHistoryPresenter.registerViewCallback(this);
        // The result lands in onHistoriesLoaded, which decides whether the floating play button is
        // shown.
        mHistoryPresenter.listHistories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    protected void release() {
        // Each unregister is guarded, so release does nothing for a presenter field that was never
        // assigned.
        if (mAlbumDetailPresenter != null) {
            mAlbumDetailPresenter.unRegisterViewCallback(this);
        }
        if(mPlayAudioPresenter!=null){
            mPlayAudioPresenter.unRegisterViewCallback(this);
        }
        if (mHistoryPresenter != null) {
            mHistoryPresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    public void login(Constants.LoginFromType fromType) {

    }

    @Override
    protected void initView() {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.themeBack));
        //创建indicator适配器
        mIndicatorAdapter = new IndicatorAdapter(this);
        //创建CommonNavigator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the navigator's width instead of scrolling.
        commonNavigator.setAdapter(mIndicatorAdapter);
        commonNavigator.setAdjustMode(true);
        //创建FragmentPagerAdapter
        FragmentManager fragmentManager = getSupportFragmentManager();
        MainContentAdapter contentAdapter = new MainContentAdapter(fragmentManager);

        mViewPager.setAdapter(contentAdapter);
        //把CommonNavigator设置给indicator mMagicIndicator
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step as pages are swiped. The tab-click listener in initEvent
        // handles the other direction.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void initEvent() {

        headPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlbumDetailActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放第一集
                AlbumDetailList list = AlbumDetailListPresenter.getInstance().getStoryList();
                // Shows a toast and stays on this screen if the cached list, its message or its
                // stories are missing or empty, so the player never gets an empty playlist.
                if (list == null || list.getMsg() == null || list.getMsg().getStory() == null || list.getMsg().getStory().size() <= 0) {
                    ToastUtil.showToast("音频列表数据为空");
                    return;
                }
                // Position 0 starts playback at the first episode, and the current album detail
                // goes along with the list.
                PlayAudioPresenter.getInstance().setPlayListAndPosition(list.getMsg().getStory(), 0, AlbumDetailPresenter.getInstance().getCurrentAlbumDetail(), null);
                Intent intent = new Intent(AlbumDetailActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }
        });

        mIndicatorAdapter.setOnIndicatorTapClickListener(new IndicatorAdapter.OnIndicatorTapClickListener() {
            @Override
            public void onTabClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while the app bar collapses. Past one screen
                // width of scroll, the alpha is no longer updated and keeps its last value.
                if (-verticalOffset < ScreenUtil.getScreenWidth()) {

                    // For example, on a 1080-pixel-wide screen an offset of -540 gives an alpha of
                    // 540 / 1080 = 0.5, so the header background fades in as the bar collapses.
                    headBg.setAlpha((float) (-verticalOffset * 1.0 / ScreenUtil.getScreenWidth()));


                }
            }
        });

        mBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithBuy();
            }
        });

    }

    // A logged-in user goes to the payment screen. Anyone else gets the login dialog and stays on
    // this screen.
    private void dealWithBuy() {
        if (ToolHelper.isLogin()) {    //“已登录”地去购买
            PayPresenter.getInstance().setAlbumDetail(mAlbumDetail);
            Intent intent = new Intent(AlbumDetailActivity.this, PayActivity.class);
            // Waits for a result so onActivityResult can reload the detail after a payment.
            startActivityForResult(intent, ALBUM_DETAIL_ACTIVITY_RESULT);
        } else {
            // On a successful login the detail is fetched again, so the buy state reflects the new
            // user. A failed or cancelled login changes nothing.
            LoginDialog.show(this, true, new WXLoginUtil.OnWeChatLoginListener() {
                @Override
                public void weChatLoginSuccess() {
                    //登陆成功了就重新拉接口...
                    AlbumDetailActivity.this.mAlbumDetailPresenter.getAlbumDetail();
                }

                @Override
                public void weChatLoginFailed() {

                }
            }, new LoginDialog.LoginCancelCallback() {
                @Override
                public void loginCancel() {

                }
            });
        }
    }

    @Override
    public void albumDetail(AlbumDetail albumDetail) {

    }

    @Override
    public void buy(Constants.LoginFromType playType) {

    }

    @Override
    public void buyAlbum() {

    }

    @Override
    public void onAlbumDetail(AlbumDetail albumDetail) {
        // Switches to the success layout before filling the views, then keeps the detail for a
        // later purchase.
        setupState(Constants.State.SUCCESS);
        mAlbumDetail = albumDetail;
        updateUI(albumDetail);
    }

    private void updateUI(AlbumDetail albumDetail) {
        // The image loads only for a non-empty URL. Otherwise the big image keeps whatever it
        // showed before.
        if (albumDetail.getMsg().getHeadimage() != null && !TextUtils.isEmpty(albumDetail.getMsg().getHeadimage())) {
            Glide.with(this)
                    .load(albumDetail.getMsg().getHeadimage())
                    .into(mTopBigImage);
        }

        if (albumDetail.getMsg().getName() != null) {
            mTitleTv.setText(albumDetail.getMsg().getName());
            headTitleTv.setText(albumDetail.getMsg().getName());
        }

        if (albumDetail.getMsg().getIntroduction() != null) {
            mDetailTv.setText(albumDetail.getMsg().getIntroduction());
        }

        // For example, story_num 30 and story_new_num 12 give 共30集，已更新12集. A total of 0 leaves the
        // text unchanged.
        if (albumDetail.getMsg().getStory_num() != 0) {
            mNumberTv.setText("共" + albumDetail.getMsg().getStory_num() + "集，已更新" + albumDetail.getMsg().getStory_new_num() + "集");
        }

        //按钮的状态
        if (!TextUtils.isEmpty(albumDetail.getMsg().getNeedcoins())) {
            // The price label is set only when needcoins is non-empty. Otherwise the button keeps
            // its layout text.
            mBuyTv.setText("¥" + albumDetail.getMsg().getNeedcoins() + "元购买,收听完整专辑");
        }
        vip_type = albumDetail.getMsg().getVip_type();
        // vip_type above 0 with is_buy equal to 1 hides the button, and any other is_buy shows it.
        // A vip_type of 0 or below always hides it.
        if (vip_type > 0) {
            //已购买
            if (albumDetail.getMsg().getIs_buy() == 1) {
                //继续收听(地上那个按钮就可以了)
                mBuyTv.setVisibility(View.GONE);
            } else {
                mBuyTv.setVisibility(View.VISIBLE);
            }
        } else {
            mBuyTv.setVisibility(View.GONE);
        }

    }

    // This and the next three callbacks map presenter outcomes straight onto the base class's page
    // states.
    @Override
    public void onError(Constants.HttpStateCode code) {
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

    @Override
    public void onDataError() {
        setupState(Constants.State.DATA_ERROR);
    }

    @Override
    protected void onRetryClick() {
        //在这里重新获取数据即可
        if (mAlbumDetailPresenter != null) {
            // A retry only repeats the detail request. The history list is not reloaded.
            mAlbumDetailPresenter.getAlbumDetail();
        }
    }

    // Pause, stop, error and buffering all show the static float icon. Only onPlaying swaps in the
    // animated GIF.
    @Override
    public void onPlayPause() {
        headPlay.setVisibility(View.VISIBLE);
        headPlay.setImageResource(R.mipmap.play_audio_float);
    }

    @Override
    public void onPlayStop() {
        headPlay.setVisibility(View.VISIBLE);
        headPlay.setImageResource(R.mipmap.play_audio_float);
    }

    @Override
    public void onPlayError() {
        headPlay.setVisibility(View.VISIBLE);
        headPlay.setImageResource(R.mipmap.play_audio_float);
    }

    @Override
    public void onNextPlay(AlbumDetailList.MsgDTO.StoryDTO track) {

    }

    @Override
    public void onPrePlay(AlbumDetailList.MsgDTO.StoryDTO track) {

    }

    @Override
    public void onBuffering() {
        headPlay.setVisibility(View.VISIBLE);
        headPlay.setImageResource(R.mipmap.play_audio_float);
    }

    @Override
    public void onPlaying() {
        // Glide replaces the static icon with the looping play animation.
        Glide.with(this)
                .asGif()
                .load(R.drawable.play_float_gif)
                .into(headPlay);
        headPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChange(long currentProgress, long total) {

    }

    @Override
    public void onTrackUpdate(SongInfo songInfo, int playListIndex) {

    }

    @Override
    public void playItem() {

    }

    @Override
    public void updateListOrder(boolean isReverse) {

    }

    @Override
    public void onHistoriesLoaded(List<AlbumDetailList.MsgDTO.StoryDTO> tracks) {
        // An empty or null result does not overwrite an earlier non-empty history, so the button
        // can stay visible.
        if (tracks != null && tracks.size() > 0) {
            currentTracks = tracks;
        }
        // The button is shown if the player already has a playlist or any history track exists,
        // and hidden only when both are absent.
        if (mPlayAudioPresenter.hasPlayList() || currentTracks.size() > 0) {
            Log.d(TAG, "onHistoriesLoaded: " + (tracks == null ? 0 : tracks.size()));
            headPlay.setVisibility(View.VISIBLE);

        } else {
            headPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a payment screen that does not set result 1, leave the displayed
        // detail as it was.
        if (requestCode == ALBUM_DETAIL_ACTIVITY_RESULT && resultCode == ALBUM_DETAIL_ACTIVITY_RESULT) {
            //支付完成过后，重新获取数据
            mAlbumDetailPresenter.getAlbumDetail();
        }
    }

}
