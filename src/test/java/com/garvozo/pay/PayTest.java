/*
 * Tests the VIP purchase flow end to end: each tier row on the VIP screen, through the tier's info
 * screen and the pay screen, and on to Alipay, WeChat or bank remittance. Robolectric does not
 * start activities by itself, so each step clicks a view, takes the Intent the click started and
 * builds the next activity from it. The in-process backend's order list is shared with the app,
 * and lookups go through PayActivity.orderId. The static paid flags on PayTask and WXAPIFactory
 * decide whether a payment succeeds, and the member's s_cid shows whether it took effect.
 */
package com.garvozo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.found.AlipayActivity;
import com.garvozo.activity.found.PayActivity;
import com.garvozo.activity.found.RemittanceActivity;
import com.garvozo.activity.found.VIPActivity;
import com.garvozo.activity.found.VIPInfoActivity;
import com.garvozo.alipay.Result;
import com.garvozo.alipay.SignUtils;
import com.garvozo.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;

/** VIP tiers and payment (J22-J25), from the VIP screen as the app joins it. */
public class PayTest extends AppTest {
    /**
     * Map returned by loginAs for the logged-in member; tests read its s_cid after paying, so an
     * upgrade made by the success route is expected to appear here.
     */
    private Map<String, Object> me;

    @Before
    public void ordinaryMember() {
        me = loginAs("100003");
        // Resets s_cid to 40 on every run, so a tier bought in an earlier test never leaves this
        // member already upgraded.
        me.put("s_cid", "40");
        // Order ids are uid + time in seconds: tests within one second would share them.
        synchronized (backend.store) {
            // order() returns the first order whose id matches, so a leftover order with the same
            // second-based id could otherwise be the one it finds.
            backend.store.orders.clear();
        }
    }

    @After
    public void standInsUnpaid() {
        // The paid flags are static and outlive the test, so they go back to false before the next
        // test reads them.
        PayTask.paid = false;
        WXAPIFactory.paid = false;
    }

    @Test
    public void vipTiersOpenInfoWithMonthsAndPriceThenPayScreen() {
        // rows[i] pairs with want[i]: title, months, price in yuan, then the description shown on
        // the pay screen.
        int[] rows = {R.id.rel_gjhy, R.id.rel_zshy, R.id.rel_bjhy, R.id.rel_cszx};
        String[][] want = {{"高级会员", "3个月", "2599", "三个月高级会员"}, {"钻石会员", "6个月", "3999", "六个月钻石会员"},
                {"铂金会员", "6个月", "6999", "六个月铂金会员"}, {"城市之星", "1个月", "1599", "一个月城市之星"}};
        for (int i = 0; i < rows.length; i++) {
            // A new VIP screen per tier means the Intent read by next(vip) is the only one that
            // row's click started.
            VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
            vip.findViewById(rows[i]).performClick();
            VIPInfoActivity info = Robolectric.buildActivity(VIPInfoActivity.class, next(vip)).setup().get();
            assertEquals(want[i][0], text(info, R.id.top_title));
            assertEquals(want[i][1], text(info, R.id.tv_vipmouth));
            assertEquals("￥" + want[i][2], text(info, R.id.tv_hyprice));
            info.findViewById(R.id.rel_price).performClick();
            Intent toPay = next(info);
            // The price extra has no currency sign; both the info and pay screens add "￥" when
            // they show it.
            assertEquals(want[i][2], toPay.getStringExtra("price"));
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
            assertEquals(want[i][3], text(pay, R.id.tv_pay_info));
            assertEquals("￥" + want[i][2], text(pay, R.id.tv_price));
        }
    }

