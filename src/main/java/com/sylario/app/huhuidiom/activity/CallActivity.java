/*
 * Static contact page. It switches straight to the success view and shows one fixed message under
 * a header whose buttons open the audio player or close the screen.
 */
package com.sylario.app.huhuidiom.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.view.BaseHeadView;

/**
 * Contact page opened from the settings. It shows one fixed line, so it has no presenter and no
 * state other than SUCCESS.
 */
public class CallActivity extends BaseActivity {
    @BindView(R.id.call_head_view)
    public BaseHeadView mHeadView;
    @BindView(R.id.call_content)
    public TextView mContentView;

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_call;
    }

    @Override
    protected void initView() {
        // Nothing is loaded, so the success view is shown right away rather than a loading state.
        setupState(Constants.State.SUCCESS);
        mContentView.setText("如有问题或建议，请在应用商店页面给我们留言。");
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.CALL, null, new BaseHeadView.OnHeadViewClickListener() {
            @Override
            public void gotoPlayActivity() {
                Intent intent = new Intent(CallActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }

            @Override
            public void backClickListener() {
                finish();
            }
        });
    }

    /**
     * Left empty because the page has no data to fetch and no callback to register.
     */
    @Override
    protected void initPresenter() {

    }
}
