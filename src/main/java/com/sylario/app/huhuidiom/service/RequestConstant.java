/*
 * Holds the app server's base address and the endpoint paths that the Api annotations refer to.
 * Most entries are paths starting with a slash, which Retrofit resolves against the root of
 * BASE_URL. The two URL_WX values are full addresses meant for @Url, and all values are fixed when
 * the class loads.
 */
package com.sylario.app.huhuidiom.service;

public class RequestConstant {
    /**
     * The system property idiom.server (e.g. http://127.0.0.1:8765) points the app server and the
     * two WeChat sign-in calls at another host, such as the stand-in server in stubs/.
     */
    private static final String SERVER = System.getProperty("idiom.server");
    /**
     * Read once at class load, so setting idiom.server after that point has no effect, and without
     * it every relative path goes to the default host.
     */
    public static final String BASE_URL = SERVER != null ? SERVER : "https://idiom.app.example";


    public static final String URL_USER_CENTER = "/huhuapi/center/index.html";
    public static final String URL_GET_STORY_LIST = "/huhuapi/stories/cateStoryList.html";
    public static final String URL_HOME_DATA = "/huhuapi/firstnew/indexnew.html";
    public static final String URL_GET_STORY_CATE_DETAIL = "/huhuapi/stories/cateDetail.html";
    public static final String URL_GET_BOUGHT_STORY = "/huhuapi/Center/myOrder";
    public static final String URL_GET_PAY_STORY_INFO = "/huhuapi/Order/payFor.html";
    public static final String URL_CONFIRM_PAY = "/huhuapi/Order/confirmPay.html";
    public static final String URL_CHECK_PAY_RESULT = "/huhuapi/order/payResult.html";
    public static final String URL_WECHAT_LOGIN = "/huhuapi/Newstartup/wechatLogin.html";
    /**
     * This is a full address, not a path, so it bypasses BASE_URL; it follows idiom.server the
     * same way BASE_URL does.
     */
    public static final String URL_WX_ACCESS_TOKEN = (SERVER != null ? SERVER : "https://api.weixin.qq.com") + "/sns/oauth2/access_token";
    public static final String URL_WX_USER_INFO = (SERVER != null ? SERVER : "https://api.weixin.qq.com") + "/sns/userinfo";
    public static final String URL_INDEX_PROGRAM = "/huhucount/index/program.html";
    public static final String URL_INDEX_ADVERT = "/huhucount/index/advert.html";
    public static final String URL_INDEX_PLAY_STATISICS = "/huhucount/index/playStatisics";
    public static final String URL_CHECK_VERSION_UPDATE = "/huhuapi/Startup/getPopupnew.html";
    public static final String URL_PAGE_EXPOSURE = "/huhucount/Index/exposure.html";

}
