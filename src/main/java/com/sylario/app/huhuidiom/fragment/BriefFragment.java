/*
 * Shows an album's introduction web page inside a WebView. initPresenter first reuses the album
 * detail cached by AlbumDetailPresenter. Only when that detail or its msg is missing does it
 * request the detail from IdiomApi for the presenter's cate id. Each outcome is mapped to a page
 * state through setupState, and on success the msg's content URL is loaded into the WebView that
 * initView configured beforehand.
 */
package com.sylario.app.huhuidiom.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseFragment;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.presenter.AlbumDetailPresenter;
import com.sylario.app.huhuidiom.utils.Constants;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BriefFragment extends BaseFragment {
    private static final String TAG = "BriefFragment";
    @BindView(R.id.brief_web_view)
    public WebView mWebView;
    /**
     * Set either from the presenter's cache or from the parsed response; handlerAlbumDetail reads
     * its msg to find the page URL.
     */
    private AlbumDetail mCurrentAlbumDetail = null;

    @Override
    protected void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.supportMultipleWindows();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Replaces the whole default user agent, so the page server sees only this string.
        settings.setUserAgentString("android_huhu");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default result keeps links loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reveals the WebView at 75% progress rather than on completion: 60 leaves it as
                // it is and 80 makes it VISIBLE. The null check guards against the field being
                // cleared while loading continues.
                if (newProgress >= 75 && mWebView != null) {
                    if (mWebView.getVisibility() == View.INVISIBLE || mWebView.getVisibility() == View.GONE) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

    }

    @Override
    protected void initPresenter() {
        /**
         * 判断当前是否有数据
         */
        AlbumDetail currentAlbumDetail = AlbumDetailPresenter.getInstance().getCurrentAlbumDetail();
        // A cached detail counts only when its msg is present; otherwise the request below fetches
        // it again.
        if (currentAlbumDetail != null && currentAlbumDetail.getMsg() != null) {
            mCurrentAlbumDetail = currentAlbumDetail;
            setupState(Constants.State.SUCCESS);
            // With no content URL the state is still SUCCESS and nothing is loaded.
            if (mCurrentAlbumDetail.getMsg().getContent_url() != null && mWebView != null) {
                Log.d(TAG, "handlerAlbumDetail: " + mCurrentAlbumDetail.getMsg().getContent_url());
                mWebView.loadUrl(mCurrentAlbumDetail.getMsg().getContent_url());
            }
        } else {
            /**
             * 重新触发请求获取数据
             */
            IdiomApi.getInstance().getAlbumDetail(AlbumDetailPresenter.getInstance().getCateId(), 0, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only HTTP 200 bodies are parsed. A code of 500, 502, 503 or 504 becomes a
                    // service error, and any other code, e.g. 404, is treated as empty.
                    if (response.code() == 200) {
                        try {
                            // string() reads the entire body; a read failure is caught below and
                            // shown as EMPTY.
                            String s = response.body().string();
                            if (s != null && !TextUtils.isEmpty(s)) {
                                Map map = JSONObject.parseObject(s);
                                // The body is first parsed as a plain map to check status, which
                                // must exist and be true before the full AlbumDetail is parsed. A
                                // false status or malformed JSON ends in DATA_ERROR.
                                if (map != null && map.containsKey("status") && map.get("status") != null && (boolean) map.get("status")) {
                                    mCurrentAlbumDetail = JSON.parseObject(s, AlbumDetail.class);
                                    handlerAlbumDetail();
                                } else {
                                    handlerDataError();
                                }
                            } else {
                                handlerAlbumDetailEmpty();
                            }
                        } catch (IOException e) {
                            handlerAlbumDetailEmpty();
                            e.printStackTrace();
                        } catch (JSONException e) {
                            handlerDataError();
                        }
                    } else if (response.code() == 500 || response.code() == 502 || response.code() == 504 || response.code() == 503 || response.code() == 504) {
                        handlerAlbumDetailError(Constants.HttpStateCode.SERVICE_ERROR);
                    } else {
                        handlerAlbumDetailEmpty();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures, where no HTTP response arrived, end in the ERROR state.
                    handlerAlbumDetailError(Constants.HttpStateCode.NETWORK_ERROR);
                }
            });
        }
    }

    private void handlerDataError() {
        setupState(Constants.State.DATA_ERROR);
    }

    private void handlerAlbumDetailEmpty() {
        setupState(Constants.State.EMPTY);
    }

    /**
     * Service and network failures both land in the same ERROR state.
     */
    private void handlerAlbumDetailError(Constants.HttpStateCode errorCode) {
        setupState(Constants.State.ERROR);
    }

    /**
     * Same steps as the cached path in initPresenter: set the state first, then load the content
     * URL if both it and the WebView exist.
     */
    private void handlerAlbumDetail() {
        setupState(Constants.State.SUCCESS);
        if (mCurrentAlbumDetail.getMsg().getContent_url() != null && mWebView != null) {
            Log.d(TAG, "handlerAlbumDetail: " + mCurrentAlbumDetail.getMsg().getContent_url());
            mWebView.loadUrl(mCurrentAlbumDetail.getMsg().getContent_url());
        }

    }

    @Override
    protected int getSuccessResId() {
        // Layout id handed to BaseFragment for the success content.
        return R.layout.fragment_brief;
    }

    @Override
    protected void initEvent() {

    }
}
