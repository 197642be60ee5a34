/*
 * Drives the My tab's screens under Robolectric against the shared stub server: listening history,
 * bought albums, settings with its agreement, policy and contact pages, and the list adapters.
 * Every test starts from the state set by agreedAndNoHistory: the stored version equals the app's,
 * and the HistoryPresenter singleton holds an empty history. Tests then fill the history either by
 * playing stories or by adding them directly. Screens are reached through open, which taps the My
 * tab and then a row on a fresh MainActivity, and follow, which returns the activity that the row
 * started.
 */
package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.lzx.starrysky.StarrySky;
import com.sylario.app.huhuidiom.activity.AgreementActivity;
import com.sylario.app.huhuidiom.activity.AlbumDetailActivity;
import com.sylario.app.huhuidiom.activity.BuyAlbumActivity;
import com.sylario.app.huhuidiom.activity.CallActivity;
import com.sylario.app.huhuidiom.activity.HistoryActivity;
import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.activity.PlayAudioActivity;
import com.sylario.app.huhuidiom.activity.PlayVideoActivity;
import com.sylario.app.huhuidiom.activity.PolicyAgreementActivity;
import com.sylario.app.huhuidiom.activity.SettingActivity;
import com.sylario.app.huhuidiom.adapter.BoughtAlbumAdapter;
import com.sylario.app.huhuidiom.adapter.HistoryAdapter;
import com.sylario.app.huhuidiom.adapter.StoryListAdapter;
import com.sylario.app.huhuidiom.adapter.VideoAdapter;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList.MsgDTO.StoryDTO;
import com.sylario.app.huhuidiom.model.BoughtAlbumModel;
import com.sylario.app.huhuidiom.presenter.HistoryPresenter;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The My tab's screens: listening history, bought albums, settings and the contact page. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest extends AppHost {
    /**
     * Placeholder text that the history and bought-album screens show for an empty list; tests
     * look for it among the whole window's texts, because the list itself is hidden then.
     */
    private static final String EMPTY = "暂无数据";

    @Before
    public void agreedAndNoHistory() {
        // Storing the current version name marks the privacy agreement as given, so the
        // MainActivity that open starts has its tabs ready to tap.
        SharedPreferencesPresenter.getInstance().put("version", AppUtil.getVersionName());
        // HistoryPresenter is a singleton that outlives each test's activities, so history left by
        // an earlier test is cleared before any row counts are checked.
        HistoryPresenter.getInstance().clearHistories();
    }

    /**
     * Plays 1001, then moves to 1003 with play_next, so both stories enter the history; the list
     * must show 1003 first, and tapping the older row must replay 1001.
     */
    @Test
    public void historyListsPlayedStoriesNewestFirstAndTapPlaysThatStory() {
        login("my-history");
        PlayAudioPresenter.getInstance().setPlayListAndPosition(Arrays.asList(trialStory(), thirdStory()), 0, null, null);
        PlayAudioActivity player = start(PlayAudioActivity.class, new Intent());
        // idleFor advances the main looper by 200 ms so the player's posted work runs before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        player.findViewById(R.id.play_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        player.finish();

        Activity history = open(R.id.my_listen_history, HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_recycler_view);
        // waitUntil polls until both rows are laid out; texts then flattens every row's texts in
        // view order, two per row.
        waitUntil(() -> list.getChildCount() == 2);
        // Newest first: 1003, played second, is row 0, so its title and introduction come before
        // those of 1001.
        assertEquals(Arrays.asList("亡羊补牢", "丢了羊后修好羊圈", "守株待兔", "农夫等兔子撞树的故事"), texts(list));

        // Row 1 is 1001, so the replay must target that entry and not the story that was played
        // last.
        list.getChildAt(1).performClick();
        PlayAudioActivity replay = follow(history, PlayAudioActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("1001"));
        assertEquals("守株待兔", replay.headTitleTv.getText().toString());
    }

    /**
     * The player still holds free album 101's detail, but the tapped story belongs to album 102
     * with vip_type 1; an unpaid user must get a dialog and no playback of 2003, so the check has
     * to use the story's own album.
     */
    @Test
    public void aHistoryTapChecksThePurchaseOfThatStorysOwnAlbum() {
        login("my-screens-unpaid");
        // The player last held the free album's detail, as after playing from album 101's page.
        AlbumDetail freeAlbum = JSON.parseObject("{status:true,msg:{id:101,vip_type:0,try_num:1}}", AlbumDetail.class);
        PlayAudioPresenter.getInstance().setPlayListAndPosition(Arrays.asList(trialStory()), 0, freeAlbum, null);
        StoryDTO paid = story(102, 2003, "井底之蛙", "井里的青蛙只看见一小片天");
        paid.setVip_type(1);
        HistoryPresenter.getInstance().addHistory(paid);

        Activity history = open(R.id.my_listen_history, HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_recycler_view);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        follow(history, PlayAudioActivity.class);
        // The dialog is awaited first, and the extra 200 ms lets any playback that was wrongly
        // started show up before the assertion.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(StarrySky.with().isCurrMusicIsPlaying("2003"));
    }

    /**
     * No login here; changes made through HistoryPresenter while the screen is open must reach its
     * list without reopening it.
     */
    @Test
    public void historyShowsEmptyViewAndDeleteAndClearReportTheNewList() {
        HistoryActivity history = open(R.id.my_listen_history, HistoryActivity.class);
        waitUntil(() -> texts(history.getWindow().getDecorView()).contains(EMPTY));

        StoryDTO first = trialStory();
        HistoryPresenter.getInstance().addHistory(first);
        HistoryPresenter.getInstance().addHistory(thirdStory());
        RecyclerView list = history.findViewById(R.id.history_recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        // Deleting 1001 with the same object that was added leaves only 1003, 亡羊补牢.
        HistoryPresenter.getInstance().delHistory(first);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("亡羊补牢", texts(list).get(0));

        HistoryPresenter.getInstance().clearHistories();
        waitUntil(() -> texts(history.getWindow().getDecorView()).contains(EMPTY));
        // After the clear, the empty view takes the list's place, so the recycler is no longer
        // shown.
        assertFalse(list.isShown());
    }

    /**
     * After buy(102) and buy(103) for this user, both album names must be listed; they are found
     * by name because their order is not asserted.
     */
    @Test
    public void boughtListShowsPaidAlbumsAndTapOpensThem() throws Exception {
        login("my-buyer");
        buy(102);
        buy(103);

        Activity bought = open(R.id.my_buy_list, BuyAlbumActivity.class);
        RecyclerView list = bought.findViewById(R.id.bought_recycler_view);
        waitUntil(() -> texts(list).contains("成语故事·寓言篇") && texts(list).contains("成语动画·经典篇"));
        List<String> texts = texts(list);
        // The audio row's four texts are its name, introduction, story count and a fourth value,
        // read from the row's start.
        int audio = texts.indexOf("成语故事·寓言篇");
        assertEquals(Arrays.asList("成语故事·寓言篇", "寓言里的成语，越听越聪明", "5集", "8650"),
                texts.subList(audio, audio + 4));

        // The audio album opens AlbumDetailActivity with its stories and the video album opens
        // PlayVideoActivity; both taps use the same bought list.
        row(list, "成语故事·寓言篇").performClick();
        AlbumDetailActivity album = follow(bought, AlbumDetailActivity.class);
        waitUntil(() -> texts(album.getWindow().getDecorView()).contains("刻舟求剑"));
        row(list, "成语动画·经典篇").performClick();
        PlayVideoActivity video = follow(bought, PlayVideoActivity.class);
        waitUntil(() -> texts(video.getWindow().getDecorView()).contains("叶公好龙"));
    }

    @Test
    public void boughtRowNeedsLoginAndEmptyOrRefusedListsShowTheirViews() {
        // Logged out, the bought row only shows a dialog, and no activity starts either before or
        // after cancelling it.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.main_tab_my).performClick();
        main.findViewById(R.id.my_buy_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Logged in with no purchase, the list comes back empty and the empty view shows.
        login("my-screens-unpaid");
        BuyAlbumActivity bought = start(BuyAlbumActivity.class, new Intent());
        waitUntil(() -> texts(bought.getWindow().getDecorView()).contains(EMPTY));

        // Overwriting the stored sign makes the next list request a refused one, so the retry view
        // shows instead of the empty view.
        SharedPreferencesPresenter.getInstance().put("sign", "stale");
        BuyAlbumActivity refused = start(BuyAlbumActivity.class, new Intent());
        waitUntil(() -> texts(refused.getWindow().getDecorView()).contains("数据错误，点击重试"));
    }

    @Test
    public void settingsOpenAgreementPolicyAndContactAndShowLogoutOnlyWhenLoggedIn() {
        SettingActivity setting = open(R.id.my_setting, SettingActivity.class);
        // Logged out, the logout entry is hidden.
        assertFalse(setting.mLoginOut.isShown());
        setting.mSettingAgreement.performClick();
        follow(setting, AgreementActivity.class);
        setting.mSettingPolicy.performClick();
        follow(setting, PolicyAgreementActivity.class);
        setting.mSettingCall.performClick();
        CallActivity call = follow(setting, CallActivity.class);
        assertTrue(texts(call.getWindow().getDecorView()).contains("联系我们"));
        // Back on the contact page finishes it.
        call.findViewById(R.id.head_back).performClick();
        assertTrue(call.isFinishing());

        login("my-settings");
        // The logout entry is checked on a SettingActivity started after login.
        assertTrue(start(SettingActivity.class, new Intent()).mLoginOut.isShown());
    }

    /** Starts the app, taps the My tab and then the given row, and follows the screen it opens. */
    private <T extends Activity> T open(int row, Class<T> type) {
        // Each call starts a new MainActivity, and follow takes the activity that the row's click
        // started.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.main_tab_my).performClick();
        main.findViewById(row).performClick();
        return follow(main, type);
    }

    /** The list adapters of history, bought albums, an album's stories and videos. */
    @Test
    public void listAdaptersKeepAListHandedToThemAgain() {
        // Each adapter is handed the same list object twice; the counts must stay at the list's
        // size (2, 2, 2, 1) rather than being emptied or doubled by the second call.
        HistoryAdapter history = new HistoryAdapter();
        List<StoryDTO> played = new ArrayList<>(Arrays.asList(trialStory(), thirdStory()));
        history.setData(played);
        history.setData(played);
        StoryListAdapter album = new StoryListAdapter();
        // The album and video adapters share one copy, separate from the history adapter's list.
        List<StoryDTO> stories = new ArrayList<>(played);
        album.setData(stories);
        album.setData(stories);
        VideoAdapter videos = new VideoAdapter();
        videos.setData(stories);
        videos.setData(stories);
        BoughtAlbumAdapter bought = new BoughtAlbumAdapter();
        List<BoughtAlbumModel.MsgDTO> paid = new ArrayList<>(Arrays.asList(new BoughtAlbumModel.MsgDTO()));
        bought.setData(paid);
        bought.setData(paid);
        assertEquals(Arrays.asList(2, 2, 2, 1), Arrays.asList(history.getItemCount(),
                album.getItemCount(), videos.getItemCount(), bought.getItemCount()));
    }

    private static StoryDTO trialStory() {
        return story(101, 1001, "守株待兔", "农夫等兔子撞树的故事");
    }

    private static StoryDTO thirdStory() {
        return story(101, 1003, "亡羊补牢", "丢了羊后修好羊圈");
    }

    /** A story as the album list hands it on; of the stories used here only 1001 is a trial. */
    private static StoryDTO story(int albumId, int id, String title, String introduction) {
        StoryDTO story = new StoryDTO();
        story.setId(id);
        story.setCate_id(albumId);
        story.setTitle(title);
        story.setIntroduction(introduction);
        // Only id 1001 gets istry 1, so 1003 and 2003 are non-trial stories.
        story.setIstry(id == 1001 ? 1 : 0);
        // The media file is served by the stub server; for example, id 1003 gives baseUrl +
        // "/media/s1003.wav".
        story.setFilename(server().baseUrl() + "/media/s" + id + ".wav");
        return story;
    }

    private static View row(RecyclerView list, String name) {
        // Scans only the rows laid out now and returns the first whose texts contain the name;
        // otherwise it throws an AssertionError that names the missing row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
