/*
 * Drives WeChat login from the My tab against the stub server. A tap on login opens a dialog whose
 * WeChat button sends a SendAuth request, and the test hands WXEntryActivity a made-up answer; the
 * code is then traded at the sign-in service's token endpoint and the app server's login, and the
 * header fills in. mMain keeps the MainActivity controller so a test can pause it while settings
 * runs and resume it to see the header emptied, and closeMain tears it down after each test. Every
 * failing path must show 登录失败 and store no login keys.
 */
package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.activity.SettingActivity;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** WeChat login from the My tab, the header it fills, and logout from settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHost {
    /** Driven here, not through start, so that it can be paused for settings and resumed after. */
    private ActivityController<MainActivity> mMain;

    /**
     * Takes the main screen through pause, stop and destroy so it does not stay live into the next
     * test.
     */
    @After
    public void closeMain() {
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
    }

    @Test
    public void weChatLoginFillsTheMyTabAndLogoutEmptiesIt() throws Exception {
        installWeChat();
        MainActivity main = openMyTab();
        TextView name = main.findViewById(R.id.my_name);
        TextView version = main.findViewById(R.id.my_version);
        assertEquals("未登录", name.getText().toString());

        tapLogin(main);
        // The request carries state "wechat_login", the same state authAnswer puts in every
        // answer.
        assertEquals("wechat_login", new SendAuth.Req(weChatRequest().getExtras()).state);
        // The code is made unique with nanoTime; with it the token and login calls succeed.
        start(WXEntryActivity.class, weChatAnswer(authAnswer(BaseResp.ErrCode.ERR_OK, "code-of-" + System.nanoTime()),
                WXEntryActivity.class));
        waitUntil(() -> !"未登录".equals(name.getText().toString()));
        // The logged-in user is looked up in the stub server by the sso_id the app stored.
        StubServer.User user = server().users().get(ToolHelper.getSso_id());
        assertEquals(user.nickname, name.getText().toString());
        assertTrue(version.getText().toString().endsWith("ID：" + user.ssoId));
        assertFalse(main.findViewById(R.id.my_login).isShown());

        main.findViewById(R.id.my_setting).performClick();
        // Paused as the activity would be when settings covers it, so resume below re-reads the
        // login state.
        mMain.pause();
        SettingActivity setting = follow(main, SettingActivity.class);
        assertTrue(setting.mLoginOut.isShown());
        setting.mLoginOut.performClick();
        assertTrue(setting.isFinishing());
        mMain.resume();
        // After logout the header is back to 未登录, with ID 0 in the version line.
        assertEquals("未登录", name.getText().toString());
        assertTrue(version.getText().toString().endsWith("ID：0"));
    }

    @Test
    public void refusedAuthCodeAndLoginStoreNothing() throws Exception {
        installWeChat();
        MainActivity main = openMyTab();
        // Baseline token count, so each step below checks only its own calls.
        int tokenCalls = server().requests("/sns/oauth2/access_token").size();

        // WeChat answers that the user denied the sign-in: no code is traded.
        tapLogin(main);
        weChatRequest();
        // Reset so showedToast sees only this step's toasts.
        ShadowToast.reset();
        start(WXEntryActivity.class, weChatAnswer(authAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED, null), WXEntryActivity.class));
        assertTrue(ShadowToast.showedToast("登录失败"));
        // A denial makes no token call.
        assertEquals(tokenCalls, server().requests("/sns/oauth2/access_token").size());

        // The sign-in service refuses the code WeChat handed over.
        tapLogin(main);
        weChatRequest();
        ShadowToast.reset();
        start(WXEntryActivity.class, weChatAnswer(authAnswer(BaseResp.ErrCode.ERR_OK, ""), WXEntryActivity.class));
        waitUntil(() -> ShadowToast.showedToast("登录失败"));
        // An empty code still reaches the token endpoint once, which refuses it.
        assertEquals(tokenCalls + 1, server().requests("/sns/oauth2/access_token").size());

        // The app server refuses the login that WeChat's sign-in allowed.
        useOwnServer();
        answer("/huhuapi/Newstartup/wechatLogin.html", 200, "{\"status\":false}");
        tapLogin(main);
        weChatRequest();
        ShadowToast.reset();
        start(WXEntryActivity.class, weChatAnswer(authAnswer(BaseResp.ErrCode.ERR_OK, "code-refused"), WXEntryActivity.class));
        waitUntil(() -> ShadowToast.showedToast("登录失败"));
        assertEquals(1, asked("/huhuapi/Newstartup/wechatLogin.html"));
        // None of the login keys is stored after a refused login.
        for (String key : new String[] {"openid", "unionid", "icon", "sex", "nickname", "sso_id", "sign"}) {
            assertFalse(key, SharedPreferencesPresenter.getInstance().contains(key));
        }
        assertEquals("未登录", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
    }

    @Test
    public void withoutWeChatLoginAsksToInstallItAndStartsNothing() {
        // WeChat is not installed in this test, so the login tap goes no further than the toast.
        MainActivity main = openMyTab();
        tapLogin(main);
        assertEquals("请先安装微信客户端，使用微信登录", ShadowToast.getTextOfLatestToast());
        // No activity is started, and the app stays logged out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ToolHelper.isNotLogin());
    }

    /** Starts the app, logged out, on the My tab. */
    private MainActivity openMyTab() {
        // setup() takes the activity through create, start and resume, and the controller is kept
        // for pausing and teardown.
        mMain = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity main = mMain.get();
        main.findViewById(R.id.main_tab_my).performClick();
        return main;
    }

    /** Taps login, then the dialog's WeChat button. LoginDialog ignores a show within 500 ms of the last. */
    private static void tapLogin(MainActivity main) {
        try {
            // Sleeping past the 500 ms window makes each login tap in one test open a fresh
            // dialog.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(R.id.my_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).performClick();
    }

    /**
     * Builds the answer WeChat would return; a null or empty code stands for a denied or refused
     * sign-in.
     */
    private static SendAuth.Resp authAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_login";
        return resp;
    }
}