    @Test
    public void alipayUnpaidStoresOrderFailsAndMemberStaysOrdinary() throws Exception {
        PayActivity pay = payScreen(R.id.rel_gjhy);
        pay.findViewById(R.id.btn_pay).performClick();
        // The pay button starts the next screen asynchronously, so this waits for it rather than
        // reading it at once.
        Intent toAlipay = awaitStarted(pay);
        assertEquals(AlipayActivity.class.getName(), toAlipay.getComponent().getClassName());
        assertEquals("2599", toAlipay.getStringExtra("amount"));
        // The order must already be stored when AlipayActivity is launched, before any payment
        // result exists.
        Map<String, Object> order = order();
        assertEquals("7 alipay 开通会员支付 2599", order.get("pay_type") + " " + order.get("pay_bank") + " "
                + order.get("apply_note") + " " + order.get("pay_money"));

        AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, toAlipay).setup().get();
        // With PayTask.paid false, AlipayActivity toasts the failure, sends the user home and
        // finishes.
        assertEquals(HomeActivity.class.getName(), awaitStarted(alipay).getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(alipay.isFinishing());
        assertEquals("40", me.get("s_cid"));
        // The stored order stays unpaid and s_cid stays at 40 after a failed payment.
        assertEquals(false, order.get("paid"));
    }

