package com.sylario.app.huhuidiom.utils;

import com.sylario.app.huhuidiom.Api.IdiomApi;
import com.sylario.app.huhuidiom.model.AlbumDetailList;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports one listen to the play statistics endpoint. Times come in milliseconds and are sent in
 * whole seconds.
 */
public class StaticPlay {

    /**
     * 上报播放时长
     *
     * @param playTime   播放位置 ms
     * @param totalTime  总时长 ms
     * @param seekOffset 拖动进度的净距离 ms，向前为正
     * @param isVideo    1 视频，0 音频
     */
    public static void staticPlayTime(AlbumDetailList.MsgDTO.StoryDTO story, long playTime, long totalTime, long seekOffset, int isVideo) {
        // 实际收听时长 = 播放位置 - 拖动跳过的部分，不小于 0
        long listenTime = (playTime - seekOffset) / 1000;
        if (listenTime < 0) {
            listenTime = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("operate", "play");
        params.put("cate_id", story.getCate_id());
        params.put("story_id", story.getId());
        params.put("isvideo", isVideo);
        params.put("istry", story.getIstry());
        params.put("vipUser", story.getVip_type());
        params.put("play_time", playTime / 1000);
        params.put("total_time", totalTime / 1000);
        params.put("listen_time", listenTime);
        // Success and failure are both ignored.
        IdiomApi.getInstance().statisticalWithPlayStatics(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
