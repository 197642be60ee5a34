/*
 * Loads one album's detail and then its story list for a video player, and passes each outcome to
 * every registered IPlayVideoCallback. setTargetAlbum must run first: it stores the HomeListInfo
 * whose cate_id both requests pass to IdiomApi, and it fires two statistics posts. getAlbumDetail
 * keeps the parsed AlbumDetail in a field and, on success, chains to getAlbumList.
 * handlerAlbumDetailList then copies try_num and vip_type from that stored detail onto each story
 * before handing the list on. buyState re-runs the whole chain after a successful purchase, and
 * one shared instance is reached through getInstance.
 */
package com.sylario.app.huhuidiom.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.interfaces.IPlayVideoCallback;
import com.sylario.app.huhuidiom.interfaces.IPlayVideoPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayVideoPresenter implements IPlayVideoPresenter {
    private static final String TAG = "PlayVideoPresenter";

    /**
     * Views to notify. registerViewCallback keeps this list free of duplicates, and each handler
     * walks it in registration order.
     */
    private List<IPlayVideoCallback> mCallbacks = new ArrayList<>();

    /**
     * Target album set by setTargetAlbum. Both requests read cate_id from it, and they return
     * without any callback while it, its list detail or its cate_id is null.
     */
    private HomeListInfo homeListInfo = null;

    /**
     * Latest successfully parsed detail. handlerAlbumDetailList reads its try_num and vip_type,
     * and uses 0 for both when this field or its msg is null.
     */
    private AlbumDetail mAlbumDetail = null;

    /**
     * Last list handed to the views, after its stories were marked.
     */
    private AlbumDetailList mAlbumDetailList = null;

    private static PlayVideoPresenter sPlayVideoPresenter = null;

    private PlayVideoPresenter(){}

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static PlayVideoPresenter getInstance(){
        if( sPlayVideoPresenter == null ){
            synchronized( PlayVideoPresenter.class ){
                if( sPlayVideoPresenter == null ) sPlayVideoPresenter = new PlayVideoPresenter();
            }
        }
        return sPlayVideoPresenter;
    }

    /**
     * A successful purchase reloads detail and list with isFirst true, so the story named by the
     * target's openvar is selected again and the try flags are recomputed. A failed purchase does
     * nothing.
     */
    @Override
    public void buyState(boolean isSuccess ,int currentIndex) {
        if( isSuccess == true ){
            getAlbumDetail(true , currentIndex);
        }
    }

    @Override
    public void getAlbumDetail(boolean isFirst ,int currentIndex) {
        // Without a cate_id there is nothing to ask for, so no request is sent and no callback
        // fires.
        if( homeListInfo == null || homeListInfo.getListDetail() == null || homeListInfo.getListDetail().getCate_id() == null) return;
        String cateId = homeListInfo.getListDetail().getCate_id();
        // The detail request passes 0 as the video flag, while the list request passes 1.
        int isVideo = 0;
        IdiomApi.getInstance().getAlbumDetail(cateId , isVideo , new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 200 with status true loads the detail and then the list. 200 with a false or
                // missing status, or a body that is not JSON, calls onDataError. An empty body or
                // a read failure calls onEmpty.
                // The listed 5xx codes call onError(SERVICE_ERROR). Any other code calls onEmpty.
                // A transport failure calls onError(NETWORK_ERROR).
                if( response.code() == 200 ){
                    try{
                        // string() reads the whole body in one go and can be called only once per
                        // response.
                        String bodyResult = response.body().string();
                        if( bodyResult != null && !TextUtils.isEmpty(bodyResult) ){
                            Map map = JSONObject.parseObject(bodyResult);
                            // The body is parsed twice: first as a generic map only to check
                            // status, then into AlbumDetail.
                            if( map != null && map.containsKey("status") && map.get("status") != null && (Boolean) map.get("status") ){
                                // This is stored before handlerAlbumDetail runs, because the list
                                // step started there reads try_num and vip_type from this field.
                                mAlbumDetail = JSON.parseObject(bodyResult , AlbumDetail.class);
                                handlerAlbumDetail(mAlbumDetail , isFirst,currentIndex);
                            }else{
                                handlerDataError();
                            }
                        }else{
                            handlerAlbumDetailEmpty();
                        }
                    }catch(IOException e){
                        handlerAlbumDetailEmpty();
                        e.printStackTrace();
                    }catch(JSONException e){
                        handlerDataError();
                    }
                }else if( response.code() == 500
                          || response.code() == 502
                          || response.code() == 504
                          || response.code() == 503
                          || response.code() == 504
                ){
                    handlerAlbumDetailError(Constants.HttpStateCode.SERVICE_ERROR);
                }else{
                    handlerAlbumDetailEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handlerAlbumDetailError(Constants.HttpStateCode.NETWORK_ERROR);
            }
        });
    }

    /**
     * Second step of the load, started from handlerAlbumDetail. Like the detail request, it
     * guards against a null list detail.
     */
    public void getAlbumList(boolean isFirst ,int currentIndex) {
        if( homeListInfo == null || (homeListInfo.getListDetail() == null || homeListInfo.getListDetail().getCate_id() == null) ) return;
        String cateId = homeListInfo.getListDetail().getCate_id();
        int isVideo = 1;
        IdiomApi.getInstance().getAlbumList(cateId , isVideo, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if( response.code() == 200 ){
                    try{
                        String bodyResult = response.body().string();
                        if( bodyResult != null && !TextUtils.isEmpty(bodyResult) ){
                            Map map = JSONObject.parseObject(bodyResult);
                            if( map != null && map.containsKey("status") && map.get("status") != null && (Boolean) map.get("status") ){
                                // Parsed into a local. The field is only assigned once
                                // handlerAlbumDetailList has found a non-null story list and
                                // marked the stories.
                                AlbumDetailList mAlbumDetailList = JSON.parseObject(bodyResult , AlbumDetailList.class);
                                handlerAlbumDetailList(mAlbumDetailList,isFirst,currentIndex);
                            }else{
                                // A false status here reports the same onDataError as the detail
                                // step, while empty bodies and HTTP errors in this step use
                                // onListEmpty and onListError.
                                handlerDataError();
                            }
                        }else{
                            handlerAlbumDetailListEmpty();
                        }
                    }catch(IOException e){
                        handlerAlbumDetailListEmpty();
                        e.printStackTrace();
                    }catch(JSONException e){
                        handlerDataError();
                    }
                }else if( response.code() == 500
                        || response.code() == 502
                        || response.code() == 504
                        || response.code() == 503
                        || response.code() == 504
                ){
                    handlerAlbumDetailListError(Constants.HttpStateCode.SERVICE_ERROR);
                }else{
                    handlerAlbumDetailListEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handlerAlbumDetailListError(Constants.HttpStateCode.NETWORK_ERROR);
            }
        });

    }

    /**
     * Each handler below passes one outcome to every registered callback, in registration order.
     */
    private void handlerDataError(){
        if( mCallbacks != null ){
            for (IPlayVideoCallback callback : mCallbacks ){
                callback.onDataError();
            }
        }
    }

    private void handlerAlbumDetailEmpty(){
        if( mCallbacks != null ){
            for (IPlayVideoCallback callback : mCallbacks ){
                callback.onEmpty();
            }
        }
    }

    private void handlerAlbumDetailError(Constants.HttpStateCode stateCode){
        if( mCallbacks != null ){
            for (IPlayVideoCallback callback : mCallbacks ){
                callback.onError(stateCode);
            }
        }
    }

    /**
     * Issues the list request before telling views about the detail, so the list load is already
     * under way when onAlbumDetail runs.
     */
    private void handlerAlbumDetail(AlbumDetail albumDetail ,boolean isFirst ,int currentIndex){
        getAlbumList(isFirst,currentIndex);
        if( mCallbacks != null ){
            for (IPlayVideoCallback callback : mCallbacks ){
                callback.onAlbumDetail(albumDetail);
            }
        }
    }

    private void handlerAlbumDetailListError(Constants.HttpStateCode stateCode){
        if( mCallbacks != null ){
            for (IPlayVideoCallback callback : mCallbacks ){
                callback.onListError(stateCode);
            }
        }
    }

    private void handlerAlbumDetailListEmpty(){
        if( mCallbacks != null ){
            for (IPlayVideoCallback callback : mCallbacks ){
                callback.onListEmpty();
            }
        }
    }

    /**
     * Marks each story as a try-out or not and stamps the album's vip_type on it. On a first load
     * it may also move currentIndex to the story the target names. With a null list, msg or story
     * list, no callback fires at all.
     */
    private void handlerAlbumDetailList(AlbumDetailList albumDetailList ,boolean isFirst ,int currentIndex){
        if( albumDetailList != null && albumDetailList.getMsg() != null &&
                albumDetailList.getMsg().getStory() != null){
            int tryNum = 0;
            int vipType = 0;
            if( mAlbumDetail != null && mAlbumDetail.getMsg() != null ){
                tryNum = mAlbumDetail.getMsg().getTry_num();
                vipType = mAlbumDetail.getMsg().getVip_type();
            }
            List<AlbumDetailList.MsgDTO.StoryDTO> storyList = albumDetailList.getMsg().getStory();
            for( int index = 0 ; index < storyList.size() ; index++ ){
                // Only a first load jumps to a story; later loads keep the index the caller
                // passed.
                if( isFirst == true ) {
                    String openvar = homeListInfo.getListDetail().getOpenvar();
                    String opentype = homeListInfo.getListDetail().getOpentype();
                    // Jumping needs opentype to be exactly story and a non-empty openvar, which is
                    // then read as a story id.
                    if ((opentype != null && !TextUtils.isEmpty(opentype))
                            && (openvar != null && !TextUtils.isEmpty(openvar)) && "story".equals(opentype)) {
                        int storyId = Integer.valueOf(openvar);
                        if (storyList.get(index).getId() == storyId) {
                            Log.d(TAG, "handlerAlbumDetailList: openvar: " + openvar + "opentype: " + opentype + "index: " + index);
                            // The scan does not stop at a match, so if several stories share the
                            // id the last one wins, and with no match currentIndex stays as
                            // passed. For example, openvar 42 matching the story at index 3 makes
                            // currentIndex 3.
                            currentIndex = index;
                        }
                    }
                }
                // The first try_num stories are free to try. With try_num 2, indexes 0 and 1 get
                // istry 1 and index 2 onward gets 0, while try_num 0 marks none.
                if( tryNum > index ){
                    storyList.get(index).setIstry(1);
                }else{
                    storyList.get(index).setIstry(0);
                }
                storyList.get(index).setVip_type(vipType);
            }
            mAlbumDetailList = albumDetailList;
            if( mCallbacks != null ){
                for (IPlayVideoCallback callback : mCallbacks ){
                    // Views get the marked list and the index, which may differ from the one the
                    // caller passed.
                    callback.onAlbumDetailList(albumDetailList ,isFirst, currentIndex);
                }
            }
        }

    }

    /**
     * Adds a callback once; registering it again changes nothing.
     */
    @Override
    public void registerViewCallback(IPlayVideoCallback callback) {
        if( mCallbacks != null && !mCallbacks.contains(callback)){
            mCallbacks.add(callback);
        }
    }

    /**
     * Removing a callback that was never added does nothing.
     */
    @Override
    public void unRegisterViewCallback(IPlayVideoCallback callback) {
        if( mCallbacks != null && mCallbacks.contains(callback)){
            mCallbacks.remove(callback);
        }
    }

    /**
     * Stores the target and, when it carries a cate_id, posts a program click statistic and an
     * advert statistic. The field is replaced before the check, so an info without a cate_id still
     * drops the previous target and makes later loads return early. Both posts ignore their
     * results.
     */
    public void setTargetAlbum(HomeListInfo info){
        this.homeListInfo = info;
        if( homeListInfo == null || homeListInfo.getListDetail() == null || homeListInfo.getListDetail().getCate_id() == null ) return;
        Map<String ,Object> params = new HashMap<>();
        // story_id is sent empty, so the click is counted for the album rather than a single
        // story.
        params.put("operate" ,"onClick");
        params.put("story_id" ,"");
        params.put("cate_id" , homeListInfo.getListDetail().getCate_id());
        params.put("isvideo" , "1");
        IdiomApi.getInstance().statisticalWithProgram(params , new Callback<ResponseBody>(){

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
        });
        // 上报广告统计
        Map<String, Object> advertParams = new HashMap<>();
        // The advert post sends the label both as operate and as label, along with group_label.
        advertParams.put("operate", info.getListDetail().getLabel());
        advertParams.put("cate_id", this.homeListInfo.getListDetail().getCate_id());
        advertParams.put("isvideo", "1");
        advertParams.put("label", info.getListDetail().getLabel());
        advertParams.put("group_label", info.getListDetail().getGroup_label());
        IdiomApi.getInstance().staticWithAdvert(advertParams, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
        });
    }


}
