/*
 * Runs MainActivity against the stub server. The first test covers a first start: the privacy
 * dialog, its two agreement links and their screens, and closing it for good. The second covers
 * the feed built from the stub's data, its grid layout and an audio item's tap, which opens an
 * album and sends its cate_id. Whether the dialog shows rests on the "version" preference:
 * removing it makes a first start, while storing the current version name skips the dialog.
 */
package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylario.app.huhuidiom.activity.AgreementActivity;
import com.sylario.app.huhuidiom.activity.AlbumDetailActivity;
import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.activity.PolicyAgreementActivity;
import com.sylario.app.huhuidiom.data.SharedPreferencesPresenter;
import com.sylario.app.huhuidiom.utils.AppUtil;
import com.sylario.app.huhuidiom.utils.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start with the privacy dialog, and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHost {
    /**
     * Form POST paths the album screen calls; the feed test waits on new requests to both and
     * reads their fields.
     */
    private static final String DETAIL = "/huhuapi/stories/cateDetail.html";
    private static final String STORIES = "/huhuapi/stories/cateStoryList.html";

    @Test
    public void firstStartShowsPrivacyDialogUntilClosed() {
        // The preferences presenter outlives a test's Application, so the first start is set here.
        SharedPreferencesPresenter.getInstance().remove("version");
        // With no stored version, this start shows the privacy dialog.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView policy = dialog.findViewById(R.id.app_user_policy);
        Spanned text = (Spanned) policy.getText();
        // Spans come in text order, so the first is the service agreement and the second the
        // privacy one, as the text checks confirm.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("儿童学成语用户服务协议", linkText(text, links[0]));
        assertEquals("儿童学成语用户隐私协议", linkText(text, links[1]));
        // Clicking a span starts its screen, whose title and text come from string resources, and
        // its back button finishes it.
        links[0].onClick(policy);
        Activity agreement = follow(main, AgreementActivity.class);
        assertEquals(Arrays.asList("用户协议", agreement.getString(R.string.idiom_user_policy)),
                texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.head_back).performClick();
        assertTrue(agreement.isFinishing());
        links[1].onClick(policy);
        Activity privacy = follow(main, PolicyAgreementActivity.class);
        assertEquals(Arrays.asList("隐私政策", privacy.getString(R.string.privacy_policy_detail)),
                texts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.head_back).performClick();
        assertTrue(privacy.isFinishing());

        // Closing the dialog dismisses it, and the My tab then responds to taps.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        main.findViewById(R.id.main_tab_my).performClick();
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("main_my");
        waitUntil(my::isVisible);
        start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // A second start shows no new dialog, since the latest dialog is still the closed one;
        // closing it therefore marks the first start as done.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "h1400dp") // tall enough to lay out the whole feed
    public void feedShowsDataFileAndAudioTapOpensItsAlbum() {
        SharedPreferencesPresenter.getInstance().put("version", AppUtil.getVersionName());
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView list = main.findViewById(R.id.home_page_content_list);
        // Nine rows fit on the 1400dp screen at once, so every child index below is a laid-out
        // row.
        waitUntil(() -> list.getChildCount() == 9);
        // Banner, two named sections ("more" only where openvar is set), items with and without text.
        assertEquals(Arrays.asList("精选成语故事", "每天听一个成语故事", "更多", "成语故事·启蒙篇", "免费收听的经典成语小故事",
                "成语动画", "看动画学成语", "滥竽充数", "不会吹竽的南郭先生", "成语动画·经典篇", "看动画学成语",
                "成语故事·寓言篇", "寓言里的成语"), texts(list));
        // Two-per-row items pair up on the grid; one-per-row heights follow show_ratio 2.5.
        assertEquals(list.getChildAt(5).getTop(), list.getChildAt(6).getTop());
        assertTrue(list.getChildAt(7).getTop() >= list.getChildAt(6).getBottom());
        // Child 2 is a one-per-row item with show_ratio 2.5, so its icon height is the one-item
        // width divided by 2.5, cut to an int.
        assertEquals((int) (Constants.SECTION_FOR_ONE_ITEM_WIDTH / 2.5),
                list.getChildAt(2).findViewById(R.id.item_line_one_icon).getHeight());

        // Counts taken before the tap, so the wait below sees requests made by this album screen
        // only.
        int details = server().requests(DETAIL).size();
        int stories = server().requests(STORIES).size();
        list.getChildAt(2).performClick();
        follow(main, AlbumDetailActivity.class);
        waitUntil(() -> server().requests(DETAIL).size() > details && server().requests(STORIES).size() > stories);
        // Both album requests send the tapped item's cate_id, 101.
        assertEquals("101", last(DETAIL).get("cate_id"));
        assertEquals("101", last(STORIES).get("cate_id"));
        // Every form POST carries the common fields CommonParamInterceptor adds.
        assertTrue(last(DETAIL).keySet().containsAll(Arrays.asList("device_name", "ident", "os", "channel",
                "sign", "uuid", "timestamp", "sso_id")));
    }

    /**
     * The text one link covers, from its span start to its span end.
     */
    private static String linkText(Spanned text, ClickableSpan link) {
        return text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
    }

    /**
     * Form fields of the latest request to path; it fails with an index error if the path was
     * never asked.
     */
    private static Map<String, String> last(String path) {
        List<Map<String, String>> requests = server().requests(path);
        return requests.get(requests.size() - 1);
    }
}
