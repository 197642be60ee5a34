package com.sylario.app.huhuidiom.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.fragment.HomeFragment;
import com.sylario.app.huhuidiom.fragment.MyFragment;
import com.sylario.app.huhuidiom.utils.Constants;

/**
 * Start screen: the home and my pages share main_container, and the bottom tabs show one and hide
 * the other.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG_HOME = "main_home";
    private static final String TAG_MY = "main_my";

    @BindView(R.id.main_tabs)
    public RadioGroup mTabs;

    private Fragment mHomeFragment;
    private Fragment mMyFragment;

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setupState(Constants.State.SUCCESS);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has already restored both pages with their shown or
        // hidden state, so they are only looked up, not added again.
        mHomeFragment = fragmentManager.findFragmentByTag(TAG_HOME);
        mMyFragment = fragmentManager.findFragmentByTag(TAG_MY);
        if (mHomeFragment == null || mMyFragment == null) {
            mHomeFragment = new HomeFragment();
            mMyFragment = new MyFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.main_container, mHomeFragment, TAG_HOME)
                    .add(R.id.main_container, mMyFragment, TAG_MY)
                    .hide(mMyFragment)
                    .commit();
            mTabs.check(R.id.main_tab_home);
        }
    }

    @Override
    protected void initEvent() {
        mTabs.setOnCheckedChangeListener((group, checkedId) -> {
            boolean showMy = checkedId == R.id.main_tab_my;
            getSupportFragmentManager().beginTransaction()
                    .show(showMy ? mMyFragment : mHomeFragment)
                    .hide(showMy ? mHomeFragment : mMyFragment)
                    .commit();
        });
    }

    @Override
    protected void initPresenter() {

    }
}
