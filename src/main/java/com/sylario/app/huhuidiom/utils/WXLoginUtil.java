/*
 * Each of the three requests is enqueued with Retrofit and starts the next step only from its own
 * onResponse, passing openid and the profile fields forward as arguments rather than through
 * fields. Every reply first goes through parseResponse. Every failure path, whether from the
 * network or the content, goes through weChatLoginFailed, which shows a toast and tells the
 * listener. The only shared state is the singleton's listener. wxLogin merely sends the auth
 * request, and getWXLoginResult must then be given the code that comes back.
 */
package com.sylario.app.huhuidiom.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.base.BaseApplication;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.service.RequestConstant;
import com.sylario.app.huhuidiom.service.RetrofitManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WeChat login: the auth code from WXEntryActivity is exchanged for an access token, then the
 * user info, then the app's own login. Only a complete chain stores the user; any failure stores
 * nothing and goes to weChatLoginFailed.
 */
public class WXLoginUtil {
    private static final String TAG = "WXLoginUtil";
    /**
     * Both are sent only in the access token request, as the appid and secret parameters.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    private static WXLoginUtil sWXLoginUtil = null;
    /**
     * One listener for the whole singleton, read at the end of every step and by
     * weChatLoginFailed.
     */
    private OnWeChatLoginListener mListener = null;

    private WXLoginUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each making
     * an instance.
     */
    public static WXLoginUtil getWXLoginUtil() {
        if (sWXLoginUtil == null) {
            synchronized (WXLoginUtil.class) {
                if (sWXLoginUtil == null) {
                    sWXLoginUtil = new WXLoginUtil();
                }
            }
        }
        return sWXLoginUtil;
    }

    /**
     * 拉起微信授权
     */
    public WXLoginUtil wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what lets the access token later fetch the nickname, avatar
        // and sex in getWXUserInfo.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        BaseApplication.getWXApi().sendReq(req);
        return this;
    }

    /**
     * Replaces the previous listener; the last one set gets the result.
     */
    public void setOnWeChatLoginListener(OnWeChatLoginListener listener) {
        mListener = listener;
    }

    /**
     * 用授权 code 获取 access_token 和 openid
     */
    public void getWXLoginResult(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", WX_APP_ID);
        params.put("secret", WX_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        RetrofitManager.getInstance().getApiWithRetrofit()
                .getWXAccessToken(RequestConstant.URL_WX_ACCESS_TOKEN, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Null covers a non-200 code, an empty or unparseable body and a WeChat
                        // errcode, and all of these are treated as failure.
                        JSONObject json = parseResponse(response);
                        if (json == null) {
                            weChatLoginFailed();
                            return;
                        }
                        String accessToken = json.getString("access_token");
                        String openid = json.getString("openid");
                        // Both values are needed by the user info request, so a missing one ends
                        // the chain here.
                        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openid)) {
                            weChatLoginFailed();
                            return;
                        }
                        getWXUserInfo(accessToken, openid);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // getMessage may be null; String.valueOf turns it into the text null so
                        // Log.d gets a string.
                        Log.d(TAG, String.valueOf(t.getMessage()));
                        weChatLoginFailed();
                    }
                });
    }

    /**
     * 获取微信用户信息
     */
    private void getWXUserInfo(String accessToken, String openid) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        RetrofitManager.getInstance().getApiWithRetrofit()
                .getWXUserInfo(RequestConstant.URL_WX_USER_INFO, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        JSONObject json = parseResponse(response);
                        if (json == null) {
                            weChatLoginFailed();
                            return;
                        }
                        // 缺少的字段按空字符串发送
                        String unionid = nullToEmpty(json.getString("unionid"));
                        String nickname = nullToEmpty(json.getString("nickname"));
                        String headimgurl = nullToEmpty(json.getString("headimgurl"));
                        // fastjson's getString turns a number into its text, so a numeric sex of 1
                        // is sent as "1".
                        String sex = nullToEmpty(json.getString("sex"));
                        // openid comes from the token step, not from this reply, and is stored
                        // later together with the rest.
                        loginWithWeChat(openid, unionid, nickname, headimgurl, sex);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d(TAG, String.valueOf(t.getMessage()));
                        weChatLoginFailed();
                    }
                });
    }

    /**
     * 用微信信息登录本应用服务器，成功后保存用户信息
     */
    private void loginWithWeChat(String openid, String unionid, String nickname, String headimgurl, String sex) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("headimgurl", headimgurl);
        params.put("sex", sex);
        RetrofitManager.getInstance().getApiWithRetrofit()
                .weChatLogin(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        JSONObject json = parseResponse(response);
                        // Both start null, so any branch that skips filling them falls through to
                        // the failure check below.
                        String ssoId = null;
                        String sign = null;
                        try {
                            // status 必须为 true，msg 中需有 sso_id 和 sign
                            if (json != null && json.getBooleanValue("status")) {
                                // A msg that is not an object makes getJSONObject throw. The catch
                                // below absorbs it and leaves both values null.
                                JSONObject msg = json.getJSONObject("msg");
                                if (msg != null) {
                                    ssoId = msg.getString("sso_id");
                                    sign = msg.getString("sign");
                                }
                            }
                        } catch (Exception e) {
                            // status 或 msg 类型不对
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(ssoId) || TextUtils.isEmpty(sign)) {
                            weChatLoginFailed();
                            return;
                        }
                        // 保存的键与 SettingActivity 退出登录时删除的键一致
                        SharedPreferencesPresenter sp = SharedPreferencesPresenter.getInstance();
                        // The profile keys are written before sso_id and sign, the two keys that
                        // ToolHelper.isLogin checks. Nothing is stored when the reply lacked
                        // either of them.
                        sp.put("openid", openid);
                        sp.put("unionid", unionid);
                        sp.put("icon", headimgurl);
                        sp.put("sex", sex);
                        sp.put("nickname", nickname);
                        sp.put("sso_id", ssoId);
                        sp.put("sign", sign);
                        // Success is reported only after all seven keys are stored, so the
                        // listener can read them.
                        if (mListener != null) {
                            mListener.weChatLoginSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d(TAG, String.valueOf(t.getMessage()));
                        weChatLoginFailed();
                    }
                });
    }

    /**
     * Body of a 200 response as a JSON object, or null for another code, an unreadable or
     * non-object body, or a WeChat error (errcode present and not 0).
     */
    private JSONObject parseResponse(Response<ResponseBody> response) {
        // Only an exact 200 passes, so another 2xx code such as 204 is also treated as failure.
        if (response.code() != 200 || response.body() == null) {
            return null;
        }
        try {
            // string() reads the whole body once and it cannot be read again, so the text is kept
            // in a local.
            String responseData = response.body().string();
            if (TextUtils.isEmpty(responseData)) {
                return null;
            }
            // A body that is not a JSON object, such as plain text, throws here and ends in the
            // catch returning null.
            JSONObject json = JSONObject.parseObject(responseData);
            if (json == null) {
                return null;
            }
            // Errors can come in a 200 body with errcode. An errcode of 0 passes, while any other
            // value, for example 1, returns null.
            if (json.containsKey("errcode") && json.getIntValue("errcode") != 0) {
                return null;
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used so that a missing profile field is sent and stored as "" instead of null.
     */
    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 登录失败
     */
    public void weChatLoginFailed() {
        ToastUtil.showToast("登录失败");
        if (mListener != null) {
            mListener.weChatLoginFailed();
        }
    }

    /**
     * Each step of the chain ends in exactly one of these two calls when a listener is set.
     */
    public interface OnWeChatLoginListener {
        void weChatLoginSuccess();

        void weChatLoginFailed();
    }
}
