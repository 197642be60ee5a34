/*
 * Shows the albums the user has bought. initPresenter registers with the presenter from
 * BoughtAlbumPresenter.getInstance and asks it to load. The presenter answers through the
 * IBoughtAlbumCallback methods, and each of them switches the base screen state; the success
 * callback also fills the adapter. A tapped row goes through openAlbum, which rebuilds the entry
 * in the HomeListInfo shape that the player and detail presenters accept. release unregisters the
 * callback so the presenter stops calling a closed screen.
 */
package com.sylario.app.huhuidiom.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.adapter.BoughtAlbumAdapter;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.interfaces.IBoughtAlbumCallback;
import com.sylario.app.huhuidiom.model.BoughtAlbumModel;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.model.HomeModel;
import com.sylario.app.huhuidiom.presenter.AlbumDetailListPresenter;
import com.sylario.app.huhuidiom.presenter.AlbumDetailPresenter;
import com.sylario.app.huhuidiom.presenter.BoughtAlbumPresenter;
import com.sylario.app.huhuidiom.presenter.PlayVideoPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.view.BaseHeadView;

import java.util.List;

/**
 * The albums the user has bought. The header sits in the root layout, outside the state views,
 * so it stays while loading, empty or error is shown.
 */
public class BuyAlbumActivity extends BaseActivity implements IBoughtAlbumCallback {
    @BindView(R.id.head_view)
    public BaseHeadView mHeadView;
    @BindView(R.id.bought_recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Set in initPresenter. release and onRetryClick test it for null before using it.
     */
    private BoughtAlbumPresenter mBoughtAlbumPresenter;
    private BoughtAlbumAdapter mBoughtAlbumAdapter;

    /**
     * The root layout keeps the shared header outside the area that switches between states.
     */
    @Override
    protected int getRootLayoutResId() {
        return R.layout.base_home_fragment_layout;
    }

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_buy_album;
    }

    /**
     * The adapter is created here, and initEvent depends on it, so initView must run first.
     */
    @Override
    protected void initView() {
        // The header's play button opens the audio player, and its back button closes this screen.
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.BOUGHT, null, new BaseHeadView.OnHeadViewClickListener() {
            @Override
            public void gotoPlayActivity() {
                Intent intent = new Intent(BuyAlbumActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }

            @Override
            public void backClickListener() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mBoughtAlbumAdapter = new BoughtAlbumAdapter();
        mRecyclerView.setAdapter(mBoughtAlbumAdapter);
    }

    @Override
    protected void initEvent() {
        // The listener hands each tapped row to openAlbum.
        mBoughtAlbumAdapter.setItemClickListener(new BoughtAlbumAdapter.itemClickListener() {
            @Override
            public void clickListener(BoughtAlbumModel.MsgDTO msgDTO) {
                openAlbum(msgDTO);
            }
        });
    }

    /**
     * Opens the album the way the home feed does: video albums go to the video player, the
     * others to the album detail screen.
     */
    private void openAlbum(BoughtAlbumModel.MsgDTO msgDTO) {
        // Only the four fields that openAlbum reads are copied from the bought entry: cate_id,
        // isvideo, name from cate_name and image from cate_image.
        HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO listDetail = new HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO();
        listDetail.setCate_id(msgDTO.getCate_id());
        listDetail.setIsvideo(msgDTO.getIsvideo());
        listDetail.setName(msgDTO.getCate_name());
        listDetail.setImage(msgDTO.getCate_image());
        HomeListInfo info = new HomeListInfo();
        info.setListDetail(listDetail);

        // Only the value 1 opens the video player. Any other value, such as 0 or 2, goes to the
        // album detail screen.
        if (msgDTO.getIsvideo() == 1) {
            PlayVideoPresenter.getInstance().setTargetAlbum(info);
            Intent intent = new Intent(this, PlayVideoActivity.class);
            startActivity(intent);
        } else {
            // Both detail presenters receive the album before the screen is started.
            AlbumDetailPresenter.getInstance().setTargetAlbum(info);
            AlbumDetailListPresenter.getInstance().setTargetAlbum(info);
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initPresenter() {
        mBoughtAlbumPresenter = BoughtAlbumPresenter.getInstance();
        // The callback is registered before the load, so the presenter's first answer reaches this
        // screen.
        mBoughtAlbumPresenter.registerViewCallback(this);
        mBoughtAlbumPresenter.getBuyAlbum();
    }

    @Override
    protected void release() {
        // This can run before initPresenter has set the field, which is why it is checked for
        // null.
        if (mBoughtAlbumPresenter != null) {
            mBoughtAlbumPresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    protected void onRetryClick() {
        // A retry repeats the first load, and the result arrives through the same callbacks.
        if (mBoughtAlbumPresenter != null) {
            mBoughtAlbumPresenter.getBuyAlbum();
        }
    }

    @Override
    public void onLoadedBoughtAlbum(List<BoughtAlbumModel.MsgDTO> msg) {
        // The success view is shown first, and then the rows are filled in.
        setupState(Constants.State.SUCCESS);
        mBoughtAlbumAdapter.setData(msg);
    }

    @Override
    public void onEmpty() {
        setupState(Constants.State.EMPTY);
    }

    /**
     * Every HTTP error code maps to the same error state, and the code itself is not read.
     */
    @Override
    public void onError(Constants.HttpStateCode code) {
        setupState(Constants.State.ERROR);
    }

    @Override
    public void onLoading() {
        setupState(Constants.State.LOADING);
    }

    @Override
    public void onDataError() {
        setupState(Constants.State.DATA_ERROR);
    }
}
