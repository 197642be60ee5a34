/*
 * Lazily builds one Retrofit for the whole app on an OkHttpClient with a 30-second connect timeout
 * and CommonParamInterceptor, and hands out Api implementations bound to it.
 */
package com.sylario.app.huhuidiom.service;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitManager {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile RetrofitManager sRetrofitManager = null;

    private Retrofit mRetrofit = null;

    private RetrofitManager(){
        mRetrofit = new Retrofit.Builder().client(providerOkHttpClient()).baseUrl(RequestConstant.BASE_URL).build();
    }

    private OkHttpClient providerOkHttpClient(){
        return new OkHttpClient.Builder()
                .connectTimeout(30 , TimeUnit.SECONDS)
                .addInterceptor(providerInterceptor())
                .build();
    }

    private Interceptor providerInterceptor(){
        return new CommonParamInterceptor();
    }

    public static RetrofitManager getInstance(){
        if( sRetrofitManager == null ){
            synchronized ( RetrofitManager.class ){
                if( sRetrofitManager == null ) sRetrofitManager = new RetrofitManager();
            }
        }
        return sRetrofitManager;
    }

    /**
     * create returns a new proxy on each call, and all of them share this Retrofit and its client.
     */
    public Api getApiWithRetrofit(){
        return mRetrofit.create(Api.class);
    }

}
