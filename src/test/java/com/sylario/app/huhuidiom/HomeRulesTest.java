/*
 * Tests the home feed against a local server whose answer each test sets. They check how
 * HomePresenter turns a home answer into rows and callback notices, how the home fragment shows
 * loading, empty and error states and recovers on retry or pull, and which screen a tap on a
 * banner page or feed item starts. mRecorder is registered before each test and unregistered
 * after, so notices from one test never land in another's lists. notices() clears the record,
 * fires one request and waits for the server to see it before collecting what arrived.
 */
package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.interfaces.IHomeCallback;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.presenter.AlbumDetailPresenter;
import com.sylario.app.huhuidiom.presenter.HomePresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ScreenUtil;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * The home feed's rules. The stub server's answers are fixed, so these tests hand the app's own
 * Retrofit (and with it HomePresenter's unchanged request and answer handling) a local server
 * that gives the answer each case needs, and put the app's Retrofit back afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends AppHost {
    /**
     * Path of the home request; the answers set here and the request counts waited on both use it,
     * so it has to be the path HomePresenter posts to.
     */
    private static final String HOME = "/huhuapi/firstnew/indexnew.html";
    /** A list with no rows, so that nothing is shown. */
    private static final String NO_ROWS = "{'status':true,'msg':{'banner_list':[],'app_index':[{'name':'','app_index_detail':[]}]}}";

    /**
     * Tokens of the IHomeCallback calls in arrival order; the two error calls append their code,
     * so onError(TIMEOUT) is recorded as "error TIMEOUT".
     */
    private final List<String> mNotices = new ArrayList<>();
    /**
     * Rows of the latest onHomeListLoaded, replaced as a whole on each call, so listBuilding reads
     * only the last load's rows.
     */
    private final List<HomeListInfo> mList = new ArrayList<>();

    /**
     * Callback that only records: every method adds exactly one token to mNotices, and only
     * onHomeListLoaded also keeps data.
     */
    private final IHomeCallback mRecorder = new IHomeCallback() {
        public void onHomeListLoaded(List<HomeListInfo> data) {
            mNotices.add("list");
            mList.clear();
            mList.addAll(data);
        }
        public void onRefreshError(Constants.HttpStateCode code) { mNotices.add("refreshError " + code); }
        public void onRefreshEmpty() { mNotices.add("refreshEmpty"); }
        public void onRefreshLoading() { mNotices.add("refreshLoading"); }
        public void onDataError() { mNotices.add("dataError"); }
        public void onEmpty() { mNotices.add("empty"); }
        public void onError(Constants.HttpStateCode code) { mNotices.add("error " + code); }
        public void onLoading() { mNotices.add("loading"); }
    };

    /**
     * The own server is put in place before registering, so any request the presenter makes during
     * the test goes to the local server.
     */
    @Before
    public void pointAppAtOwnServer() throws Exception {
        useOwnServer();
        HomePresenter.getInstance().registerViewCallback(mRecorder);
    }

    /**
     * HomePresenter is reached through getInstance and so outlives the test; a recorder left
     * registered would keep collecting into a finished test's lists.
     */
    @After
    public void unregister() {
        HomePresenter.getInstance().unRegisterViewCallback(mRecorder);
    }

    /** The home answer of the own server, with ' for " in the body. */
    private void home(int code, String body) {
        // Bodies are written with single quotes to spare escaping; every ' becomes ", so a body
        // cannot carry a literal apostrophe.
        answer(HOME, code, body.replace('\'', '"'));
    }

    /** Runs request against this answer; the notices it gave once answered (a second at most). */
    private List<String> notices(int code, String body, Runnable request) {
        home(code, body);
        mNotices.clear();
        // The count is taken before the request, so the wait below tells this request from earlier
        // ones.
        long before = asked(HOME);
        request.run();
        waitUntil(() -> asked(HOME) > before);
        long end = System.currentTimeMillis() + 1000;
        // Notices run in order: the request count rises first, then the presenter's answer
        // handling adds the notice after the loading one.
        waitUntil(() -> mNotices.size() > 1 || System.currentTimeMillis() > end);
        // A copy, so notices added later by a slow callback do not change what the caller
        // compares.
        return new ArrayList<>(mNotices);
    }

    private List<String> load(int code, String body) {
        // getHomePageData(false) gives the loading, empty, error and dataError notices, while
        // reload() below gives the refresh ones, as answerMapping shows.
        return notices(code, body, () -> HomePresenter.getInstance().getHomePageData(false));
    }

    private List<String> refresh(int code, String body) {
        return notices(code, body, () -> HomePresenter.getInstance().reload());
    }

    /**
     * Checks how sections become typed rows and how each row's height follows shownum, show_ratio
     * and openvar.
     */
    @Test
    public void listBuilding() {
        String body = "{'status':true,'msg':{'banner_list':[{'cate_id':'9'}],'app_index':["
                + "{'name':'A','openvar':'more','shownum':1,'show_ratio':2,'app_index_detail':[{'name':'a1'},{'name':''}]},"
                + "{'name':'','shownum':2,'show_ratio':0,'app_index_detail':[{'name':'b1'},{'name':'b2'}]},"
                + "{'name':'C','openvar':'','shownum':2,'show_ratio':4,'app_index_detail':[{'name':'c1'}]},"
                + "{'name':'D','shownum':1,'show_ratio':0,'app_index_detail':[{'name':'d1'}]}]}}";
        assertEquals(Arrays.asList("loading", "list"), load(200, body));
        List<String> rows = new ArrayList<>();
        for (HomeListInfo row : mList) {
            // Row summary: a header (type 1) shows its name and hasNext, a banner (type 5) just
            // "banner", an item its detail name, and every row ends with its height.
            String what = row.getCurrentType() == 1 ? row.getName() + " " + row.getHasNext()
                    : row.getCurrentType() == 5 ? "banner" : row.getListDetail().getName();
            rows.add(row.getCurrentType() + " " + what + " " + row.getItemHeight());
        }
        int one = Constants.SECTION_FOR_ONE_ITEM_WIDTH;
        int two = Constants.SECTION_FOR_TWO_ITEM_WIDTH;
        // Traced: A has openvar "more", so its header hasNext is true; shownum 1 with show_ratio 2
        // gives type 2 rows of one / 2, and the nameless item becomes type 4 at the same height.
        // The nameless section adds no header; shownum 2 with ratio 0 gives type 3 at two. C's
        // empty openvar gives false, ratio 4 gives two / 4. D has no openvar, and ratio 0 gives
        // one.
        assertEquals(Arrays.asList("5 banner " + ScreenUtil.dp2px(162), "1 A true 0", "2 a1 " + one / 2, "4  " + one / 2,
                "3 b1 " + two, "3 b2 " + two, "1 C false 0", "3 c1 " + two / 4, "1 D false 0", "2 d1 " + one), rows);

        // Banners with no sections are delivered too.
        assertEquals(Arrays.asList("loading", "list"), load(200, "{'status':true,'msg':{'banner_list':[{'cate_id':'9'}],'app_index':[]}}"));
        // A banner-only answer still yields the banner row first.
        assertEquals(5, mList.get(0).getCurrentType());
    }

    @Test
    public void answerMapping() {
        // A row-less answer still counts as a list, not as empty.
        assertEquals(Arrays.asList("loading", "list"), load(200, NO_ROWS));
        // A false status and a body that is not JSON both map to dataError.
        assertEquals(Arrays.asList("loading", "dataError"), load(200, "{'status':false}"));
        assertEquals(Arrays.asList("loading", "dataError"), load(200, "<html>"));
        // HTTP codes map to notices: 500 to SERVICE_ERROR, 408 to TIMEOUT, 404 to empty, and on
        // refresh 503 to SERVICE_ERROR and an empty 200 body to refreshEmpty.
        assertEquals(Arrays.asList("loading", "error SERVICE_ERROR"), load(500, ""));
        assertEquals(Arrays.asList("loading", "error TIMEOUT"), load(408, ""));
        assertEquals(Arrays.asList("loading", "empty"), load(404, ""));
        assertEquals(Arrays.asList("refreshLoading", "refreshError SERVICE_ERROR"), refresh(503, ""));
        assertEquals(Arrays.asList("refreshLoading", "refreshEmpty"), refresh(200, ""));
        // With rows shown, a false status only toasts.
        refresh(200, "{'status':true,'msg':{'banner_list':[],'app_index':[{'name':'A','app_index_detail':[]}]}}");
        // Only one notice comes, so notices() waits its full second; the toast is the only sign of
        // the bad answer.
        assertEquals(Arrays.asList("refreshLoading"), refresh(200, "{'status':false}"));
        assertEquals("刷新数据有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedStatesRetryAndRefresh() throws Exception {
        // Leaves the presenter with no rows, so the error answers below show as whole-page states
        // rather than the toast answerMapping shows when rows are present.
        load(200, NO_ROWS);
        // Storing the current version name marks a start that was not the first, so the privacy
        // dialog (see HomeTest) does not open over the feed.
        SharedPreferencesPresenter.getInstance().put("version", AppUtil.getVersionName());
        home(404, "");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        View home = main.getSupportFragmentManager().findFragmentByTag("main_home").getView();
        // The 404 set just before start is the first answer the fragment gets, so it shows the
        // no-data state.
        waitUntil(() -> texts(home).equals(Arrays.asList("首页", "暂无数据")));

        // Loading through the presenter directly also updates the fragment, which is registered
        // with the same presenter.
        load(500, "");
        assertEquals(Arrays.asList("首页", "网络错误，点击重试"), texts(home));
        home(200, "{'status':false}");
        // Tapping the network error tip retries at once: the loading text shows before the answer,
        // then the data error.
        home.findViewById(R.id.network_error_tips).performClick();
        assertEquals(Arrays.asList("首页", "加载中..."), texts(home));
        waitUntil(() -> texts(home).contains("数据错误，点击重试"));
        home(200, "{'status':true,'msg':{'banner_list':[],'app_index':[{'name':'A','app_index_detail':[{'name':'a1'}]}]}}");
        // The data error state retries too, and this time the list of one section with one item is
        // shown.
        home.findViewById(R.id.data_error_rl).performClick();
        waitUntil(() -> texts(home).equals(Arrays.asList("首页", "A", "a1")));

        // A pull reloads; its error only toasts, stops the spinner and keeps the list.
        home(500, "");
        // The layout is passed to pull() as a SwipeRefreshLayout, which it is a kind of.
        TwinklingRefreshLayout refreshLayout = home.findViewById(R.id.refreshLayout);
        long before = asked(HOME);
        pull(refreshLayout);
        // Waits for both the request and the toast, since the toast comes only after the answer is
        // handled.
        waitUntil(() -> asked(HOME) > before && "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed pull the spinner is off, and the rows shown before stay.
        assertFalse(refreshLayout.isRefreshing());
        assertEquals(Arrays.asList("首页", "A", "a1"), texts(home));
    }

    /**
     * A pull as far as the refresh layout hands it on: the spinner turns and its listener runs
     * (Robolectric does not run the spinner animation whose end calls the listener).
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener has no getter on SwipeRefreshLayout, so it is read from the private field;
        // a renamed field in the library gives NoSuchFieldException here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set before calling the listener, so the isRefreshing check after the answer shows that
        // the app itself turned the spinner off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * The feed's five rows are the banner, header V, v1, t0 and t1; the nameless section adds no
     * header, and 1000dp is tall enough to lay them all out.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void routingByIsvideo() {
        SharedPreferencesPresenter.getInstance().put("version", AppUtil.getVersionName());
        home(200, "{'status':true,'msg':{'banner_list':[{'cate_id':'71','isvideo':0},{'cate_id':'72','isvideo':1}],'app_index':["
                + "{'name':'V','shownum':1,'show_ratio':4,'app_index_detail':[{'name':'v1','cate_id':'73','isvideo':1}]},"
                + "{'name':'','shownum':2,'show_ratio':4,'app_index_detail':[{'name':'t0','cate_id':'74','isvideo':0},"
                + "{'name':'t1','cate_id':'75','isvideo':1}]}]}}");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView list = main.findViewById(R.id.home_page_content_list);
        waitUntil(() -> list.getChildCount() == 5);
        Banner banner = list.getChildAt(0).findViewById(R.id.banner);
        // The first banner page has isvideo 0, so it opens the album with its cate_id 71.
        assertEquals("AlbumDetailActivity 71", tap(main, shownPage(banner)));
        // The second banner (cate_id 72) is the only one with isvideo 1, and a tap on the page
        // shown here starts a video.
        banner.setCurrentItem(2, false);
        // Running the main looper lets the pager lay out the new page, so shownPage finds it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PlayVideoActivity", tap(main, shownPage(banner)));
        // Tapping a section header starts nothing.
        assertEquals("none", tap(main, list.getChildAt(1)));
        assertEquals("PlayVideoActivity", tap(main, list.getChildAt(2)));
        // Items route the same way as banners: isvideo 1 plays a video, isvideo 0 opens the album
        // with the item's cate_id.
        assertEquals("AlbumDetailActivity 74", tap(main, list.getChildAt(3)));
        assertEquals("PlayVideoActivity", tap(main, list.getChildAt(4)));
    }

    /** What a tap on view starts: the screen, with the album presenter's cate_id for an album. */
    private static String tap(MainActivity main, View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off the queue, so each tap reads only the screen
        // it started.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return "none";
        }
        // For an activity in the app's package the short class name is like
        // ".activity.AlbumDetailActivity", and removing ".activity." leaves the bare screen name.
        String screen = next.getComponent().getShortClassName().replace(".activity.", "");
        // The cate_id is read from AlbumDetailPresenter rather than from the intent.
        return screen.equals("AlbumDetailActivity") ? screen + " " + AlbumDetailPresenter.getInstance().getCateId() : screen;
    }

    /** The banner page on show (the view pager's only laid-out page). */
    private static View shownPage(Banner banner) {
        // The ViewPager2's first child is its inner RecyclerView, which holds the laid-out pages.
        ViewGroup pages = (ViewGroup) banner.getViewPager2().getChildAt(0);
        // With just one page laid out, child 0 is the page on show, so a tap hits the banner the
        // test means.
        assertEquals(1, pages.getChildCount());
        return pages.getChildAt(0);
    }
}
