/*
 * Wraps the app's Retrofit service as a lazily created singleton that sends album, payment and
 * statistics requests without blocking the caller. Each method gets the Api interface from
 * RetrofitManager, builds one Call from its arguments, and enqueues it with the caller's Callback.
 * The raw ResponseBody is handed back unparsed, so the caller decodes it. The only state is the
 * single instance, and methods can be called in any order.
 */
package com.sylario.app.huhuidiom.Api;

import com.sylario.app.huhuidiom.service.Api;
import com.sylario.app.huhuidiom.service.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

@SuppressWarnings({"all"})
public class IdiomApi {

    // Null until the first getInstance call creates it. After that, every call returns the same
    // object.
    private static IdiomApi sIdiomApi;

    // Private so that getInstance is the only way to obtain an instance.
    private IdiomApi() {
    }

    // The outer null check skips locking once the instance exists. The inner check stops two
    // threads that both passed the outer check from each creating an instance.
    public static IdiomApi getInstance() {
        if (sIdiomApi == null) {
            synchronized (IdiomApi.class) {
                if (sIdiomApi == null) {
                    sIdiomApi = new IdiomApi();
                }
            }
        }
        return sIdiomApi;
    }

    /**
     * 获取专辑详情。
     *
     * @param id       专辑id
     * @param callback 回调
     */
    public void getAlbumDetail(String id, int isVideo, Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        Call<ResponseBody> call = api.getAlbumDetail(id, isVideo);
        // enqueue returns at once. The response or a failure later reaches the supplied callback,
        // never a return value.
        call.enqueue(callback);
    }

  /**
     * 获取专辑列表。
     *
     * @param id       专辑id
     * @param callback 回调
     */
    public void getAlbumList(String id, int is_video, Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        Call<ResponseBody> call = api.getAlbumDetailList(id, is_video);
        call.enqueue(callback);
    }

    /**
     * 获取支付页面信息。
     *
     * @param callback 回调
     */
    public void payForInformation(String cateId, Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        Call<ResponseBody> call = api.payFor(cateId);
        call.enqueue(callback);
    }

    // Sends the album id as cate_id and the amount under the key total_free. It always sends
    // coupon_id as the string 0, so no coupon can be applied through this method.
    public void confirmPay(String id, String totalFee, String payMethod, Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        Map<String, Object> params = new HashMap<>();
        params.put("cate_id", id);
        params.put("pay_method", payMethod);
        params.put("total_free", totalFee);
        params.put("coupon_id", "0");
        Call<ResponseBody> call = api.confirmPay(params);
        call.enqueue(callback);
    }

    public void boughtAlbum(Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        // Passes an empty parameter map, so this call adds no request fields of its own.
        Call<ResponseBody> call = api.boughtAlbum(new HashMap<>());
        call.enqueue(callback);
    }

    public void payResult(String order_id, Callback<ResponseBody> callback) {

        Api api = RetrofitManager.getInstance().getApiWithRetrofit();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("order_id", order_id);
        Call<ResponseBody> call = api.payResult(paramMap);
        call.enqueue(callback);
    }

    // The caller builds the whole parameter map, and it is passed on unchanged. The two statistics
    // methods below follow the same pattern.
    public void staticWithAdvert(Map<String, Object> params, Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        Call<ResponseBody> call = api.statisticalWithAdvert(params);
        call.enqueue(callback);
    }

    public void statisticalWithProgram(Map<String, Object> params, Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        Call<ResponseBody> call = api.statisticalWithProgram(params);
        call.enqueue(callback);
    }

    public void statisticalWithPlayStatics(Map<String, Object> params, Callback<ResponseBody> callback) {
        Api api = RetrofitManager.getInstance().getApiWithRetrofit();
        Call<ResponseBody> call = api.statisticalWithPlayStatisics(params);
        call.enqueue(callback);
    }
}
