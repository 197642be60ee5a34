/*
 * Loads the home page list from the server and turns it into a flat list of typed rows for the
 * registered views. getHomePageData records whether the call is a pull-to-refresh, tells every
 * callback that loading started, then sends the request. The asynchronous response is sorted by
 * HTTP code and body into a list, empty, data-error or error outcome. The refresh flag is a shared
 * field that the loading, empty and error notifiers read to pick the refresh variant of each
 * callback. A successful parse replaces currentRecommend, which also decides whether a later bad
 * response only shows a toast.
 */
package com.sylario.app.huhuidiom.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.interfaces.IHomeCallback;
import com.sylario.app.huhuidiom.interfaces.IHomePresenter;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.model.HomeModel;
import com.sylario.app.huhuidiom.service.RetrofitManager;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ScreenUtil;
import com.sylario.app.huhuidiom.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter implements IHomePresenter {
    private static final String TAG = "HomePresenter";

    private HomePresenter() {

    }
    /**
     * Created lazily by getInstance. Every caller shares this one object, so the refresh flag, the
     * last list and the callback list are common to all views.
     */
    private static HomePresenter sHomePresenter = null;
    /**
     * Set by each getHomePageData call and read later in the asynchronous handlers. A new call
     * made before the previous one answers changes which callback variants the earlier response
     * uses.
     */
    private boolean isRefresh= false;
    /**
     * Null until the first successful parse. After that it holds the last delivered rows, and each
     * later success replaces it rather than merging into it.
     */
    private List<HomeListInfo> currentRecommend = null;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each creating one.
     */
    public static HomePresenter getInstance() {
        if (sHomePresenter == null) {
            synchronized (HomePresenter.class) {
                if (sHomePresenter == null) {
                    sHomePresenter = new HomePresenter();
                }
            }
        }
        return sHomePresenter;
    }

    /**
     * Callbacks are notified in registration order, and registerViewCallback keeps the entries
     * unique.
     */
    private List<IHomeCallback> mCallbacks = new ArrayList<>();

    /**
     * 下拉刷新首页数据
     * @param isRefresh
     */
    @Override
    public void getHomePageData(boolean isRefresh) {
        this.isRefresh=isRefresh;
        handlerOnLoading();
        // The request carries an empty parameter map and is answered asynchronously, so the
        // handlers below run after handlerOnLoading has already fired.
        RetrofitManager.getInstance().getApiWithRetrofit().getHomePageList(new HashMap<>()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only code 200 reaches parsing. Code 408 maps to TIMEOUT, codes 500, 502, 503 and
                // 504 map to SERVICE_ERROR, and any other code, such as 404, is reported as empty
                // rather than as an error.
                if (response.code()==200){
                    try {
                        // A read failure throws IOException and is reported as empty, the same as
                        // an empty string.
                        String responseData = response.body().string();
                        if (responseData!=null&&responseData.length()>0){
                            Map<String,Object> map = JSONObject.parseObject(responseData);
                            // The raw JSON is checked loosely first: the status key must exist, be
                            // non-null and be true before the body is mapped onto HomeModel. Any
                            // other case counts as a data error.
                            if (map!=null&&map.containsKey("status")&&map.get("status")!=null&&(boolean)map.get("status")){
                                HomeModel homeModel = JSON.parseObject(responseData, HomeModel.class);
                                handlerHomeList(homeModel);
                            }else{
                                handlerDataError();
                            }
                        }else{
                            handlerEmpty();
                        }
                    } catch (IOException e) {
                        handlerEmpty();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        // Malformed JSON from either parse ends up here as a data error, not as
                        // empty.
                        handlerDataError();
                    }
                }else if (response.code()==408){
                    handlerError(Constants.HttpStateCode.TIMEOUT);
                }else if (response.code()==500||response.code()==502||response.code()==504||response.code()==503||response.code()==504){
                    handlerError(Constants.HttpStateCode.SERVICE_ERROR);
                }else{
                    handlerEmpty();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf keeps a null message from breaking the log call.
                Log.d(TAG,String.valueOf(t.getMessage()));
                // 网络错误
                handlerError(Constants.HttpStateCode.NETWORK_ERROR);
            }
        });
    }

    /**
     * 失败通知
     */
    private void handlerDataError() {
        // 失败回调
        if (currentRecommend!=null&&currentRecommend.size()>0){
            // When rows are already on screen, the old list is kept and only a toast is shown.
            // Views get onDataError only when nothing has loaded yet.
            ToastUtil.showToast("刷新数据有误");
        }else{
            if (mCallbacks!=null){
                for (IHomeCallback callback: mCallbacks){
                    callback.onDataError();
                }
            }
        }
    }

    /**
     * 通知UI进行刷新
     */
    private void handlerOnLoading() {
        // 更新UI
        if (isRefresh){
            // Refresh mode sends onRefreshLoading; any other call sends onLoading.
            if (mCallbacks!=null){
                for (IHomeCallback callback: mCallbacks){
                    callback.onRefreshLoading();
                }
            }
        }else{
            if (mCallbacks!=null){
                for (IHomeCallback callback: mCallbacks){
                    callback.onLoading();
                }
            }
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void reload() {
        // 重新获取数据
        getHomePageData(true);
    }

    /**
     * 通知错误
     * @param stateCode
     */
    private void handlerError(Constants.HttpStateCode stateCode) {
        // 请求错误
        if (isRefresh){
            // Uses the same refresh split as loading: onRefreshError in refresh mode and onError
            // otherwise, each with the mapped state code.
            if (mCallbacks!=null){
                for (IHomeCallback callback: mCallbacks){
                    callback.onRefreshError(stateCode);
                }
            }
        }else{
            if (mCallbacks!=null){
                for (IHomeCallback callback: mCallbacks){
                    callback.onError(stateCode);
                }
            }
        }
    }

    /**
     * Returns the stored list itself, or null before the first successful load.
     */
    public List<HomeListInfo> getCurrentRecommend() {
        return currentRecommend;
    }

    /**
     * 处理首页内容数据
     * @param homeModel
     */
    private void handlerHomeList(HomeModel homeModel) {
        // 准备首页数据
        if (homeModel.isStatus()){
            // Rows are built in display order: an optional banner row, then for each section an
            // optional header row followed by one row per detail. For example, with banners
            // present and two named sections holding 3 and 2 details, the list has 1 + (1+3) +
            // (1+2) = 8 rows.
            List<HomeListInfo> homeListInfos = new ArrayList<>();
            // 处理Banner数据
            if (homeModel.getMsg().getBanner_list().size()>0){
                HomeListInfo homeListInfo = new HomeListInfo();
                // All banners share this one row, whose height is a fixed 162 dp converted to
                // pixels.
                homeListInfo.setItemHeight(ScreenUtil.dp2px(162.0F));
                homeListInfo.setCurrentType(HomeListInfo.EACH_ROW_OF_BANNER);
                homeListInfo.setBannerList(homeModel.getMsg().getBanner_list());
                homeListInfos.add(homeListInfo);
            }
            // 处理navigation 数据
            if (homeModel.getMsg().getApp_index().size()>0){
                List<HomeModel.MsgDTO.AppIndexDTO> app_index = homeModel.getMsg().getApp_index();
                for (int i = 0; i < app_index.size(); i++) {
                    HomeModel.MsgDTO.AppIndexDTO appIndexDTO = app_index.get(i);
                    // 头部类型
                    if (!appIndexDTO.getName().isEmpty()&&appIndexDTO.getName().length()>0){
                        // 头部类型
                        HomeListInfo listInfo = getHomeHeadListInfo(appIndexDTO);
                        // A header row is added only for a section with a non-empty name. A
                        // nameless section still contributes its detail rows.
                        homeListInfos.add(listInfo);
                    }
                    // item
                    List<HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO> app_index_detail = appIndexDTO.getApp_index_detail();
                    // Each detail becomes its own row and carries its index l within the section.
                    int size = app_index_detail.size();
                    if (size>0) {
                        for (int l = 0; l < size; l++) {
                            HomeListInfo listInfoItem= getHomeListInfoItem(appIndexDTO, app_index_detail, l);
                            homeListInfos.add(listInfoItem);
                        }
                    }
                }
            }
            // The list is stored and delivered with or without sections, so banners alone still
            // show.
            currentRecommend=homeListInfos;
            if (mCallbacks!=null){
                for (IHomeCallback callback: mCallbacks){
                    callback.onHomeListLoaded(homeListInfos);
                }
            }
        }else{
            // A false status on the parsed model is reported as empty, and currentRecommend is
            // left unchanged.
            handlerEmpty();
        }
    }

    /**
     * Item type and height depend on shownum. At most 1 per row gives EACH_ROW_OF_ONE, or
     * EACH_ROW_OF_ONE_NO_CONTEXT when the detail has no name. More than 1 gives EACH_ROW_OF_TWO.
     */
    private HomeListInfo getHomeListInfoItem(HomeModel.MsgDTO.AppIndexDTO appIndexDTO, List<HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO> app_index_detail,int j) {
        // 主类型
        HomeListInfo listInfo = new HomeListInfo();
        // j is the position within this section's detail list, not within the whole home list.
        listInfo.setListIndex(j);
        listInfo.setListDetail(app_index_detail.get(j));

        // A shownum of 1, 0 or any negative value takes the one-per-row types.
        if (appIndexDTO.getShownum()<=1){
            if (TextUtils.isEmpty(listInfo.getListDetail().getName())){
                listInfo.setCurrentType(HomeListInfo.EACH_ROW_OF_ONE_NO_CONTEXT);
            }else{
                listInfo.setCurrentType(HomeListInfo.EACH_ROW_OF_ONE);
            }
        }else{
            listInfo.setCurrentType(HomeListInfo.EACH_ROW_OF_TWO);
        }

        if (appIndexDTO.getShownum()<=1){
            // Height is the row width divided by show_ratio, truncated to an int. A ratio of 2
            // gives half the width and a ratio of 0.5 gives double. A ratio of 0 or less falls
            // back to a height equal to the width.
            if (appIndexDTO.getShow_ratio()>0){
                listInfo.setItemHeight( (int)(Constants.SECTION_FOR_ONE_ITEM_WIDTH/appIndexDTO.getShow_ratio()) );
            }else{
                listInfo.setItemHeight( Constants.SECTION_FOR_ONE_ITEM_WIDTH );
            }
        }else{
            if (appIndexDTO.getShow_ratio()>0){
                // Applies the same rule with the two-per-row width constant.
                listInfo.setItemHeight( (int)(Constants.SECTION_FOR_TWO_ITEM_WIDTH/appIndexDTO.getShow_ratio()) );
            }else{
                listInfo.setItemHeight(Constants.SECTION_FOR_TWO_ITEM_WIDTH);
            }
        }
        return listInfo;
    }

    /**
     * Header row (TITLE_TYPE) with the section's name and introduction.
     */
    private HomeListInfo getHomeHeadListInfo(HomeModel.MsgDTO.AppIndexDTO appIndexDTO) {
        HomeListInfo listInfo = new HomeListInfo();
        // Header rows carry the section's texts and no detail data.
        listInfo.setCurrentType(HomeListInfo.TITLE_TYPE);
        listInfo.setName(appIndexDTO.getName());
        listInfo.setIntroduction(appIndexDTO.getIntroduction());
        // 不为空字符串则有下一级跳转
        listInfo.setHasNext(!TextUtils.isEmpty(appIndexDTO.getOpenvar()));
        return listInfo;
    }

    /**
     * Chooses onRefreshEmpty or onEmpty by the shared refresh flag. Unlike the data-error path, it
     * notifies views even when an older list exists.
     */
    private void handlerEmpty() {
        if (mCallbacks!=null){
            if (isRefresh){
                for (IHomeCallback callback: mCallbacks){
                    callback.onRefreshEmpty();
                }
            }else{
                for (IHomeCallback callback: mCallbacks){
                    callback.onEmpty();
                }
            }
        }
    }

    /**
     * 注册接口回调监听
     * @param callback
     */
    @Override
    public void registerViewCallback(IHomeCallback callback) {
        // 注册
        if (mCallbacks!=null){
            // Registering the same callback twice is ignored, so it is notified once per event.
            if (!mCallbacks.contains(callback)){
                mCallbacks.add(callback);
            }
        }
    }

    /**
     * 反注册接口
     * @param callback
     */
    @Override
    public void unRegisterViewCallback(IHomeCallback callback) {
        // 反注册
        if (mCallbacks!=null){
            // Unregistering a callback that was never registered does nothing.
            if (mCallbacks.contains(callback)){
                mCallbacks.remove(callback);
            }
        }
    }
}
