/*
 * "My" page that shows the user's avatar, nickname and ID when logged in, and placeholders plus a
 * login button otherwise. setData reads the profile from SharedPreferencesPresenter and runs on
 * init, on every resume and after a successful WeChat login through LoginDialog. The history and
 * settings rows open their activities directly, while the purchases row asks for a login first.
 * MyPresenter is registered and unregistered, but its callbacks here do nothing.
 */
package com.sylario.app.huhuidiom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.activity.BuyAlbumActivity;
import com.sylario.app.huhuidiom.activity.HistoryActivity;
import com.sylario.app.huhuidiom.activity.PlayAudioActivity;
import com.sylario.app.huhuidiom.activity.SettingActivity;
import com.sylario.app.huhuidiom.base.BaseFragment;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.dialog.LoginDialog;
import com.sylario.app.huhuidiom.interfaces.IMyCallback;
import com.sylario.app.huhuidiom.presenter.MyPresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;
import com.sylario.app.huhuidiom.view.BaseHeadView;

public class MyFragment extends BaseFragment implements IMyCallback {
    @BindView(R.id.my_head_view)
    public BaseHeadView mHeadView;
    @BindView(R.id.my_activity_iv)
    public ImageView mActionView;
    @BindView(R.id.my_icon)
    public ImageView mIcon;
    @BindView(R.id.my_name)
    public TextView mName;
    @BindView(R.id.my_login)
    public TextView mLoginView;
    @BindView(R.id.my_listen_history)
    public LinearLayout mListenHistoryView;
    @BindView(R.id.my_buy_list)
    public LinearLayout mMyBuyView;
    @BindView(R.id.my_setting)
    public LinearLayout mMySettingView;
    @BindView(R.id.my_version)
    public TextView mVersion;
    @BindView(R.id.my_login_view)
    public LinearLayout mLoginBackView;
    private static final String TAG = "MyFragment";
    /**
     * Registered in initPresenter and unregistered in onDestroy.
     */
    private MyPresenter mMyPresenter;

    @Override
    protected void initEvent() {
        mListenHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HistoryActivity.class);
                startActivity(intent);
            }
        });
        mMyBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchases need a login. When logged out, the login dialog opens, and on success
                // the profile is refreshed and BuyAlbumActivity opens, so the tap carries on after
                // login. Failure or cancel leaves the user on this page.
                if (ToolHelper.isLogin()) {
                    Intent intent = new Intent(getContext(), BuyAlbumActivity.class);
                    startActivity(intent);
                } else {
                    LoginDialog.show(getContext(), true, new WXLoginUtil.OnWeChatLoginListener() {
                        @Override
                        public void weChatLoginSuccess() {
                            setData();
                            Intent intent = new Intent(getContext(), BuyAlbumActivity.class);
                            startActivity(intent);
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

            }
        });
        mMySettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });
        // The login text and the whole login area both route to weChatLogin.
        mLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatLogin();

            }
        });
        mActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLoginBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatLogin();
            }
        });
    }

    private void weChatLogin() {
        // Does nothing when already logged in, so tapping the profile area after login has no
        // effect.
        if (ToolHelper.isNotLogin()) {
            LoginDialog.show(getContext(), true, new WXLoginUtil.OnWeChatLoginListener() {
                @Override
                public void weChatLoginSuccess() {
                    // Only the profile is refreshed after login; no screen is opened.
                    setData();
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
    }

    @Override
    protected void initPresenter() {
        mMyPresenter = MyPresenter.getInstance();
        mMyPresenter.registerViewCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login or logout that happened while another screen
        // was in front.
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMyPresenter != null) {
            mMyPresenter.unRegisterViewCallback(this);
        }
    }

    @Override
    protected void initView() {
        // The state is set to SUCCESS straight away because everything shown comes from local
        // preferences rather than a request.
        setupState(Constants.State.SUCCESS);
        mHeadView.setOnHeadViewClickListener(Constants.HeadFromType.MY, "我的", new BaseHeadView.OnHeadViewClickListener() {
            @Override
            public void gotoPlayActivity() {
                Intent intent = new Intent(getContext(), PlayAudioActivity.class);
                startActivity(intent);
            }

            @Override
            public void backClickListener() {

            }
        });
        // Only the logged-in case is filled here; onResume calls setData again and covers the
        // logged-out one.
        if(ToolHelper.isLogin()){
            setData();
        }
    }

    private void setData() {
        if (ToolHelper.isLogin()) {
            // The avatar URL comes from the icon preference. ic_default_avatar shows while it
            // loads, and the image is cropped to a circle.
            Glide.with(this).load(SharedPreferencesPresenter.getInstance().get("icon", "").toString()).placeholder(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIcon);
            mName.setText(SharedPreferencesPresenter.getInstance().get("nickname", "").toString());
            mLoginView.setVisibility(View.GONE);
            // The ID falls back to 0 when no sso_id is stored, giving the same ID text as the
            // logged-out branch below.
            mVersion.setText("版本：" + AppUtil.getVersionName() + "   ID：" + SharedPreferencesPresenter.getInstance().get("sso_id", "0"));
        } else {
            // Logged-out users see ic_default_icon, a different image from the loading placeholder
            // above, and the ID always reads 0.
            mIcon.setImageResource(R.mipmap.ic_default_icon);
            mName.setText("未登录");
            mLoginView.setVisibility(View.VISIBLE);
            mVersion.setText("版本：" + AppUtil.getVersionName() + "   ID：0");
        }
    }

    @Override
    protected int getSuccessResId() {
        return R.layout.fragment_my;
    }

    /**
     * The IMyCallback state callbacks are left empty, and the page stays in the SUCCESS state set
     * in initView.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onError(Constants.HttpStateCode error) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDataError() {

    }
}
