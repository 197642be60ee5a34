/*
 * Settings screen with rows that open the agreement, policy and contact screens, plus a logout
 * entry shown only when a user is logged in. initView decides the logout entry's visibility, marks
 * the page as loaded and wires the header buttons. initEvent attaches the click handlers. Logging
 * out deletes seven stored account keys from shared preferences and closes the screen.
 */
package com.sylario.app.huhuidiom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class SettingActivity extends BaseActivity{
    @BindView(R.id.setting_head_view)
    public BaseHeadView mHeadView;
    @BindView(R.id.setting_agreement)
    public RelativeLayout mSettingAgreement;
    @BindView(R.id.setting_policy)
    public RelativeLayout mSettingPolicy;
    @BindView(R.id.setting_call)
    public RelativeLayout mSettingCall;
    @BindView(R.id.setting_login_out)
    public TextView mLoginOut;



    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getSuccessViewResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // INVISIBLE rather than GONE keeps the logout entry's space in the layout when no user is
        // logged in.
        if (ToolHelper.isLogin()) {
            mLoginOut.setVisibility(View.VISIBLE);
        } else {
            mLoginOut.setVisibility(View.INVISIBLE);
        }
        // Nothing is fetched for this screen, so it moves straight to the SUCCESS state.
        setupState(Constants.State.SUCCESS);
        // The header's play button opens the audio player, and its back button closes this screen.
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.SETTING, null, new BaseHeadView.OnHeadViewClickListener() {
            @Override
            public void gotoPlayActivity() {
                Intent intent = new Intent(SettingActivity.this, PlayAudioActivity.class);
                startActivity(intent);
            }

            @Override
            public void backClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {
        // Deletes the stored account keys one at a time and then finishes, so the logout entry's
        // visibility never needs to be refreshed on this screen.
        mLoginOut.setOnClickListener(v -> {
            SharedPreferencesPresenter.getInstance().remove("openid");
            SharedPreferencesPresenter.getInstance().remove("unionid");
            SharedPreferencesPresenter.getInstance().remove("icon");
            SharedPreferencesPresenter.getInstance().remove("sex");
            SharedPreferencesPresenter.getInstance().remove("nickname");
            SharedPreferencesPresenter.getInstance().remove("sso_id");
            SharedPreferencesPresenter.getInstance().remove("sign");
            finish();
        });

        // The policy row opens PolicyAgreementActivity, while the agreement row further down opens
        // a separate screen, AgreementActivity.
        mSettingPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, PolicyAgreementActivity.class);
            startActivity(intent);
        });

        mSettingCall.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, CallActivity.class);
            startActivity(intent);
        });

        mSettingAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, AgreementActivity.class);
            startActivity(intent);
        });
    }

}
