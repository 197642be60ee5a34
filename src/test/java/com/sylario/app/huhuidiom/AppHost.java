package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.utils.WXLoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The host's part for the tests and the start example. Before the app starts, it starts the
 * stand-in server and points the app at it, and lets Robolectric pass for the Android VM, so that
 * Retrofit and OkHttp pick their Android platforms and answers arrive on the main thread as on a
 * device. It gives Robolectric's media player the media's duration, runs the main looper until
 * what the app fetched has arrived, and closes the screens a test opened.
 */
public abstract class AppHost {
    private static StubServer sServer;
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @BeforeClass
    public static synchronized void startHost() {
        if (sServer == null) {
            System.setProperty("java.vm.name", "Dalvik");
            sServer = StubServer.start(0);
            System.setProperty("idiom.server", sServer.baseUrl());
        }
    }

    /** Every media file of the stand-in server lasts three seconds and takes 100 ms to prepare. */
    @Before
    public void mediaDuration() {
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

    /** Logs in through the app's WeChat login, with the code the WeChat app would hand over. */
    protected static void login() {
        WXLoginUtil.getWXLoginUtil().getWXLoginResult("test-code");
        waitUntil(ToolHelper::isLogin);
    }

    @After
    public void closeScreens() {
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            mStarted.get(i).pause().stop().destroy();
        }
        mStarted.clear();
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
