package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.dialog.BuyDialog;
import com.sylario.app.huhuidiom.dialog.LoginDialog;
import com.sylario.app.huhuidiom.service.RetrofitManager;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * The host's part for the tests and the start example. Before the app starts, it starts the
 * stand-in server and points the app at it, and lets Robolectric pass for the Android VM, so that
 * Retrofit and OkHttp pick their Android platforms and answers arrive on the main thread as on a
 * device. It gives Robolectric's media player the media's duration, does the WeChat app's part,
 * runs the main looper until what the app fetched has arrived, and closes the screens a test
 * opened.
 */
public abstract class AppHost {
    private static StubServer sServer;
    private final List<ActivityController<?>> mStarted = new ArrayList<>();
    private final Map<String, Object[]> mOwnAnswers = new ConcurrentHashMap<>();
    private final List<String> mOwnAsked = new CopyOnWriteArrayList<>();
    private HttpServer mOwnServer;
    private Retrofit mAppRetrofit;

    @BeforeClass
    public static synchronized void startHost() {
        if (sServer == null) {
            System.setProperty("java.vm.name", "Dalvik");
            sServer = StubServer.start(0);
            System.setProperty("idiom.server", sServer.baseUrl());
        }
    }

    /**
     * Each test gets a new Application, but the app's singletons outlive it: each test starts as a
     * fresh install would, logged out, with no login listener and no dialog just shown. Every media
     * file of the stand-in server lasts three seconds and takes 100 ms to prepare.
     */
    @Before
    public void freshApp() throws ReflectiveOperationException {
        SharedPreferencesPresenter.getInstance().clear();
        WXLoginUtil.getWXLoginUtil().setOnWeChatLoginListener(null);
        for (Class<?> dialog : new Class<?>[] {LoginDialog.class, BuyDialog.class}) {
            Field shown = dialog.getDeclaredField("showTime");
            shown.setAccessible(true);
            shown.setLong(null, 0);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_000, 100));
    }

    protected static StubServer server() {
        return sServer;
    }

    /** Starts the screen an intent names, as the system would. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mStarted.add(controller);
        return controller.get();
    }

    /** Starts the screen that from asked for last, which must be of the given type. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    @After
    public void closeScreens() throws ReflectiveOperationException {
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            mStarted.get(i).pause().stop().destroy();
        }
        mStarted.clear();
        if (mOwnServer != null) {
            retrofitField().set(RetrofitManager.getInstance(), mAppRetrofit);
            mOwnServer.stop(0);
        }
    }

    /**
     * Logs in through the app's WeChat login as the WeChat user of this code (each code its own
     * user of the stand-in server), with the code the WeChat app would hand over.
     */
    protected static void login(String code) {
        WXLoginUtil.getWXLoginUtil().getWXLoginResult(code);
        waitUntil(ToolHelper::isLogin);
    }

    /** Orders the album for the logged-in user through the app's confirm call; the order is then paid. */
    protected static void buy(int cateId) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("cate_id", String.valueOf(cateId));
        params.put("pay_method", "2");
        RetrofitManager.getInstance().getApiWithRetrofit().confirmPay(params).execute();
        for (StubServer.Order order : server().orders().values()) {
            if (order.cateId == cateId && order.ssoId.equals(ToolHelper.getSso_id())) {
                order.payStatus = 2;
            }
        }
    }

    /**
     * For answers the stand-in server never gives: points the app's Retrofit (its own client and
     * interceptor) at a server of the test's own, which answers each path as answer() set it
     * (404 when unset); undone after the test.
     */
    protected void useOwnServer() throws IOException, ReflectiveOperationException {
        mOwnServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mOwnServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Object[] answer = mOwnAnswers.getOrDefault(path, new Object[] {404, ""});
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            mOwnAsked.add(path);
        });
        mOwnServer.start();
        mAppRetrofit = (Retrofit) retrofitField().get(RetrofitManager.getInstance());
        retrofitField().set(RetrofitManager.getInstance(), mAppRetrofit.newBuilder()
                .baseUrl("http://127.0.0.1:" + mOwnServer.getAddress().getPort()).build());
    }

    protected void answer(String path, int code, String body) {
        mOwnAnswers.put(path, new Object[] {code, body});
    }

    /** How often the own server has answered this path. */
    protected long asked(String path) {
        return mOwnAsked.stream().filter(path::equals).count();
    }

    private static Field retrofitField() throws NoSuchFieldException {
        Field field = RetrofitManager.class.getDeclaredField("mRetrofit");
        field.setAccessible(true);
        return field;
    }

    /**
     * The WeChat app's part: makes the package the SDK checks ("com.tencent.mm", signed with the
     * certificate the SDK compares against, read from the SDK itself) visible to the package manager,
     * with the pay entry the SDK looks up in its meta-data.
     */
    protected static void installWeChat() throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What the SDK last handed to the WeChat app. */
    protected static Intent weChatRequest() {
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return toWeChat;
    }

    /**
     * WeChat's answer as the SDK's own channel sends it to an app's entry screen: the answer's
     * bundle, WeChat's token and the checked message fields. Returns the intent to start entry with.
     */
    protected static Intent weChatAnswer(BaseResp resp, Class<?> entry) {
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

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
