package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lzx.starrysky.StarrySky;
import com.sylario.app.huhuidiom.activity.AlbumDetailActivity;
import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.activity.PlayAudioActivity;
import com.sylario.app.huhuidiom.adapter.HomeAdapter;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.interfaces.IHistoryCallback;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList.MsgDTO.StoryDTO;
import com.sylario.app.huhuidiom.presenter.AlbumDetailPresenter;
import com.sylario.app.huhuidiom.presenter.HistoryPresenter;
import com.sylario.app.huhuidiom.presenter.PlayAudioPresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;
import com.sylario.app.huhuidiom.utils.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The audio album, the audio player with its history, and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest extends AppHost {
    private static final String PROGRAM = "/huhucount/index/program.html";
    private static final String ADVERT = "/huhucount/index/advert.html";
    private static final String PLAY = "/huhucount/index/playStatisics";
    /**
     * Texts of the login and purchase dialogs, each matched whole against a shown text view by
     * dialogSays.
     */
    private static final String LOGIN = "登录后才能收听完整内容";
    private static final String BUY = "购买后即可收听完整专辑";

    /** A logged-out user past the privacy dialog, nothing playing, no history. */
    @Before
    public void freshUser() {
        SharedPreferencesPresenter.getInstance().put("version", AppUtil.getVersionName());
        // The player and history singletons outlive each test's Application, so a track or history
        // left by an earlier test would change isPlaying and the history list here.
        StarrySky.with().stopMusic();
        HistoryPresenter.getInstance().clearHistories();
    }

    @Test
    public void openFreeAlbumFromFeedAndPlay() {
        AlbumDetailActivity album = openAlbum("11");
        List<String> shown = texts(album.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("成语故事·启蒙篇", "免费收听的经典成语小故事",
                "共3集，已更新3集", "简介", "故事", "守株待兔", "03:12", "画蛇添足", "亡羊补牢")));
        assertFalse(album.mBuyTv.isShown());
        // Album 11 has three stories, and only the first shows the trial badge.
        assertEquals(Arrays.asList(true, false, false), trialBadges(album));
        WebView brief = album.findViewById(R.id.brief_web_view);
        assertEquals(server().baseUrl() + "/content/101.html", shadowOf(brief).getLastLoadedUrl());
        ArrayList<View> tabs = new ArrayList<>();
        album.mMagicIndicator.findViewsWithText(tabs, "故事", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        assertEquals(1, album.mViewPager.getCurrentItem());

        // The second story is not a trial, so a logged-out tap brings up the login dialog instead
        // of the player.
        story(album, 1).performClick();
        assertTrue(dialogSays(LOGIN));

        album.mPlayIv.performClick();
        PlayAudioActivity player = follow(album, PlayAudioActivity.class);
        assertEquals("守株待兔", title(player));
        // 200 ms of looper time passes the 100 ms that AppHost gives each file to prepare, so
        // playback has begun.
        play(200);
        assertTrue(PlayAudioPresenter.getInstance().isPlaying());
    }

    @Test
    public void playSeekNextPreviousEndAndHistory() {
        AlbumDetailActivity album = openAlbum("11");
        login("audio-listener");
        album.mPlayIv.performClick();
        PlayAudioActivity player = follow(album, PlayAudioActivity.class);
        // 1200 ms is the 100 ms prepare plus about a second of play, on a track three seconds
        // long.
        play(1200);
        assertEquals("守株待兔", title(player));
        assertEquals(Arrays.asList("00:01", "00:03"), times(player));
        // The drag to 0 holds while the player's progress goes on, and is where the seek goes.
        var seek = shadowOf(player.mSeekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(player.mSeekBar);
        player.mSeekBar.setProgress(0);
        play(1000);
        seek.onStopTrackingTouch(player.mSeekBar);
        // The start time reads 00:00 and not 00:02, so the seek landed on the dragged 0 and not on
        // the player's own progress.
        play(1000);
        assertEquals(Arrays.asList("00:00", "00:03"), times(player));

        player.playNextIv.performClick(); // its file name comes encrypted
        assertEquals("画蛇添足", title(player));
        // The buffer bar shows until the new file has prepared, and is gone after 200 ms.
        assertEquals(View.VISIBLE, player.bufferBar.getVisibility());
        play(200);
        assertTrue(PlayAudioPresenter.getInstance().isPlaying());
        assertEquals(View.GONE, player.bufferBar.getVisibility());
        player.playIv.performClick();
        assertTrue(PlayAudioPresenter.getInstance().isPaused());
        player.playLastIv.performClick();
        play(200);
        assertEquals("守株待兔", title(player));
        // Both stories played are now in the history, in this order.
        assertEquals(Arrays.asList("守株待兔", "画蛇添足"), titles(histories()));

        // The track plays to its end and the next one starts.
        play(3500);
        assertEquals("画蛇添足", title(player));
        assertTrue(PlayAudioPresenter.getInstance().isPlaying());

        // The home head's now-playing icon opens the player on the current story.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The home head's play icon shows once a play list exists, and it opens the player on the
        // story now playing.
        main.findViewById(R.id.head_play).performClick();
        assertEquals("画蛇添足", title(follow(main, PlayAudioActivity.class)));
    }

    @Test
    public void clicksLabelAndListeningTimeReachServer() {
        int programs = server().requests(PROGRAM).size();
        int adverts = server().requests(ADVERT).size();
        int plays = server().requests(PLAY).size();
        AlbumDetailActivity album = openAlbum("11");
        login("audio-listener");
        story(album, 0).performClick();
        PlayAudioActivity player = follow(album, PlayAudioActivity.class);
        play(1200);
        player.playNextIv.performClick();
        // Stepping to the next track sends the statistics for the one left, so the test waits for
        // that request to arrive.
        waitUntil(() -> server().requests(PLAY).size() > plays);

        assertEquals("101", sent(PROGRAM, programs, "operate", "onClick").get("cate_id"));
        assertEquals("click", sent(PROGRAM, programs, "story_id", "1001").get("operate"));
        assertEquals("101", sent(ADVERT, adverts, "label", "recommend").get("cate_id"));
        Map<String, String> play = sent(PLAY, plays, "story_id", "1001");
        // About one second played after the prepare, sent as whole seconds; total_time is the
        // three-second duration.
        assertEquals("1", play.get("play_time"));
        assertEquals("3", play.get("total_time"));
    }

    /** StoryFragment.dealWithPlay on taps and checkPlay on steps, in the paid album (try_num 2). */
    @Test
    public void accessRuleOnTapsAndSteps() {
        AlbumDetailActivity album = openAlbum("12");
        assertTrue(album.mBuyTv.isShown());
        assertEquals("¥9.9元购买,收听完整专辑", album.mBuyTv.getText().toString());
        assertEquals(Arrays.asList(true, true, false, false, false), trialBadges(album));
        // With try_num 2, only the first two stories are trials, so the third asks a logged-out
        // user to log in.
        story(album, 2).performClick();
        assertTrue(dialogSays(LOGIN));
        story(album, 1).performClick();
        PlayAudioActivity player = follow(album, PlayAudioActivity.class);
        assertEquals("掩耳盗铃", title(player));

        // A step that is refused is undone: forward, and backward across the start.
        player.playNextIv.performClick();
        assertEquals("井底之蛙", title(player));
        assertTrue(dialogSays(LOGIN));
        assertEquals("掩耳盗铃", title(player));
        login("audio-listener");
        // Logged in but not bought: stepping back from the second story reaches the first, a
        // trial; the next step back wraps to the last story, which is refused with the purchase
        // dialog.
        player.playLastIv.performClick();
        assertEquals("刻舟求剑", title(player));
        player.playLastIv.performClick();
        assertEquals("狐假虎威", title(player));
        assertTrue(dialogSays(BUY));
        assertEquals("刻舟求剑", title(player));
        story(album, 2).performClick();
        assertTrue(dialogSays(BUY));

        // As if bought (the purchase is another job's).
        AlbumDetailPresenter.getInstance().getCurrentAlbumDetail().getMsg().setIs_buy(1);
        player.playLastIv.performClick();
        assertEquals("狐假虎威", title(player));
        assertTrue(PlayAudioPresenter.getInstance().isBuffering());
        story(album, 2).performClick();
        assertEquals("井底之蛙", title(follow(album, PlayAudioActivity.class)));
    }

    /** The listening time goes out for the track left, wrapping at both ends, less the net seek. */
    @Test
    public void listeningTimeOfTheTrackLeft() {
        PlayAudioPresenter presenter = PlayAudioPresenter.getInstance();
        presenter.setPlayListAndPosition(stories(1001, 1002, 1003), 2, album(0), null);
        int plays = server().requests(PLAY).size();
        // Worked example for story 1003: seeking from 30 s to 50 s adds 20 s, and seeking from 55
        // s to 45 s takes away 10 s, a net seek of 10 s. The 60 s reached minus that 10 s gives
        // listen_time 50, next to play_time 60 and total_time 600.
        presenter.onPlayProgress(30_000, 600_000);
        presenter.seekTo(50_000);
        presenter.onPlayProgress(55_000, 600_000);
        presenter.seekTo(45_000);
        presenter.onPlayProgress(60_000, 600_000);
        // Next wraps from the last story to 1001, and previous wraps back again; each step sends
        // the statistics of the track it leaves.
        presenter.playNext();
        presenter.onPlayProgress(5_000, 600_000);
        presenter.playPre();
        waitUntil(() -> server().requests(PLAY).size() == plays + 2);

        Map<String, String> third = sent(PLAY, plays, "story_id", "1003");
        assertEquals(Arrays.asList("60", "600", "50"),
                Arrays.asList(third.get("play_time"), third.get("total_time"), third.get("listen_time")));
        Map<String, String> first = sent(PLAY, plays, "story_id", "1001");
        // Story 1001 had no seek, so its listen_time equals its play_time of 5.
        assertEquals(Arrays.asList("5", "5"), Arrays.asList(first.get("play_time"), first.get("listen_time")));
    }

    @Test
    public void playListTimesAndTheAlbumOfAStoryPlayedAlone() {
        PlayAudioPresenter presenter = PlayAudioPresenter.getInstance();
        // The tapped story is the second listed; the first has no file, so it is left out.
        presenter.setPlayListAndPosition(stories(0, 1002, 1003), 1, album(0), null);
        PlayAudioActivity player = start(PlayAudioActivity.class, new Intent());
        assertEquals("故事1002", title(player));
        // After the fileless story is dropped, the list holds two stories, so two steps forward
        // come back to 1002.
        player.playNextIv.performClick();
        player.playNextIv.performClick();
        assertEquals("故事1002", title(player));

        // Under an hour the times show as mm:ss; a duration of exactly one hour switches both to
        // hh:mm:ss.
        player.onProgressChange(59_000, 3_599_000);
        assertEquals(Arrays.asList("00:59", "59:59"), times(player));
        player.onProgressChange(59_000, 3_600_000);
        assertEquals(Arrays.asList("00:00:59", "01:00:00"), times(player));

        // A free story played on its own (as from the history) is not judged by the paid, unbought
        // album played before.
        login("audio-listener");
        presenter.setPlayListAndPosition(stories(2001), 0, album(1), null);
        StarrySky.with().stopMusic();
        StoryDTO alone = stories(1001).get(0);
        alone.setIstry(0);
        // A null list and album with a single story plays that story alone; it reaches buffering
        // even though istry is 0 and the album before was paid and unbought.
        presenter.setPlayListAndPosition(null, 0, null, alone);
        presenter.play();
        assertTrue(presenter.isBuffering());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, taps the feed item with the given id and waits for the album it opens. */
    private AlbumDetailActivity openAlbum(String itemId) {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView feed = main.findViewById(R.id.home_page_content_list);
        HomeAdapter adapter = (HomeAdapter) feed.getAdapter();
        // The feed fills from the server, so nothing can be tapped until the adapter has data.
        waitUntil(() -> adapter.getData().size() > 0);
        int position = 0;
        // Items without a list detail are skipped; an id that is not in the feed runs past the end
        // and throws.
        while (adapter.getData().get(position).getListDetail() == null
                || !itemId.equals(adapter.getData().get(position).getListDetail().getId())) {
            position++;
        }
        feed.scrollToPosition(position);
        // Scrolling only asks for a layout, and idling the looper runs it, so the view holder
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        AlbumDetailActivity album = follow(main, AlbumDetailActivity.class);
        // The album is ready once its episode count text is set and the first story row is bound.
        waitUntil(() -> album.mNumberTv.length() > 0 && story(album, 0) != null);
        return album;
    }

    /** The row of the story list at index, scrolled into view; null while the list lacks it. */
    private static View story(AlbumDetailActivity album, int index) {
        RecyclerView list = album.findViewById(R.id.story_recycler_view);
        // The story list lives in a page that may not have been inflated yet, so it can be absent
        // while openAlbum waits.
        if (list == null) {
            return null;
        }
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    private static List<Boolean> trialBadges(AlbumDetailActivity album) {
        List<Boolean> badges = new ArrayList<>();
        RecyclerView list = album.findViewById(R.id.story_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view through story, because rows off screen have no bound
            // view holder.
            badges.add(story(album, i).findViewById(R.id.audio_try).getVisibility() == View.VISIBLE);
        }
        return badges;
    }

    /**
     * Whether a dialog showing the text is open; it is then closed with its left button. The app
     * shows a dialog of one kind at most once in 500 ms, so this waits that long after.
     */
    private static boolean dialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is still showing, so a dialog
        // closed earlier does not count.
        boolean says = dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
        if (says) {
            dialog.findViewById(R.id.tv_cancel).performClick();
        }
        // The sleep happens whether or not the dialog matched, so a dialog of the same kind
        // checked next is not held back by the 500 ms limit.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return says;
    }

    private static String title(PlayAudioActivity player) {
        return player.headTitleTv.getText().toString();
    }

    private static List<String> times(PlayAudioActivity player) {
        return Arrays.asList(player.startTimeTv.getText().toString(), player.totalTimeTv.getText().toString());
    }

    /**
     * Trial stories with the stub server's media; id 0 has no file. Their album (0) is unknown to
     * the server, so what the player fetches for it changes nothing.
     */
    private static List<StoryDTO> stories(int... ids) {
        List<StoryDTO> stories = new ArrayList<>();
        for (int id : ids) {
            StoryDTO story = new StoryDTO();
            story.setId(id);
            story.setTitle("故事" + id);
            story.setIstry(1);
            // An empty file name is the case the player leaves out of its list.
            story.setFilename(id == 0 ? "" : server().baseUrl() + "/media/s" + id + ".wav");
            stories.add(story);
        }
        return stories;
    }

    private static AlbumDetail album(int vipType) {
        // Only vip_type is set; every other field of the album detail is left at its default.
        return JSON.parseObject("{\"msg\":{\"vip_type\":" + vipType + "}}", AlbumDetail.class);
    }

    /** The request to path, after the first from, whose field key holds value. */
    private static Map<String, String> sent(String path, int from, String key, String value) {
        List<Map<String, String>> requests = server().requests(path);
        // Requests are searched from index from, in the order they arrived, and the first match is
        // returned.
        for (Map<String, String> request : requests.subList(from, requests.size())) {
            if (value.equals(request.get(key))) {
                return request;
            }
        }
        throw new AssertionError("nothing sent to " + path + " with " + key + "=" + value);
    }

    private static void play(long millis) {
        // idleFor moves the paused main looper's clock forward and runs whatever comes due, so the
        // media preparing, progressing and finishing all happen in simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The history as the app's HistoryPresenter lists it. */
    private static List<StoryDTO> histories() {
        List<List<StoryDTO>> out = new ArrayList<>();
        IHistoryCallback callback = new IHistoryCallback() {
            public void onHistoriesLoaded(List<StoryDTO> histories) { out.add(histories); }
            public void onDataError() { }
            public void onEmpty() { }
            public void onError(Constants.HttpStateCode code) { }
            public void onLoading() { }
        };
        // Only onHistoriesLoaded records anything, and out is read as soon as listHistories
        // returns, so the list must be delivered within that call.
        HistoryPresenter.getInstance().registerViewCallback(callback);
        HistoryPresenter.getInstance().listHistories();
        HistoryPresenter.getInstance().unRegisterViewCallback(callback);
        return out.get(0);
    }

    private static List<String> titles(List<StoryDTO> stories) {
        List<String> titles = new ArrayList<>();
        for (StoryDTO story : stories) {
            titles.add(story.getTitle());
        }
        return titles;
    }
}
