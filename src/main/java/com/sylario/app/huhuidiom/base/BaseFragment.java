/*
 * Fragment counterpart of the five-state container: onCreateView inflates the root, stacks the
 * success, empty, error, loading and data-error views in base_container, binds views, then calls
 * initView, initEvent and initPresenter, all of which do nothing by default. setupState shows at
 * most one state view, retry taps go to onRetryClick, and onDestroy unbinds and then calls
 * release.
 */
package com.sylario.app.huhuidiom.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.utils.Constants;

public abstract class BaseFragment extends Fragment {
    private View mSuccessView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mDataErrorView;
    private FrameLayout mBaseContainer;
    private Constants.State mCurrentState = Constants.State.NONE;
    private Unbinder mBind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadRootView can be overridden, but its layout must still hold base_container, or adding
        // the state views fails.
        View root = loadRootView(inflater, container);

        mBaseContainer = root.findViewById(R.id.base_container);
        // State views are inflated with container as parent but not attached, so their XML root
        // layout params are kept.
        loadStateView(inflater, container);

        // Bound against root because the fragment's own view is not set until onCreateView
        // returns; it runs after loadStateView so the views added there can be searched, and
        // throws if either retry id is missing.
        mBind = ButterKnife.bind(this, root);

        initView();
        initEvent();
        initPresenter();
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created, so unbinding is skipped then.
        if(mBind != null) {
            mBind.unbind();
        }
        release();
    }

    protected void release() {
        //在子类实现
    }

    /**
     * 加载5种状态的View
     */
    private void loadStateView(LayoutInflater inflater, ViewGroup container) {
        mSuccessView = loadSuccessView(inflater, container);
        mEmptyView = loadEmptyView(inflater, container);
        mLoadingView = loadLoading(inflater, container);
        mErrorView = loadErrorView(inflater, container);
        mDataErrorView = loadDataErrorView(inflater, container);

        mBaseContainer.addView(mSuccessView);
        mBaseContainer.addView(mEmptyView);
        mBaseContainer.addView(mErrorView);
        mBaseContainer.addView(mLoadingView);
        mBaseContainer.addView(mDataErrorView);
        // Every state view starts hidden.
        setupState(Constants.State.NONE);
    }

    /**
     * 控制UI隐藏显示
     * @param state 状态
     */
    public void setupState(Constants.State state) {
        // Visibility follows the single state argument: for EMPTY only the empty view is VISIBLE
        // and the other four are GONE, while NONE matches none of the five.
        mSuccessView.setVisibility(state == Constants.State.SUCCESS ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(state == Constants.State.EMPTY ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == Constants.State.ERROR ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(state == Constants.State.LOADING ? View.VISIBLE : View.GONE);
        mDataErrorView.setVisibility(state == Constants.State.DATA_ERROR ? View.VISIBLE : View.GONE);
    }

    protected View loadErrorView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_error, container, false);
    }

    protected View loadDataErrorView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_data_error, container, false);
    }

    protected View loadLoading(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    protected View loadEmptyView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    /**
     * Private here, so subclasses change the success view only through getSuccessResId.
     */
    private View loadSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getSuccessResId(), container, false);
    }

    protected View loadRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.base_fragment_layout,container, false);
    }

    protected abstract int getSuccessResId();

    protected void initView() {

    }

    protected void initEvent() {

    }

    protected void initPresenter() {

    }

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
