/*
 * Shows the bundled user policy text under a header whose back action closes the screen and whose
 * play action opens the audio player. The text comes from a string resource, so there is no
 * loading phase and no presenter to set up.
 */
package com.sylario.app.huhuidiom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.view.BaseHeadView;

@SuppressLint("NonConstantResourceId")
@SuppressWarnings({"all"})
public class AgreementActivity extends BaseActivity {

    private static final String TAG = "AgreementActivity";
    @BindView(R.id.agreement_head_view)
    public BaseHeadView mHeadView;
    @BindView(R.id.agreement_content)
    public TextView mContentView;

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Goes straight to the success state, because the content is a local resource and never
        // needs a network request.
        setupState(Constants.State.SUCCESS);
        String content = getResources().getString(R.string.idiom_user_policy);
        mContentView.setText(content);
        // Marks the header as the agreement variant. Back calls finish, and the play icon starts
        // PlayAudioActivity on top of this screen.
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.AGREEMENT, null, new BaseHeadView.OnHeadViewClickListener() {
            @Override
            public void gotoPlayActivity() {
                Intent intent = new Intent(AgreementActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }
            @Override
            public void backClickListener() {
                finish();
            }
        });
    }
}
