/*
 * Sets up process-wide services once at startup: analytics, screen density, the app context, a
 * startup statistics request, the audio player, silenced logging, the WeChat API and a main-thread
 * Handler. Static getters hand out the context, the Handler and the WeChat API, which stay null
 * until onCreate has assigned them.
 */
package com.sylario.app.huhuidiom.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.lzx.starrysky.StarrySky;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.utils.DensityUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";

    private static Context appContext;
    private static Handler sHandler;
    private static IWXAPI mWXApi;

    public static Handler getHandler() {
        return sHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", null);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);

        DensityUtils.setDensity(this);
        // Stored for getAppContext; being the application context, it outlives any activity.
        appContext = getApplicationContext();


        //上报启动统计
        initStatic();
        //初始化播放器
        initAudioPlayer();

        //初始化视频播放器
        initVideoPlayer();

        //初始化日志工具
        initLogger();

        //初始化微信
        initWX();

        // Created in onCreate on the main thread, so messages posted to it run on the main looper.
        sHandler = new Handler();
        // 打开日志
        UMConfigure.setLogEnabled(true);

    }

    private void initStatic() {
        // Reports a single app_startup event; both callbacks are empty, so the response and any
        // failure are ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("operate", "app_startup");
        IdiomApi.getInstance().staticWithAdvert(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void initWX() {
        // The third argument turns on signature checking; registerApp then registers this app ID
        // with WeChat.
        mWXApi = WXAPIFactory.createWXAPI(getBaseContext(), "YOUR_WX_APP_ID", true);
        mWXApi.registerApp("YOUR_WX_APP_ID");
    }

    private void initVideoPlayer() {

    }

    private void initAudioPlayer() {
        StarrySky.init(this)
                //设置是否为debug模式
                .setDebug(true)
                //是否开启通知栏
                .setNotificationSwitch(true)
                //设置通知栏样式
                .setNotificationType(1)
                //设置是否边听边缓存
                .setOpenCache(false)
                //设置是否自动管理音频焦点
                .setAutoManagerFocus(true)
                //完成配置
                .apply();
    }

    /**
     * 初始化日志工具，关闭所有输出
     */
    private void initLogger() {
        // The adapter rejects every priority and tag, so Logger calls anywhere in the app print
        // nothing.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static IWXAPI getWXApi() {
        return mWXApi;
    }
}
