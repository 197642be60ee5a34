/*
 * Shows the privacy policy text under a shared header view. The text comes straight from a string
 * resource and the success state is shown at once, so there is no presenter and no loading step.
 * The header's play action opens PlayAudioActivity, and its back action closes this screen.
 */
package com.sylario.app.huhuidiom.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class PolicyAgreementActivity extends BaseActivity {

    //头布局
    @BindView(R.id.agreement_head_view)
    public BaseHeadView mHeadView;

    //内容
    @BindView(R.id.agreement_content)
    public TextView mContentView;


    private static final String TAG = "PolicyAgreementActivity";

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_policy_agreement;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        setupState(Constants.State.SUCCESS);
        mContentView.setText(R.string.privacy_policy_detail);
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.PRIVACY_AGREEMENT, null, new BaseHeadView.OnHeadViewClickListener() {
            @Override
            public void gotoPlayActivity() {
                Intent intent = new Intent(PolicyAgreementActivity.this,PlayAudioActivity.class);
                startActivity(intent);
            }

            @Override
            public void backClickListener() {
                finish();
            }
        });
    }

}
