/*
 * Lists the stories the user has listened to. initPresenter registers with the presenter from
 * HistoryPresenter.getInstance and asks for the list. onHistoriesLoaded chooses between the empty
 * and success states and hands the adapter a copy of the list. The other callbacks map straight to
 * base screen states. A tapped story is passed to the shared PlayAudioPresenter, and then the
 * player screen is opened. release unregisters so the presenter stops calling a closed screen.
 */
package com.sylario.app.huhuidiom.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.adapter.HistoryAdapter;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.interfaces.IHistoryCallback;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.presenter.HistoryPresenter;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.view.BaseHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listening history. A tap plays that story. The header sits in the root layout, so it stays
 * whatever state is shown.
 */
public class HistoryActivity extends BaseActivity implements IHistoryCallback {
    @BindView(R.id.head_view)
    public BaseHeadView mHeadView;
    @BindView(R.id.history_recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Set in initPresenter. release and onRetryClick test it for null.
     */
    private HistoryPresenter mHistoryPresenter;
    private HistoryAdapter mHistoryAdapter;

    @Override
    protected int getRootLayoutResId() {
        return R.layout.base_home_fragment_layout;
    }

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        // The HISTORY type is passed to the header. Its play button opens the audio player, and
        // its back button closes the screen.
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.HISTORY, null, new BaseHeadView.OnHeadViewClickListener() {
            @Override
            public void gotoPlayActivity() {
                Intent intent = new Intent(HistoryActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }

            @Override
            public void backClickListener() {
                finish();
            }
        });
        // The layout manager and adapter are created here because initEvent sets the listener on
        // this adapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mHistoryAdapter = new HistoryAdapter();
        mRecyclerView.setAdapter(mHistoryAdapter);
    }

    @Override
    protected void initEvent() {
        mHistoryAdapter.setItemClickListener(new HistoryAdapter.ItemClickListener() {
            @Override
            public void itemClick(AlbumDetailList.MsgDTO.StoryDTO dto) {
                // A single story: the presenter plays it and builds the playlist around it.
                PlayAudioPresenter.getInstance().setPlayListAndPosition(null, 0, null, dto);
                // The presenter is given the story first, and only then is the player screen
                // started.
                Intent intent = new Intent(HistoryActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mHistoryPresenter = HistoryPresenter.getInstance();
        // Registration comes before listHistories so the first result reaches this screen.
        mHistoryPresenter.registerViewCallback(this);
        mHistoryPresenter.listHistories();
    }

    @Override
    protected void release() {
        // This can run before initPresenter has set the field.
        if (mHistoryPresenter != null) {
            mHistoryPresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    protected void onRetryClick() {
        // A retry repeats the first load, and the result arrives through the same callbacks.
        if (mHistoryPresenter != null) {
            mHistoryPresenter.listHistories();
        }
    }

    @Override
    public void onHistoriesLoaded(List<AlbumDetailList.MsgDTO.StoryDTO> storyDTO) {
        // A null or empty list shows the EMPTY state, the same as onEmpty, and never reaches the
        // adapter.
        if (storyDTO == null || storyDTO.isEmpty()) {
            setupState(Constants.State.EMPTY);
            return;
        }
        setupState(Constants.State.SUCCESS);
        // The adapter keeps the list it gets and clears it on the next setData, so it gets its own
        // copy rather than the list the presenter may also hand to other screens.
        mHistoryAdapter.setData(new ArrayList<>(storyDTO));
    }

    @Override
    public void onEmpty() {
        setupState(Constants.State.EMPTY);
    }

    /**
     * Every HTTP error code maps to one error state.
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
