/*
 * Home page that lists HomeListInfo items in a two-column grid with pull-to-refresh. HomePresenter
 * drives it: initPresenter registers this fragment as its IHomeCallback and asks for data. The
 * callbacks then switch page states or fill the adapter, and release unregisters the fragment.
 * initView also shows PrivateInfoDialog whenever the stored accepted version differs from the
 * running version name.
 */
package com.sylario.app.huhuidiom.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.activity.PlayAudioActivity;
import com.sylario.app.huhuidiom.adapter.HomeAdapter;
import com.sylario.app.huhuidiom.base.BaseFragment;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.dialog.PrivateInfoDialog;
import com.sylario.app.huhuidiom.interfaces.IHomeCallback;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.presenter.HomePresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ToastUtil;
import com.sylario.app.huhuidiom.view.BaseHeadView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IHomeCallback {

    private String TAG = "HomeFragment";
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.home_page_content_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.head_view)
    public BaseHeadView mHeadView;
    private HomePresenter mHomePresenter;
    private HomeAdapter mHomeAdapter;


    @Override
    protected View loadRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.base_home_fragment_layout, container, false);
    }

    @Override
    protected void initView() {
        // Two columns stacked vertically, so items fill each row left to right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Starts empty; onHomeListLoaded swaps in the real list.
        mHomeAdapter = new HomeAdapter(getContext(), new ArrayList<>());
        mRecyclerView.setAdapter(mHomeAdapter);
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.MY, "首页",
                new BaseHeadView.OnHeadViewClickListener() {
                    @Override
                    public void gotoPlayActivity() {
                        Intent intent = new Intent(getContext(), PlayAudioActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void backClickListener() {

                    }

                });

        String version = AppUtil.getVersionName();
        String saveVersion = SharedPreferencesPresenter.getInstance().get("version", "").toString();
        // On a fresh install the stored value is empty, so the dialog appears; after an update the
        // old version name differs, so it appears again. The version is saved only from the close
        // button's listener. Leaving through the exit button therefore stores nothing, and the
        // dialog returns on the next launch.
        if (!saveVersion.equals(version)) {
            PrivateInfoDialog.show(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesPresenter.getInstance().put("version", version);
                }
            });
        }
    }


    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Results of the reload arrive through onHomeListLoaded, onRefreshError or
                // onRefreshEmpty, each of which stops the refresh animation.
                mHomePresenter.reload();
            }
        });
    }

    @Override
    protected void initPresenter() {
        mHomePresenter = HomePresenter.getInstance();
        // Registration comes before the request so the first results reach this fragment.
        mHomePresenter.registerViewCallback(this);
        mHomePresenter.getHomePageData(false);
    }

    @Override
    public void onHomeListLoaded(List<HomeListInfo> homeListInfoList) {
        // Stops the pull-refresh animation whether the data came from a refresh or from the first
        // load.
        refreshLayout.finishRefreshing();
        setupState(Constants.State.SUCCESS);
        Log.d(TAG, homeListInfoList.toString());
        mHomeAdapter.setNewInstance(homeListInfoList);
    }

    @Override
    public void onRefreshLoading() {

    }

    @Override
    public void onRefreshError(Constants.HttpStateCode error) {
        // Refresh failures only show a toast and leave the page state unchanged, so the list
        // already on screen stays visible.
        refreshLayout.finishRefreshing();
        ToastUtil.showToast("网络异常，请稍后重试");
    }

    @Override
    public void onRefreshEmpty() {
        refreshLayout.finishRefreshing();
        ToastUtil.showToast("没有更多数据");
    }

    @Override
    public void onDataError() {
        setupState(Constants.State.DATA_ERROR);
    }

    @Override
    protected void release() {
        super.release();
        if (mHomePresenter != null) {
            mHomePresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    public void onError(Constants.HttpStateCode error) {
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
    protected void onRetryClick() {
        // Retry repeats the first load with the same argument as initPresenter.
        if (mHomePresenter != null) {
            mHomePresenter.getHomePageData(false);
        }
    }

    @Override
    protected int getSuccessResId() {
        return R.layout.fragment_home;
    }

}
