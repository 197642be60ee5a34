/*
 * Retrofit service interface listing the app's server calls. Each POST is form-encoded, which
 * makes its body a FormBody that CommonParamInterceptor extends with the common device fields. The
 * POST paths are relative and resolve against RequestConstant.BASE_URL. The two GET calls take a
 * full address through @Url, which replaces the base URL, and send their arguments as query
 * parameters.
 */
package com.sylario.app.huhuidiom.service;

import static com.sylario.app.huhuidiom.service.RequestConstant.URL_CHECK_PAY_RESULT;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_CONFIRM_PAY;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_GET_BOUGHT_STORY;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_GET_PAY_STORY_INFO;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_GET_STORY_CATE_DETAIL;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_GET_STORY_LIST;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_HOME_DATA;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_INDEX_ADVERT;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_INDEX_PLAY_STATISICS;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_INDEX_PROGRAM;
import static com.sylario.app.huhuidiom.service.RequestConstant.URL_WECHAT_LOGIN;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Api {


    /**
     * 获取首页数据
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(URL_HOME_DATA)
    Call<ResponseBody> getHomePageList(@FieldMap Map<String ,Object> params);


    /**
     * 获取视频故事列表
     * @param cate_id
     * @param is_video
     * @return
     */
    @FormUrlEncoded
    @POST(URL_GET_STORY_LIST)
    Call<ResponseBody> getAlbumDetailList(@Field("cate_id") String cate_id , @Field("is_video") int is_video);

    /**
     * 获取视频详情
     * @param cate_id
     * @param is_video
     * @return
     */
    @FormUrlEncoded
    @POST(URL_GET_STORY_CATE_DETAIL)
    Call<ResponseBody> getAlbumDetail(@Field("cate_id") String cate_id , @Field("is_video") int is_video);


    /**
     * 获取已购项目
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(URL_GET_BOUGHT_STORY)
    Call<ResponseBody> boughtAlbum(@FieldMap Map <String ,Object> params);

    /**
     * Sends only cate_id as a form field; the common fields are added by the interceptor.
     */
    @FormUrlEncoded
    @POST(URL_GET_PAY_STORY_INFO)
    Call<ResponseBody> payFor(@Field("cate_id") String cate_id);

    /**
     * Form fields come from the caller's map, and Retrofit form-encodes each entry.
     */
    @FormUrlEncoded
    @POST(URL_CONFIRM_PAY)
    Call<ResponseBody> confirmPay(@FieldMap Map <String ,Object> params);

    @FormUrlEncoded
    @POST(URL_CHECK_PAY_RESULT)
    Call<ResponseBody> payResult(@FieldMap Map <String ,Object> params);

    @FormUrlEncoded
    @POST(URL_WECHAT_LOGIN)
    Call<ResponseBody> weChatLogin(@FieldMap Map <String ,Object> params);

    /**
     * The address is taken whole from url, so these requests do not go to BASE_URL. The
     * interceptor adds the common query fields unless the host contains api.weixin.qq.
     */
    @GET
    Call<ResponseBody> getWXAccessToken(@Url String url ,@QueryMap Map <String ,Object> params);

    @GET
    Call<ResponseBody> getWXUserInfo(@Url String url ,@QueryMap Map <String ,Object> params);


    /**
     * The three statistics posts target the huhucount paths rather than huhuapi, still under
     * BASE_URL.
     */
    @FormUrlEncoded
    @POST(URL_INDEX_PROGRAM)
    Call<ResponseBody> statisticalWithProgram(@FieldMap Map <String ,Object> params);


    @FormUrlEncoded
    @POST(URL_INDEX_ADVERT)
    Call<ResponseBody> statisticalWithAdvert(@FieldMap Map <String ,Object> params);

    @FormUrlEncoded
    @POST(URL_INDEX_PLAY_STATISICS)
    Call<ResponseBody> statisticalWithPlayStatisics(@FieldMap Map <String ,Object> params);

}
