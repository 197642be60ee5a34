/*
 * Gives each screen a five-state container: a success view from the subclass plus shared empty,
 * loading, error and data-error views, all stacked in one FrameLayout, with setupState showing at
 * most one of them. onCreate fixes the order: root layout, state views, view binding, status bar,
 * density, then the subclass hooks initView, initEvent and initPresenter. Taps on the two retry
 * views reach onRetryClick, and onDestroy unbinds before calling release.
 */
package com.sylario.app.huhuidiom.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.DensityUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private View mSuccessView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mDataErrorView;
    private FrameLayout mBaseContainer;
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootLayoutResId());

        // The layout from getRootLayoutResId must contain base_container; otherwise this is null
        // and loadStateView fails on the first addView.
        mBaseContainer = findViewById(R.id.base_container);
        loadStateView();

        // Binding comes after loadStateView so that the views added there are already in the
        // window when the retry ids are looked up; the binding throws if either id is missing.
        mBind = ButterKnife.bind(this);

        initStatusBarStyle();

        //初始化适配
        DensityUtils.setDefault(this);

        initView();
        initEvent();
        initPresenter();
    }

    protected void initStatusBarStyle() {
        ImmersionBar.with(this)
                .flymeOSStatusBarFontColor(R.color.black)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.themeBack)
                .barColor(R.color.themeBack)
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBind stays null if onCreate stopped before binding, so unbinding is skipped in that
        // case.
        if(mBind != null) {
            mBind.unbind();
        }
        release();
    }

    protected void release() {

    }

    /**
     * 加载5种状态的View
     */
    private void loadStateView() {
        mSuccessView = loadSuccessView();
        mEmptyView = loadEmptyView();
        mLoadingView = loadLoading();
        mErrorView = loadErrorView();
        mDataErrorView = loadDataErrorView();

        // The views were inflated with no parent, so their XML root layout params are dropped and
        // addView gives each one FrameLayout's default of match_parent in both directions.
        mBaseContainer.addView(mSuccessView);
        mBaseContainer.addView(mEmptyView);
        mBaseContainer.addView(mErrorView);
        mBaseContainer.addView(mLoadingView);
        mBaseContainer.addView(mDataErrorView);
        // Every state view starts hidden until a subclass picks a state.
        setupState(Constants.State.NONE);
    }

    /**
     * 控制UI隐藏显示
     * @param state 状态
     */
    public void setupState(Constants.State state) {
        // Each view is visible only when state equals its own constant, so NONE hides all five;
        // for example LOADING shows just the loading view and sets the other four to GONE, which
        // also frees their layout space.
        mSuccessView.setVisibility(state == Constants.State.SUCCESS ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(state == Constants.State.EMPTY ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == Constants.State.ERROR ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(state == Constants.State.LOADING ? View.VISIBLE : View.GONE);
        mDataErrorView.setVisibility(state == Constants.State.DATA_ERROR ? View.VISIBLE : View.GONE);
    }

    protected View loadErrorView() {
        return LayoutInflater.from(this).inflate(R.layout.fragment_error, null, false);
    }

    protected View loadLoading() {
        return LayoutInflater.from(this).inflate(R.layout.fragment_loading, null, false);
    }

    protected View loadDataErrorView() {
        return LayoutInflater.from(this).inflate(R.layout.fragment_data_error, null, false);
    }

    protected View loadEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.fragment_empty, null, false);
    }

    protected View loadSuccessView() {
        int resId = getSuccessViewResId();
        return LayoutInflater.from(this).inflate(resId, null, false);
    }

    protected int getRootLayoutResId() {
        return R.layout.base_fragment_layout;
    }

    /**
     * Layout for the success view, which holds the subclass's real content.
     */
    protected abstract int getSuccessViewResId();

    protected abstract void initView();

    protected void initEvent() {

    }

    protected abstract void initPresenter();

    /**
     * Both retry targets lead to the same onRetryClick, so a subclass overrides one method to
     * reload.
     */
    @OnClick(R.id.network_error_tips)
    public void retry() {
        onRetryClick();
    }

    @OnClick(R.id.data_error_rl)
    public void data_error_retry() {
        onRetryClick();
    }

    protected void onRetryClick() {
        //点击重试

    }
}
