package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.activity.SettingActivity;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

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

    @After
    public void closeMain() {
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
    }

    @Test
    public void weChatLoginFillsTheMyTabAndLogoutEmptiesIt() {
        installWeChat();
        MainActivity main = openMyTab();
        TextView name = main.findViewById(R.id.my_name);
        TextView version = main.findViewById(R.id.my_version);
        assertEquals("未登录", name.getText().toString());

        tapLogin(main);
        assertEquals("wechat_login", new SendAuth.Req(weChatRequest().getExtras()).state);
        start(WXEntryActivity.class, answer(authAnswer(BaseResp.ErrCode.ERR_OK, "code-of-" + System.nanoTime()),
                WXEntryActivity.class));
        waitUntil(() -> !"未登录".equals(name.getText().toString()));
        StubServer.User user = server().users().get(ToolHelper.getSso_id());
        assertEquals(user.nickname, name.getText().toString());
        assertTrue(version.getText().toString().endsWith("ID：" + user.ssoId));
        assertFalse(main.findViewById(R.id.my_login).isShown());

        main.findViewById(R.id.my_setting).performClick();
        mMain.pause();
        SettingActivity setting = follow(main, SettingActivity.class);
        assertTrue(setting.mLoginOut.isShown());
        setting.mLoginOut.performClick();
        assertTrue(setting.isFinishing());
        mMain.resume();
        assertEquals("未登录", name.getText().toString());
        assertTrue(version.getText().toString().endsWith("ID：0"));
    }

    @Test
    public void refusedAuthAndRefusedCodeStoreNothing() {
        installWeChat();
        MainActivity main = openMyTab();
        int tokenCalls = server().requests("/sns/oauth2/access_token").size();

        // WeChat answers that the user denied the sign-in: no code is traded.
        tapLogin(main);
        weChatRequest();
        ShadowToast.reset();
        start(WXEntryActivity.class, answer(authAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED, null), WXEntryActivity.class));
        assertTrue(ShadowToast.showedToast("登录失败"));
        assertEquals(tokenCalls, server().requests("/sns/oauth2/access_token").size());

        // The sign-in service refuses the code WeChat handed over.
        tapLogin(main);
        weChatRequest();
        ShadowToast.reset();
        start(WXEntryActivity.class, answer(authAnswer(BaseResp.ErrCode.ERR_OK, ""), WXEntryActivity.class));
        waitUntil(() -> ShadowToast.showedToast("登录失败"));
        assertEquals(tokenCalls + 1, server().requests("/sns/oauth2/access_token").size());
        for (String key : new String[] {"openid", "unionid", "icon", "sex", "nickname", "sso_id", "sign"}) {
            assertFalse(key, SharedPreferencesPresenter.getInstance().contains(key));
        }
        assertEquals("未登录", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
    }

    @Test
    public void withoutWeChatLoginAsksToInstallItAndStartsNothing() {
        MainActivity main = openMyTab();
        tapLogin(main);
        assertEquals("请先安装微信客户端，使用微信登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ToolHelper.isNotLogin());
    }

    /** Starts the app logged out (the preferences singleton outlives a test's Application) on the My tab. */
    private MainActivity openMyTab() {
        SharedPreferencesPresenter.getInstance().clear();
        mMain = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity main = mMain.get();
        main.findViewById(R.id.main_tab_my).performClick();
        return main;
    }

    /** Taps login, then the dialog's WeChat button. LoginDialog ignores a show within 500 ms of the last. */
    private static void tapLogin(MainActivity main) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(R.id.my_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).performClick();
    }

    /** What the SDK last handed to the WeChat app. */
    static Intent weChatRequest() {
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return toWeChat;
    }

    private static SendAuth.Resp authAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_login";
        return resp;
    }

    /**
     * The WeChat app's part: makes the package the SDK checks ("com.tencent.mm", signed with the
     * certificate the SDK compares against, read from the SDK itself) visible to the package manager,
     * with the pay entry the SDK looks up in its meta-data.
     */
    static void installWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(sdkWeChatCertificate())};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private static String sdkWeChatCertificate() {
        try {
            Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * WeChat's answer as the SDK's own channel sends it to an app's entry screen: the answer's
     * bundle, WeChat's token and the checked message fields. Returns the intent to start entry with.
     */
    static Intent answer(BaseResp resp, Class<?> entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.launchMode = 0;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }
}