    @Test
    public void alipayPaidCallsSuccessRouteAndMemberBecomesVip() throws Exception {
        // Makes the Alipay payment report success for this test only; the @After method clears it.
        PayTask.paid = true;
        PayActivity pay = payScreen(R.id.rel_zshy);
        pay.findViewById(R.id.btn_pay).performClick();
        final AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, awaitStarted(pay)).setup().get();
        // The success route runs off the main thread, so this polls until the Alipay screen closes
        // itself.
        await(() -> alipay.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(alipay).getComponent().getClassName());
        // Paying for the 钻石会员 tier moves s_cid from 40 to 42.
        assertEquals("42", me.get("s_cid"));
        assertEquals(true, order().get("paid"));
    }

    @Test
    public void wechatUnpaidSendsPrepayAndAnswersCancelled() throws Exception {
        PayActivity pay = payScreen(R.id.rel_bjhy);
        // The WeChat row must be selected before the pay button, or the default Alipay route is
        // taken.
        pay.findViewById(R.id.rel_weixin).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The started Intent is WeChat's answer, addressed to WXPayEntryActivity, not a screen of
        // the pay flow.
        Intent answer = awaitStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("微信支付", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = order();
        assertEquals("8 wxpay 升级会员微信支付 6999", order.get("pay_type") + " " + order.get("pay_bank") + " "
                + order.get("apply_note") + " " + order.get("pay_money"));

        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // With WXAPIFactory.paid false, the answer is read as a cancellation: a toast, a return
        // home and no upgrade.
        assertEquals("用户取消了支付！", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), next(wx).getComponent().getClassName());
        assertTrue(wx.isFinishing());
        assertEquals("40", me.get("s_cid"));
    }

    @Test
    public void wechatPaidCallsSuccessRouteAndMemberBecomesVip() throws Exception {
        WXAPIFactory.paid = true;
        final WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class,
                wechatIntent(payScreen(R.id.rel_cszx))).setup().get();
        await(() -> wx.isFinishing());
        // The 城市之星 tier moves s_cid from 40 to 44 and marks the order paid.
        assertEquals("44", me.get("s_cid"));
        assertEquals(true, order().get("paid"));
    }

    @Test
    public void successForAnOrderTheServerNeverStoredKeepsMemberOrdinary() throws Exception {
        WXAPIFactory.paid = true;
        // The order is removed after the pay screen stores it but before the WeChat answer is
        // handled, so the success route checks an id the server no longer holds.
        Intent answer = wechatIntent(payScreen(R.id.rel_gjhy));
        synchronized (backend.store) {
            // order() still finds it here because the removal happens after this lookup.
            backend.store.orders.remove(order());
        }
        final WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        await(() -> wx.isFinishing());
        // The server answers 订单不存在 and the member keeps s_cid 40, although WeChat reported
        // success.
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("40", me.get("s_cid"));
    }

    @Test
    public void remittanceStoresOrderAndShowsBankAccount() throws Exception {
        PayActivity pay = payScreen(R.id.rel_gjhy);
        // The remittance row stores an order with pay_type 2 and pay_bank 其他 before the remittance
        // screen opens.
        pay.findViewById(R.id.rel_huikuan).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        Intent toRemittance = awaitStarted(pay);
        assertEquals(RemittanceActivity.class.getName(), toRemittance.getComponent().getClassName());
        assertEquals("2 其他", order().get("pay_type") + " " + order().get("pay_bank"));
        final RemittanceActivity remittance = Robolectric.buildActivity(RemittanceActivity.class, toRemittance)
                .setup().get();
        // The bank text is filled in asynchronously, so the test polls until it contains the
        // expected account heading.
        await(() -> text(remittance, R.id.tv_remittance).contains("中国工商银行\n户名"));
    }

    @Test
    public void realNameFeePaidMarksOrderPaidWithoutVip() throws Exception {
        PayTask.paid = true;
        // These are the extras a real-name verification payment carries: which "1" and price "5",
        // with no VIP tier involved.
        Intent fromTrueName = new Intent().putExtra("which", "1").putExtra("price", "5");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, fromTrueName).setup().get();
        assertEquals("会员实名认证付款", text(pay, R.id.tv_pay_info));
        pay.findViewById(R.id.btn_pay).performClick();
        final AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, awaitStarted(pay)).setup().get();
        await(() -> alipay.isFinishing());
        assertEquals("实名认证支付", order().get("apply_note"));
        assertEquals(true, order().get("paid"));
        // The order is paid but s_cid stays 40: this payment kind never upgrades the member.
        assertEquals("40", me.get("s_cid"));
    }

    @Test
    public void signUtilsSignatureVerifiesWithPublicKeyAndUnreadableKeyGivesEmpty() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // A fresh 1024-bit RSA pair per run; getEncoded on the private key gives PKCS#8 bytes,
        // which are Base64-encoded before signing.
        KeyPair pair = generator.generateKeyPair();
        String content = "out_trade_no=\"1000320240101120000\"&subject=\"有爱网\"&total_fee=\"2599\"";
        String sign = SignUtils.sign(content, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
        // Base64.DEFAULT wraps long output, so this checks that sign returns its Base64 signature
        // on a single line.
        assertFalse(sign.contains("\n"));
        // Verifying with SHA1withRSA over UTF-8 bytes requires sign to use that same algorithm and
        // encoding.
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(content.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
        // The app's own key constant cannot be read as a private key, and sign then returns an
        // empty string instead of throwing.
        assertEquals("", SignUtils.sign(content, AlipayActivity.RSA_PRIVATE));
    }

    @Test
    public void resultReadsResultStatusWhereverItStands() {
        // resultStatus is taken from its braces whether it comes first or after memo, and an empty
        // string yields null.
        assertEquals("9000", new Result("resultStatus={9000};memo={};result={partner=\"x\"&success=\"true\"}").resultStatus);
        assertEquals("4000", new Result("memo={系统繁忙;请稍后再试};resultStatus={4000};result={}").resultStatus);
        assertNull(new Result("").resultStatus);
    }

    /** VIP screen → the tier of that row → its price row → the pay screen. */
    private static PayActivity payScreen(int tierRow) {
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        vip.findViewById(tierRow).performClick();
        VIPInfoActivity info = Robolectric.buildActivity(VIPInfoActivity.class, next(vip)).setup().get();
        info.findViewById(R.id.rel_price).performClick();
        // Each next() consumes the Intent its click started, so the chain of screens never reads a
        // stale one.
        return Robolectric.buildActivity(PayActivity.class, next(info)).setup().get();
    }

    /** Pays by WeChat on the pay screen; the Intent WeChat answers with. */
    private Intent wechatIntent(PayActivity pay) throws Exception {
        pay.findViewById(R.id.rel_weixin).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        return awaitStarted(pay);
    }

    /**
     * Looks up the order whose order_id equals the id the app saved in PayActivity.orderId. It
     * locks the store because backend threads write to it, and it fails the test if no such order
     * exists.
     */
    private Map<String, Object> order() {
        synchronized (backend.store) {
            for (Map<String, Object> o : backend.store.orders) {
                if (o.get("order_id").equals(PayActivity.orderId)) {
                    return o;
                }
            }
        }
        throw new AssertionError("no order " + PayActivity.orderId);
    }

    private Intent awaitStarted(final Activity a) throws Exception {
        // peekNextStartedActivity leaves the Intent in place, so the wait can poll it; next then
        // removes it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    private static Intent next(Activity a) {
        // Removes the Intent it returns; a second call gives the following started Intent, or
        // null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
