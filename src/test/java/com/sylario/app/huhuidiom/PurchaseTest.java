/*
 * Buys audio album 102 through PayActivity, reached by opening the album from the home feed and
 * tapping buy, and checks what each payment answer does. openPayForAlbum102 keeps the album
 * activity and the for-result start of PayActivity in fields, so a test can later tap the album's
 * stories and hand PayActivity's result back. WeChat Pay is simulated both ways: payWithWeChat
 * rebuilds the PayReq from the activity the SDK started, and payAnswer with weChatAnswer starts
 * WXPayEntryActivity with a PayResp. Two tests set their own server answers for the confirm and
 * result paths to drive the error toasts and the result polling.
 */
package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylario.app.huhuidiom.activity.AlbumDetailActivity;
import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.activity.PayActivity;
import com.sylario.app.huhuidiom.activity.PlayAudioActivity;
import com.sylario.app.huhuidiom.adapter.HomeAdapter;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.utils.ToolHelper;
import com.sylario.app.huhuidiom.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Buying the paid audio album 102 with Alipay or WeChat Pay. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AppHost {
    /**
     * Server paths whose answers the own-server tests replace; idleUntilQuiet counts requests to
     * RESULT.
     */
    private static final String CONFIRM = "/huhuapi/Order/confirmPay.html";
    private static final String RESULT = "/huhuapi/order/payResult.html";

    /**
     * The for-result start from the album to PayActivity, kept so its intent can be passed to
     * receiveResult.
     */
    private ShadowActivity.IntentForResult mToPay;
    /**
     * Album screen of the current test, read by tapStory.
     */
    private AlbumDetailActivity mAlbum;

    @Test
    public void theAlbumUnlocksOnlyOnAPaidAnswer() throws Exception {
        PayActivity pay = openPayForAlbum102();
        // Pay screen header for album 102: name, five stories and price 9.9.
        assertEquals("成语故事·寓言篇", pay.mName_tv.getText().toString());
        assertEquals("共5集", pay.mStoryNum_tv.getText().toString());
        assertEquals("¥9.9", pay.mPrice_tv.getText().toString());

        // Alipay, chosen first, answers unpaid; so does WeChat when the user leaves its pay screen.
        ShadowToast.reset();
        pay.pay_bt.performClick();
        waitUntil(() -> ShadowToast.showedToast("取消支付"));
        pay.mPayGroup.check(R.id.rb_wechat_pay);
        PayReq asked = payWithWeChat(pay);
        ShadowToast.reset();
        start(WXPayEntryActivity.class, weChatAnswer(payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, asked),
                WXPayEntryActivity.class));
        assertTrue(ShadowToast.showedToast("取消支付"));
        // A cancel keeps PayActivity open so the user can choose again.
        assertFalse(pay.isFinishing());
        // The album stays locked: a story past the trial ones offers the purchase.
        tapStory(2);
        assertEquals("去购买", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_login)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        // The test's paid answer: the order is paid at the server and WeChat answers ERR_OK.
        asked = payWithWeChat(pay);
        // Marks this user's last order with payStatus 2 at the server; the polling test shows that
        // an ERR_OK with pay_status 1 does not finish the purchase.
        lastOrder().payStatus = 2;
        ShadowToast.reset();
        start(WXPayEntryActivity.class, weChatAnswer(payAnswer(BaseResp.ErrCode.ERR_OK, asked),
                WXPayEntryActivity.class));
        waitUntil(pay::isFinishing);
        assertTrue(ShadowToast.showedToast("购买成功"));
        // Robolectric does not return the result by itself, so PayActivity's result code is handed
        // to the album screen, whose buy button must then disappear.
        shadowOf(mAlbum).receiveResult(mToPay.intent, shadowOf(pay).getResultCode(), null);
        waitUntil(() -> mAlbum.mBuyTv.getVisibility() == View.GONE);
        tapStory(2);
        // The same story now starts PlayAudioActivity instead of showing the dialog.
        assertEquals(PlayAudioActivity.class.getName(),
                shadowOf(mAlbum).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmAnswersOtherThanACompleteOrderStartNoPayment() throws Exception {
        PayActivity pay = openPayForAlbum102();
        pay.mPayGroup.check(R.id.rb_wechat_pay);
        useOwnServer();
        // Removing only the prepayid field from an otherwise complete order gives the incomplete
        // case.
        String withoutPrepayId = weChatOrder("own-1").replace("\"prepayid\":\"wx-prepay\",", "");
        // Each row holds an HTTP status, a body and the expected toast: a false status, an empty
        // 200 body, server error and timeout statuses, and an order without a prepay id.
        Object[][] cases = {
                {200, "{\"status\":false,\"msg\":\"refused\"}", "购买数据有误"},
                {200, "", "数据为空"},
                {500, "", "网络有误"},
                {408, "", "网络有误"},
                {200, withoutPrepayId, "微信支付确认订单数据有误"},
        };
        for (Object[] c : cases) {
            answer(CONFIRM, (Integer) c[0], (String) c[1]);
            ShadowToast.reset();
            pay.pay_bt.performClick();
            waitUntil(() -> ShadowToast.showedToast((String) c[2]));
            // None of these answers may start an activity, so the WeChat SDK was never invoked.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /**
     * An ERR_OK from WeChat is not enough: the result path is asked, and pay_status 1 must neither
     * finish PayActivity, show the success toast nor ask for album detail.
     */
    @Test
    public void resultPollingNotifiesOnlyAPaidOrderAndStopsAfterFiveRetries() throws Exception {
        PayActivity pay = openPayForAlbum102();
        pay.mPayGroup.check(R.id.rb_wechat_pay);
        useOwnServer();
        answer(CONFIRM, 200, weChatOrder("own-2"));
        answer(RESULT, 200, "{\"status\":true,\"msg\":{\"order_id\":\"own-2\",\"pay_status\":1}}");
        PayReq asked = payWithWeChat(pay);
        ShadowToast.reset();
        start(WXPayEntryActivity.class, weChatAnswer(payAnswer(BaseResp.ErrCode.ERR_OK, asked),
                WXPayEntryActivity.class));
        idleUntilQuiet(1);
        assertFalse(pay.isFinishing());
        assertFalse(ShadowToast.showedToast("购买成功"));
        assertEquals(0, asked("/huhuapi/stories/cateDetail.html"));

        // With RESULT failing, the second answer asks once and retries; 1 + 6 counts the first
        // answer's single poll plus the second answer's first request and five retries, after
        // which no more may come.
        answer(RESULT, 500, "");
        start(WXPayEntryActivity.class, weChatAnswer(payAnswer(BaseResp.ErrCode.ERR_OK, asked),
                WXPayEntryActivity.class));
        idleUntilQuiet(1 + 6);
        assertFalse(pay.isFinishing());
    }

    /** Logs in a user of its own, opens album 102 from the home feed, taps buy and follows to PayActivity. */
    private PayActivity openPayForAlbum102() throws Exception {
        installWeChat();
        // A new user per call, named from nanoTime, so lastOrder finds only this test's orders.
        login("buyer-" + System.nanoTime());

        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView feed = main.findViewById(R.id.home_page_content_list);
        waitUntil(() -> feed.getAdapter().getItemCount() > 0);
        List<HomeListInfo> items = ((HomeAdapter) feed.getAdapter()).getData();
        int at = 0;
        // Skips items without detail, items of other albums and banner rows; if album 102 is not
        // in the feed, the loop runs past the end and throws.
        while (items.get(at).getListDetail() == null || !"102".equals(items.get(at).getListDetail().getCate_id())
                || items.get(at).getCurrentType() == HomeListInfo.EACH_ROW_OF_BANNER) {
            at++;
        }
        // The item must be scrolled into view and laid out before its view holder exists.
        feed.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        feed.findViewHolderForAdapterPosition(at).itemView.performClick();
        mAlbum = follow(main, AlbumDetailActivity.class);
        waitUntil(() -> mAlbum.mBuyTv.isShown());

        mAlbum.mBuyTv.performClick();
        // peek leaves the start queued, so follow can still create PayActivity from it.
        mToPay = shadowOf(mAlbum).peekNextStartedActivityForResult();
        PayActivity pay = follow(mAlbum, PayActivity.class);
        // The pay screen has loaded its album once the name text is filled.
        waitUntil(() -> pay.mName_tv.getText().length() > 0);
        return pay;
    }

    private void tapStory(int position) {
        RecyclerView stories = mAlbum.findViewById(R.id.story_recycler_view);
        // Waits for the list to reach the position, then scrolls and idles so the holder is bound
        // before the click.
        waitUntil(() -> stories.getAdapter().getItemCount() > position);
        stories.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        stories.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps pay with WeChat chosen; returns the PayReq the SDK handed to WeChat. */
    private static PayReq payWithWeChat(PayActivity pay) {
        pay.pay_bt.performClick();
        // The SDK's launch of WeChat shows up as the next activity started on the application.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayReq req = new PayReq();
        // The launch intent's extras are read back into a PayReq.
        req.fromBundle(weChatRequest().getExtras());
        return req;
    }

    private static PayResp payAnswer(int errCode, PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepay id is copied from the request so the answer refers to the same order.
        resp.prepayId = req.prepayId;
        return resp;
    }

    private static StubServer.Order lastOrder() {
        // Scans every stub order while holding the map's lock and keeps the last match, in
        // iteration order, for the current sso id; returns null when there is none.
        StubServer.Order last = null;
        synchronized (server().orders()) {
            for (StubServer.Order order : server().orders().values()) {
                if (order.ssoId.equals(ToolHelper.getSso_id())) {
                    last = order;
                }
            }
        }
        return last;
    }

    private static String weChatOrder(String orderId) {
        // A confirm answer in the shape the app reads for WeChat: msg.response.msg carries the pay
        // fields and the order id.
        return "{\"status\":true,\"msg\":{\"response\":{\"msg\":{\"appid\":\"wx-app\",\"partnerid\":\"1900\","
                + "\"prepayid\":\"wx-prepay\",\"package\":\"Sign=WXPay\",\"noncestr\":\"nonce\","
                + "\"timestamp\":\"1700000000\",\"key\":\"SIGN\",\"order_id\":\"" + orderId + "\"}}}}";
    }

    /** Waits until the result path was asked count times, then a while longer to see no more come. */
    private void idleUntilQuiet(int count) {
        waitUntil(() -> asked(RESULT) >= count);
        // After the count is reached, 500 ms more pass and the count must not have grown, so any
        // extra poll fails the test.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(count, asked(RESULT));
    }
}
