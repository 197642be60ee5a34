/*
 * Drives video album 103 through PlayVideoActivity, its VideoAdapter list and the AGVideo player
 * against the stub server. The tests cover opening from the home feed, the login and purchase
 * gate, next in fullscreen, a detail answer that is no JSON, the adapter's badges and selection,
 * and play-time reports. openAlbum103 sets PlayVideoPresenter's target album to a HomeListInfo for
 * cate 103 before starting the activity. assertPlaying checks the item by its title and by the
 * data-source URL on the stub server. In album 103, item 0 (v3001) is the trial, and item 1
 * (v3002) needs login and purchase.
 */
package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.activity.PayActivity;
import com.sylario.app.huhuidiom.activity.PlayVideoActivity;
import com.sylario.app.huhuidiom.adapter.HomeAdapter;
import com.sylario.app.huhuidiom.adapter.VideoAdapter;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList.MsgDTO.StoryDTO;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.model.HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO;
import com.sylario.app.huhuidiom.presenter.PlayVideoPresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The video album (PlayVideoActivity, VideoAdapter, AGVideo). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppHost {

    /**
     * Opening feed item 21 must start the album at story 3003 rather than at the first item, send
     * a click count for it, and have next wrap from the last item back to 3001.
     */
    @Test
    public void feedItemOpensVideoAlbumAtItsStoryAndNextWraps() throws Exception {
        login("video-feed");
        buy(103);
        SharedPreferencesPresenter.getInstance().put("version", AppUtil.getVersionName());   // privacy agreed
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView feed = main.findViewById(R.id.home_page_content_list);
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        List<HomeListInfo> items = ((HomeAdapter) feed.getAdapter()).getData();
        int item21 = 0;
        // Items without detail are skipped; item 21 is matched on its detail id, not on cate_id.
        while (items.get(item21).getListDetail() == null || !"21".equals(items.get(item21).getListDetail().getId())) {
            item21++;
        }
        feed.scrollToPosition(item21);
        // An always-true waitUntil lets the scroll settle before the holder is looked up.
        waitUntil(() -> true);
        feed.findViewHolderForAdapterPosition(item21).itemView.performClick();

        PlayVideoActivity video = follow(main, PlayVideoActivity.class);
        waitUntil(() -> video.mVideoTv.getText().length() > 0);
        assertPlaying(video, "滥竽充数", "v3003");
        waitUntil(() -> server().requests("/huhucount/index/program.html").stream()
                .anyMatch(r -> "click".equals(r.get("operate")) && "3003".equals(r.get("story_id"))));
        // 3003 leads to 3004, which then wraps to 3001, so 3004 is the album's last item.
        video.mNextIv.performClick();
        assertPlaying(video, "杯弓蛇影", "v3004");
        video.mNextIv.performClick();
        assertPlaying(video, "叶公好龙", "v3001");
    }

    @Test
    public void gatePlaysTrialAsksLoginThenPurchaseAndPlaysOnceBought() throws Exception {
        PlayVideoActivity video = openAlbum103();
        assertPlaying(video, "叶公好龙", "v3001");   // trial item, not logged in

        // Tapping item 1 while logged out gives the login dialog, and playback stays on the trial.
        tapVideoItem(video, 1);
        assertTrue(dialogTexts().contains("登录后才能收听完整内容"));
        assertPlaying(video, "叶公好龙", "v3001");

        login("video-gate");
        tapVideoItem(video, 1);
        assertTrue(dialogTexts().contains("购买后即可收听完整专辑"));
        assertPlaying(video, "叶公好龙", "v3001");

        // Confirming the buy dialog starts PayActivity for a result; once buy(103) marks the album
        // paid, result code 1 is handed back and the player must move on to item 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        buy(103);
        shadowOf(video).receiveResult(pay.intent, 1, null);
        waitUntil(() -> video.mVideoPlay.jzDataSource.getCurrentUrl().toString().endsWith("v3002.mp4"));
        assertPlaying(video, "自相矛盾", "v3002");
    }

    @Test
    public void fullscreenNextOntoLockedItemLeavesFullscreenForTheGate() throws Exception {
        PlayVideoActivity video = openAlbum103();
        // In fullscreen the layout's next button is hidden, so the controller's own next is used;
        // logged out, it must leave fullscreen for the dialog and keep the same media interface.
        video.mVideoPlay.fullscreenButton.performClick();
        assertEquals(View.INVISIBLE, video.mNextIv.getVisibility());
        Object media = video.mVideoPlay.mediaInterface;
        controllerNext(video).performClick();
        assertTrue(dialogTexts().contains("登录后才能收听完整内容"));
        assertInLayout(video);
        assertSame(media, video.mVideoPlay.mediaInterface);   // the trial item is not started again
    }

    @Test
    public void detailThatIsNoJsonShowsDataErrorAndNextWaitsForTheList() throws Exception {
        useOwnServer();
        // An HTML body makes the detail unreadable, so the retry view shows.
        answer("/huhuapi/stories/cateDetail.html", 200, "<html>");
        PlayVideoPresenter.getInstance().setTargetAlbum(target103());
        PlayVideoActivity video = start(PlayVideoActivity.class, new Intent());
        waitUntil(() -> texts(video.getWindow().getDecorView()).contains("数据错误，点击重试"));
        // Next before any list has loaded must simply return.
        controllerNext(video).performClick();
        // A target without its list detail: the retry asks nothing.
        PlayVideoPresenter.getInstance().setTargetAlbum(new HomeListInfo());
        video.findViewById(R.id.data_error_rl).performClick();
        waitUntil(() -> true);
        // Only the first request reached the server: neither next nor the retry with a target that
        // lacks detail asked again.
        assertEquals(1, asked("/huhuapi/stories/cateDetail.html"));
    }

    @Test
    public void fullscreenNextOntoPlayableItemThenBackReturnsPlayerToLayout() throws Exception {
        login("video-fullscreen");
        buy(103);
        PlayVideoActivity video = openAlbum103();
        video.mVideoPlay.fullscreenButton.performClick();
        controllerNext(video).performClick();
        assertPlaying(video, "自相矛盾", "v3002");
        assertEquals(Jzvd.SCREEN_FULLSCREEN, video.mVideoPlay.screen);
        video.onBackPressed();
        assertInLayout(video);
        assertEquals(false, video.isFinishing());
    }

    /** The "下一集" that AGVideo puts in the controller's bottom bar. */
    private static View controllerNext(PlayVideoActivity video) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the bottom bar by its text; found.get(0) throws if there is no such view.
        video.mVideoPlay.bottomContainer.findViewsWithText(found, "下一集", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The player is back in its place in the layout, with back, last and next shown. */
    private static void assertInLayout(PlayVideoActivity video) {
        assertEquals(Jzvd.SCREEN_NORMAL, video.mVideoPlay.screen);
        // assertSame confirms the player view is back under its own id in the activity layout.
        assertSame(video.mVideoPlay, video.findViewById(R.id.video_play));
        for (View side : new View[] {video.backIv, video.mLastIv, video.mNextIv}) {
            assertEquals(View.VISIBLE, side.getVisibility());
        }
    }

    @Test
    public void videoAdapterLockBadgeAndSelection() throws Exception {
        // The adapter is bound directly, with no activity: stories(vip, istry...) builds the
        // items, and album(vip, isBuy) builds the detail that decides the locks.
        VideoAdapter adapter = new VideoAdapter();
        adapter.setData(stories(1, 1, 0, 0));
        adapter.setAlbumDetail(album(1, 0));
        assertEquals(View.GONE, bind(adapter, 0).video_play_lock.getVisibility());   // trial
        assertEquals(View.VISIBLE, bind(adapter, 1).video_play_lock.getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, 1).mVipTypeIv.getVisibility());
        adapter.setAlbumDetail(album(1, 1));
        assertEquals(View.GONE, bind(adapter, 1).video_play_lock.getVisibility());   // bought

        adapter.setData(stories(0, 0, 0, 0));
        adapter.setAlbumDetail(album(0, 0));
        // In a free album (vip 0) the VIP badge hides, but non-trial items stay locked until
        // login.
        assertEquals(View.GONE, bind(adapter, 1).mVipTypeIv.getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, 1).video_play_lock.getVisibility());   // free, logged out
        login("video-adapter");
        assertEquals(View.GONE, bind(adapter, 1).video_play_lock.getVisibility());

        // After selecting 2 and then 1, only row 1 shows its background, so the earlier selection
        // is cleared.
        adapter.reloadData(2);
        adapter.reloadData(1);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, bind(adapter, i).mVideoBg.getVisibility());
        }
    }

    @Test
    public void playTimeSentOnceWithSeekOffsetWhenItemIsLeft() throws Exception {
        PlayVideoActivity video = openAlbum103();
        // No frame is decoded here: the player gets a prepared 3 s media player for its duration.
        MediaPlayer decoded = new MediaPlayer();
        decoded.setDataSource(video.mVideoPlay.jzDataSource.getCurrentUrl().toString());
        decoded.prepare();
        ((JZMediaSystem) video.mVideoPlay.mediaInterface).mediaPlayer = decoded;
        // Reports already received, so that only reports caused below are counted.
        int sent = playReports().size();

        // At 500 of 3000 ms the bar is set to 80 and released, a seek to 2400 ms that skips 1900
        // ms.
        video.mVideoPlay.onProgress(16, 500, 3000);
        video.mVideoPlay.progressBar.setProgress(80);
        video.mVideoPlay.onStopTrackingTouch(video.mVideoPlay.progressBar);   // 500 -> 2400 ms
        video.mVideoPlay.onProgress(96, 2900, 3000);
        // Last then next leaves item 0 and returns to it; leaving must send exactly one report for
        // 3001.
        video.mLastIv.performClick();
        video.mNextIv.performClick();

        waitUntil(() -> playReports().size() > sent);
        // The sleep and an extra wait give any second report time to arrive before the count is
        // checked.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(sent + 1, playReports().size());
        Map<String, String> report = playReports().get(sent);
        assertEquals("3001", report.get("story_id"));
        // In whole seconds: 2900 / 1000 gives 2 and 3000 / 1000 gives 3.
        assertEquals("2", report.get("play_time"));
        assertEquals("3", report.get("total_time"));
        assertEquals("1", report.get("listen_time"));   // (2900 - 1900 seeked) / 1000
    }

    private PlayVideoActivity openAlbum103() {
        // The target must be set before the activity starts; a filled title shows that the detail
        // has loaded.
        PlayVideoPresenter.getInstance().setTargetAlbum(target103());
        PlayVideoActivity video = start(PlayVideoActivity.class, new Intent());
        waitUntil(() -> video.mVideoTv.getText().length() > 0);
        return video;
    }

    private static HomeListInfo target103() {
        // No story id is set here, and the tests that use this target expect item 0 (v3001) to
        // play first.
        AppIndexDetailDTO detail = new AppIndexDetailDTO();
        detail.setCate_id("103");
        detail.setOpentype("cate");
        detail.setOpenvar("103");
        HomeListInfo target = new HomeListInfo();
        target.setListDetail(detail);
        return target;
    }

    private static void assertPlaying(PlayVideoActivity video, String title, String file) {
        assertEquals(title, video.mVideoTv.getText().toString());
        assertEquals(server().baseUrl() + "/media/" + file + ".mp4", video.mVideoPlay.jzDataSource.getCurrentUrl());
    }

    private static void tapVideoItem(PlayVideoActivity video, int position) {
        waitUntil(() -> video.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        video.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Video play-time reports of album 103 the server received. */
    private static List<Map<String, String>> playReports() {
        // Keeps only video reports of cate 103, so reports from other albums or from audio don't
        // change the counts.
        return server().requests("/huhucount/index/playStatisics").stream()
                .filter(r -> "1".equals(r.get("isvideo")) && "103".equals(r.get("cate_id")))
                .collect(Collectors.toList());
    }

    private static List<StoryDTO> stories(int vipType, int... istry) {
        // One story per istry value, all with the same vip type, titled s0, s1 and so on by
        // position.
        List<StoryDTO> stories = new ArrayList<>();
        for (int t : istry) {
            StoryDTO story = new StoryDTO();
            story.setTitle("s" + stories.size());
            story.setIstry(t);
            story.setVip_type(vipType);
            stories.add(story);
        }
        return stories;
    }

    private static AlbumDetail album(int vipType, int isBuy) {
        AlbumDetail album = new AlbumDetail();
        album.setMsg(new AlbumDetail.MsgDTO());
        album.getMsg().setVip_type(vipType);
        album.getMsg().setIs_buy(isBuy);
        return album;
    }

    private static VideoAdapter.InnerVideoHolder bind(VideoAdapter adapter, int position) {
        // A fresh holder on a throwaway FrameLayout with view type 0 for each call, so every check
        // sees a clean bind.
        VideoAdapter.InnerVideoHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

}
