/*
 * OkHttp interceptor, installed by RetrofitManager, that adds the same device, app and session
 * fields to outgoing requests before they are sent. GET requests get them as extra query
 * parameters, and form POSTs get them appended to a rebuilt form body. Any other method or body
 * type goes out unchanged, and requests to a host containing api.weixin.qq are skipped in both
 * cases. Values are read fresh on each request, so sign, sso_id and timestamp follow the current
 * stored state.
 */
package com.sylario.app.huhuidiom.service;

import android.os.Build;

import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;
import com.sylario.app.huhuidiom.utils.DeviceUtil;
import com.sylario.app.huhuidiom.utils.ScreenUtil;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamInterceptor implements Interceptor {

    private static final String TAG = "CommonParamInterceptor";
    private static final String REQUEST_METHOD_GET = "GET";
    private static final String REQUEST_METHOD_POST = "POST";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Only the request passed to proceed is sent, so the rewritten copy must replace original
        // here.
        if (REQUEST_METHOD_GET.equals(original.method())) {
            original = addGetBaseParams(original);
        } else if (REQUEST_METHOD_POST.equals(original.method())) {
            original =  addPostBaseParams(original);
        }
        return chain.proceed(original);
    }

    /**
     * 给get请求加上公共参数
     * @param original
     * @return
     */
    private Request addGetBaseParams(Request original){
        // The host is matched by substring. When idiom.server is set, URL_WX_ACCESS_TOKEN and
        // URL_WX_USER_INFO resolve to that server's host, which does not match unless it contains
        // the same text, so they get the fields too.
        if (original.url().host().contains("api.weixin.qq")){
            return original;
        }
        // addQueryParameter appends, so a name the caller already set appears twice rather than
        // being replaced. A null channel is sent as an empty string, and timestamp is in whole
        // seconds: 1700000000999 ms becomes 1700000000.
        HttpUrl httpUrl = original.url()
                .newBuilder()
                .addQueryParameter("device_name", Build.MODEL)
                .addQueryParameter("ident", "idiom")
                .addQueryParameter("os", "android")
                .addQueryParameter("os_version", AppUtil.getVersionName())
                .addQueryParameter("own_version", AppUtil.getVersionCode())
                .addQueryParameter("dev_os_version", Build.VERSION.RELEASE)
                .addQueryParameter("channel", AnalyticsConfig.getChannel(BaseApplication.getAppContext()) != null ?
                        AnalyticsConfig.getChannel(BaseApplication.getAppContext()) : "")
                .addQueryParameter("sign", SharedPreferencesPresenter.getInstance().get("sign", "") + "")
                .addQueryParameter("screen_size", ScreenUtil.getScreenSize().toString())
                .addQueryParameter("uuid", DeviceUtil.getUniqueId())
                .addQueryParameter("timestamp", System.currentTimeMillis() / 1000 + "")
                .build();
        // sso_id is added whatever the login state, taken from ToolHelper.getSso_id().
        if (ToolHelper.isLogin()) {
            httpUrl = httpUrl.newBuilder()
                    .addQueryParameter("sso_id", ToolHelper.getSso_id())
                    .build();
        } else {
            httpUrl = httpUrl.newBuilder()
                    .addQueryParameter("sso_id", ToolHelper.getSso_id())
                    .build();
        }
        return original.newBuilder()
                .url(httpUrl)
                .build();
    }

    /**
     * 给post请求加上公共参数
     * @param original
     * @return
     */
    private Request addPostBaseParams(Request original){
        if (original.url().host().contains("api.weixin.qq")){
            return original;
        }
        // Only a FormBody is rebuilt; a multipart, JSON or empty POST keeps its body and gets no
        // common fields.
        if (original.body() instanceof FormBody) {
            FormBody oldFormBody = (FormBody) original.body();
            FormBody.Builder paramsBuilder = new FormBody.Builder();
            // name(i) and value(i) return decoded text and add encodes it again, so the copy keeps
            // the caller's values, and the common fields follow after them.
            for (int i = 0; i < oldFormBody.size(); i++) {
                if (oldFormBody.value(i) != null) {
                    paramsBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
                }
            }
            paramsBuilder
                    .add("device_name", Build.MODEL)
                    .add("ident", "idiom")
                    .add("os", "android")
                    .add("os_version", AppUtil.getVersionName())
                    .add("own_version", AppUtil.getVersionCode())
                    .add("dev_os_version", Build.VERSION.RELEASE)
                    .add("channel", AnalyticsConfig.getChannel(BaseApplication.getAppContext()) != null ?
                            AnalyticsConfig.getChannel(BaseApplication.getAppContext()) : "")
                    .add("sign", SharedPreferencesPresenter.getInstance().get("sign", "") + "")
                    .add("screen_size", ScreenUtil.getScreenSize().toString())
                    .add("uuid", DeviceUtil.getUniqueId())
                    .add("timestamp", System.currentTimeMillis() / 1000 + "");
            if (ToolHelper.isLogin()) {
                paramsBuilder.add("sso_id", ToolHelper.getSso_id());
            } else {
                paramsBuilder.add("sso_id",ToolHelper.getSso_id());
            }

            FormBody newFormBody = paramsBuilder.build();
            // post() puts the new body on a copy of the request; the request passed in is left
            // unchanged.
            original = original.newBuilder()
                    .post(newFormBody)
                    .build();
        }
        return original;
    }
}
