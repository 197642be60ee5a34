/*
 * Shows an album's stories in a vertical RecyclerView and decides, on each tap, whether to play
 * the story, ask for a WeChat login, or offer a purchase. List data comes from the shared
 * AlbumDetailListPresenter, which this fragment registers with in initPresenter and leaves in
 * release. Each of its callbacks maps to a page state through setupState. The tap path reads the
 * current album from AlbumDetailPresenter, marks the trial stories, then hands the list to
 * PlayAudioPresenter and starts PlayAudioActivity. initEvent needs the adapter that initView
 * creates.
 */
package com.sylario.app.huhuidiom.fragment;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.activity.PayActivity;
import com.sylario.app.huhuidiom.activity.PlayAudioActivity;
import com.sylario.app.huhuidiom.adapter.StoryListAdapter;
import com.sylario.app.huhuidiom.base.BaseFragment;
import com.sylario.app.huhuidiom.dialog.BuyDialog;
import com.sylario.app.huhuidiom.dialog.LoginDialog;
import com.sylario.app.huhuidiom.interfaces.IAlbumDetailStoryListCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.presenter.AlbumDetailListPresenter;
import com.sylario.app.huhuidiom.presenter.AlbumDetailPresenter;
import com.sylario.app.huhuidiom.presenter.PayPresenter;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;

import java.util.List;

public class StoryFragment extends BaseFragment implements IAlbumDetailStoryListCallback {

    private static final String TAG = "StoryFragment";
    @BindView(R.id.story_recycler_view)
    RecyclerView mRecyclerView;
    private AlbumDetailListPresenter mAlbumDetailListPresenter;
    private StoryListAdapter mStoryListAdapter;

    @Override
    protected void initPresenter() {
        mAlbumDetailListPresenter = AlbumDetailListPresenter.getInstance();
        mAlbumDetailListPresenter.registerViewCallback(this);
        // The list is requested only after registering, so that the result can reach
        // onAlbumDetailList.
        mAlbumDetailListPresenter.getAlbumDetailList();
    }

    @Override
    protected void initEvent() {
        mStoryListAdapter.setItemClickListener(new StoryListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(List<AlbumDetailList.MsgDTO.StoryDTO> storyDTO, int position) {
                dealWithPlay(storyDTO, position);
            }
        });
    }

    /**
     * Rewrites every item's trial flag from the album's try_num, then picks an action for the
     * tapped item. Example: with try_num 3 and five stories, items 0 to 2 get istry 1 and items 3
     * and 4 get istry 0, so tapping 1 plays at once and tapping 4 goes through the album checks.
     * If no album detail is loaded, try_num stays 0, so no item is a trial item, and the album
     * check also fails, so the tap does nothing.
     */
    private void dealWithPlay(List<AlbumDetailList.MsgDTO.StoryDTO> storyDTO, int position) {
        Log.d("initEvent", "onItemClick: initEvent1" + position);
        AlbumDetail currentAlbumDetail = AlbumDetailPresenter.getInstance().getCurrentAlbumDetail();
        int try_num=0;
        if(currentAlbumDetail!=null&&currentAlbumDetail.getMsg()!=null){
            try_num=currentAlbumDetail.getMsg().getTry_num();
        }
        for (int i = 0; i < storyDTO.size(); i++) {
            AlbumDetailList.MsgDTO.StoryDTO dto = storyDTO.get(i);
            if (i < try_num) {
                dto.setIstry(1);
            } else {
                dto.setIstry(0);
            }
        }
        Log.d(TAG, "dealWithPlay: "+try_num+"  "+position);
        if (storyDTO.get(position).getIstry() == 1) {
            gotoPlay(storyDTO, position, currentAlbumDetail);
        } else {
            if(currentAlbumDetail!=null&&currentAlbumDetail.getMsg()!=null){
                // A vip_type of zero or below needs only a login; above zero, is_buy must be 1, or
                // a logged-in user is shown the buy dialog.
                if (currentAlbumDetail.getMsg().getVip_type() <= 0) {
                    if(ToolHelper.isLogin()){
                        gotoPlay(storyDTO, position, currentAlbumDetail);
                    }else {
                        login(storyDTO, position);
                    }
                } else {
                    if (currentAlbumDetail.getMsg().getIs_buy() == 1) {
                        gotoPlay(storyDTO, position, currentAlbumDetail);
                    } else {
                        if (ToolHelper.isLogin()) {
                            gotoBuy();
                        } else {
                            login(storyDTO,position);
                        }
                    }
                }
            }
        }

    }

    /**
     * On confirm, the current album detail is given to PayPresenter before PayActivity starts, so
     * the pay screen has it. A failed or cancelled purchase does nothing.
     */
    private void gotoBuy() {
        BuyDialog.show(getContext(), new BuyDialog.BuyCallback() {
            @Override
            public void gotoBuy() {
                PayPresenter.getInstance().setAlbumDetail(AlbumDetailPresenter.getInstance().getCurrentAlbumDetail());
                Intent intent = new Intent(getContext(), PayActivity.class);
                startActivity(intent);
            }

            @Override
            public void failedBuy() {

            }
        });
    }

    /**
     * The play list, the position and the album are set on the presenter before PlayAudioActivity
     * starts; the last argument is passed as null.
     */
    private void gotoPlay(List<AlbumDetailList.MsgDTO.StoryDTO> storyDTO, int position, AlbumDetail currentAlbumDetail) {
        PlayAudioPresenter.getInstance().setPlayListAndPosition(storyDTO, position, currentAlbumDetail, null);
        startActivity(new Intent(getActivity(), PlayAudioActivity.class));
    }

    /**
     * storyDTO and position are not used. A successful login only reloads the album detail, so the
     * user must tap the story again to play it. A failed or cancelled login does nothing.
     */
    private void login(List<AlbumDetailList.MsgDTO.StoryDTO> storyDTO, int position) {
        LoginDialog.show(getContext(), true, new WXLoginUtil.OnWeChatLoginListener() {
            @Override
            public void weChatLoginSuccess() {
                AlbumDetailPresenter.getInstance().getAlbumDetail();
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

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mStoryListAdapter = new StoryListAdapter();
        // The adapter is created here and used by initEvent and onAlbumDetailList, so those fail
        // if this has not run.
        mRecyclerView.setAdapter(mStoryListAdapter);
    }

    @Override
    protected int getSuccessResId() {
        return R.layout.fragment_story;
    }


    @Override
    public void onAlbumDetailList(AlbumDetailList albumDetailList) {
        setupState(Constants.State.SUCCESS);
        // Switches to the success layout and then gives the story list from the message to the
        // adapter.
        mStoryListAdapter.setData(albumDetailList.getMsg().getStory());
    }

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
    protected void release() {
        // The presenter is null if initPresenter never ran. Unregistering stops later results from
        // reaching this fragment.
        if (mAlbumDetailListPresenter != null) {
            mAlbumDetailListPresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    protected void onRetryClick() {
        // Retry repeats the same request, and its result arrives through the same callbacks.
        if (mAlbumDetailListPresenter != null) {
            mAlbumDetailListPresenter.getAlbumDetailList();
        }
    }
}
