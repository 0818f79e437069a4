/*
 * Tests the profile area against the in-process backend: the recommendation tab's search filters,
 * a member's profile screen and the follow, greeting, matchmaker, mail and chat actions it offers.
 * Screens are linked by hand. A click's started Intent, or the result a child screen sets, is read
 * through Robolectric shadows and used to build or feed the next activity. Backend calls run
 * asynchronously, so assertions on lists, dialogs and stored records wait through await. Tests
 * that edit seed members register undo actions with keep, and these run after each test.
 */
package com.garvozo.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.recommend.InfomationActivity;
import com.garvozo.activity.recommend.RecommendSearchActivity;
import com.garvozo.activity.user.ChattingActivity;
import com.garvozo.activity.user.CommonItemActivity;
import com.garvozo.activity.user.ImagePagerActivity;
import com.garvozo.activity.user.InnerMonologueActivity;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.view.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** Profile area: search filters (J10), a member's profile (J11) and the actions on it (J12-J16). */
public class ProfileTest extends AppTest {
    /**
     * JUnit makes a new instance per test, so this list only ever holds the undo actions of the
     * test that just ran.
     */
    private final List<Runnable> undo = new ArrayList<Runnable>();

    @After
    public void restoreMembers() {
        // Puts back every seed-member field a test changed, so the next test starts from the
        // shared seed data.
        for (Runnable r : undo) {
            r.run();
        }
    }

    // ---- J10 search ----

    @Test
    public void j10_searchFillsEveryRowAndTheListReloadsWithTheMatches() throws Exception {
        loginAs("100001");
        HomeActivity home = home();
        RecommendSearchActivity search = openSearch(home);

        click(search, R.id.rel_search_jzd);
        // The location picker shows two wheels, province and city; only the first is spun, and the
        // city wheel follows it.
        WheelView[] w = wheels();
        spin(w[0], -2); // 上海 → 广东; the city wheel reloads at 广州
        click(dialogView(R.id.pop_OK));
        click(search, R.id.rel_search_age);
        spin(wheels()[0], 17); // 不限 → 34; the end wheel follows at 35
        click(dialogView(R.id.pop_OK));
        click(search, R.id.rel_search_sg);
        w = wheels();
        spin(w[0], 16); // 165
        spin(w[1], 4); // 166 → 170
        click(dialogView(R.id.pop_OK));
        pick(search, R.id.rel_search_hy, "未婚");
        pick(search, R.id.rel_search_xl, "硕士");
        pick(search, R.id.rel_search_ysr, "5000-10000元");
        // Each row shows its choice in text form; the codes sent to the server are checked
        // separately below.
        assertEquals(Arrays.asList("广东广州", "34-35岁", "165-170cm", "未婚", "硕士", "5000-10000元"),
                texts(search, R.id.tv_search_jzd, R.id.tv_search_age, R.id.tv_search_sg, R.id.tv_search_hy,
                        R.id.tv_search_xl, R.id.tv_search_ysr));

        // The result extras carry codes rather than labels: 广东广州 goes out as 10101000/10101002,
        // and the three list choices as 1, 6 and 3.
        Intent result = complete(home, search);
        List<String> sent = new ArrayList<String>();
        for (String k : new String[] {"workprovince", "workcity", "age_start", "age_end", "height1", "height2",
                "marriage", "education", "salary"}) {
            sent.add(result.getStringExtra(k));
        }
        assertEquals(Arrays.asList("10101000", "10101002", "34", "35", "165", "170", "1", "6", "3"), sent);
        final ListView list = (ListView) home.findViewById(R.id.recommend_listview);
        // After the result reaches the home screen, the list reloads; only 100008 and 100012 among
        // the seed members match every filter.
        await(() -> seedUids(list).equals(new TreeSet<String>(Arrays.asList("100008", "100012"))));
    }

    @Test
    public void openEndedFiltersAreSavedAndMatchOneSidedRanges() throws Exception {
        loginAs("100002");
        HomeActivity home = home();
        RecommendSearchActivity search = openSearch(home);
        click(search, R.id.rel_search_age);
        spin(wheels()[0], 18); // 35, the end wheel follows at 36
        // Spinning the end wheel back 19 items from 36 returns it to 不限, which leaves the age
        // range open above 35.
        spin(wheels()[1], -19); // back to 不限
        click(dialogView(R.id.pop_OK));
        click(search, R.id.rel_search_sg);
        spin(wheels()[1], 16); // 不限 - 165
        click(dialogView(R.id.pop_OK));
        assertEquals(Arrays.asList("请选择", "35岁以上", "165cm以下"),
                texts(search, R.id.tv_search_jzd, R.id.tv_search_age, R.id.tv_search_sg));
        Intent result = complete(home, search);
        // An open end is sent as "0" and an unchosen location as an empty string. Here that gives
        // age 35 to 0 and height 0 to 165.
        assertEquals(Arrays.asList("35", "0", "0", "165", ""), Arrays.asList(result.getStringExtra("age_start"),
                result.getStringExtra("age_end"), result.getStringExtra("height1"),
                result.getStringExtra("height2"), result.getStringExtra("workprovince")));
        final ListView list = (ListView) home.findViewById(R.id.recommend_listview);
        // With these one-sided ranges, only 100008 among the seed members matches.
        await(() -> seedUids(list).equals(new TreeSet<String>(Arrays.asList("100008"))));

        // Reopened, the screen shows the saved filters and hands the same ones back.
        search = openSearch(home);
        assertEquals(Arrays.asList("请选择", "35岁以上", "165cm以下", "请选择"),
                texts(search, R.id.tv_search_jzd, R.id.tv_search_age, R.id.tv_search_sg, R.id.tv_search_hy));
        // The saved filters are sent again unchanged, so reopening the screen and tapping 完成
        // repeats the same search.
        Intent again = complete(home, search);
        assertEquals("35", again.getStringExtra("age_start"));
        assertEquals("165", again.getStringExtra("height2"));
    }

    // ---- J11 profile ----

    @Test
    public void j11_profileShowsDetailsWishesAndPhotosAndRecordsTheVisit() throws Exception {
        loginAs("100002");
        Map<String, Object> her = backend.store.members.get("100008");
        // keep runs before each edit so the seed values come back after the test.
        keep(her, "photo");
        List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
        for (String url : new String[] {"photo/a.jpg", "photo/b.jpg"}) {
            Map<String, Object> p = new HashMap<String, Object>();
            // Each photo gets a fresh id from the store and syscheck "1" so the profile's photo
            // strip shows it.
            p.put("imgid", backend.store.newId());
            p.put("uid", "100008");
            p.put("imgurl", url);
            p.put("syscheck", "1");
            photos.add(p);
        }
        her.put("photo", photos);
        @SuppressWarnings("unchecked")
        Map<String, Object> wish = (Map<String, Object>) her.get("userchoice");
        keep(wish, "workprovince");
        keep(wish, "workcity");
        wish.put("workprovince", "10101000");
        // This workcity code is shown as 广东深圳 on the profile, as the assertion below checks.
        wish.put("workcity", "10101201");

        InfomationActivity a = profile("100008");
        assertEquals(her.get("nickname"), text(a, R.id.tv_info_title));
        assertEquals("35岁    165cm    硕士", text(a, R.id.tv_info_info));
        assertEquals("广东广州", text(a, R.id.tv_info_address));
        assertEquals("未婚", text(a, R.id.info_hyzk));
        assertEquals(wish.get("age1") + "-" + wish.get("age2") + "岁", text(a, R.id.zo_nl));
        assertEquals("广东深圳", text(a, R.id.zo_jzd));
        assertEquals("不限", text(a, R.id.zo_xl)); // never set
        // Opening a profile records a visit from the viewer to the member on the server.
        assertTrue(hasVisit("100002", "100008"));

        AdapterView<?> strip = (AdapterView<?>) a.findViewById(R.id.grid_photo_tab);
        assertEquals(2, strip.getAdapter().getCount());
        // Clicking position 1 of the two photos opens the pager. The relative imgurl comes back as
        // a full URL on the picture host, and the pager starts at that photo, so it shows 2/2.
        strip.performItemClick(null, 1, 1);
        Intent pager = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("http://pic.datingapp.example/photo/b.jpg", pager.getStringArrayExtra("image_urls")[1]);
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        assertEquals("2/2", text(viewer, R.id.indicator));
    }

    // ---- J12 follow ----

    @Test
    public void j12_followStoresTheFollowAndRelabels() throws Exception {
        loginAs("100003");
        InfomationActivity a = profile("100009");
        click(a, R.id.tv_info_guanzhu);
        // The result comes as an alert dialog once the backend answers, so the test waits for that
        // exact message.
        awaitAlert("关注成功");
        assertEquals("已关注", text(a, R.id.tv_info_guanzhu));
        // Exactly one follow record exists for this pair after a single follow.
        assertEquals(1, count(backend.store.follows, "uid", "100003", "vid", "100009"));
    }

    @Test
    public void followingTwiceIsRefusedAndKeepsTheLabel() throws Exception {
        loginAs("100004");
        click(profile("100011"), R.id.tv_info_guanzhu);
        awaitAlert("关注成功");
        // A fresh profile screen still labels the button 关注, and a second tap is refused by the
        // server with no second record stored.
        InfomationActivity again = profile("100011");
        click(again, R.id.tv_info_guanzhu);
        awaitAlert("您已经关注过TA了");
        assertEquals("关注", text(again, R.id.tv_info_guanzhu));
        assertEquals(1, count(backend.store.follows, "uid", "100004", "vid", "100011"));
    }

    // ---- J13 greeting ----

    @Test
    public void j13_greetingFromTheProfileOffersTheOtherGendersTemplates() throws Exception {
        // The greeting picker offers the template set matching the other gender, so its first
        // entry differs from the one in the list-row test.
        loginAs("100004"); // a man: the "nv" templates
        InfomationActivity a = profile("100010");
        click(a, R.id.lin_faqiubo);
        ListView templates = templates();
        assertEquals("你好，很高兴认识你。", ((TextView) templates.getAdapter().getView(0, null, templates)
                .findViewById(R.id.tv_qiubo)).getText().toString());
        // Choosing the second template stores that template's text as the greeting content.
        templates.performItemClick(null, 1, 1);
        awaitAlert("秋波发送成功");
        assertEquals(1, count(backend.store.greetings, "senduid", "100004", "receiveuid", "100010"));
        assertEquals("你的资料很吸引我，期待你的回复。", last(backend.store.greetings).get("content"));
    }

    @Test
    public void j13_greetingFromAListRow() throws Exception {
        Map<String, Object> him = backend.store.members.get("100003");
        keep(him, "age");
        // 29 falls in the list's first age range, 19 to 30, so this member appears on the woman's
        // recommendation list.
        him.put("age", "29"); // inside the list's first range, 19-30
        loginAs("100011"); // a woman: the "nan" templates
        HomeActivity home = home();
        final ListView list = (ListView) home.findViewById(R.id.recommend_listview);
        await(() -> seedUids(list).contains("100003"));
        // The row view is built from the adapter, and its greeting button opens the same picker as
        // the profile does.
        row(list, "100003").findViewById(R.id.recommend_btnqb).performClick();
        ListView templates = templates();
        assertEquals("你好，看了你的资料，很想认识你。", ((TextView) templates.getAdapter().getView(0, null, templates)
                .findViewById(R.id.tv_qiubo)).getText().toString());
        templates.performItemClick(null, 0, 0);
        awaitAlert("秋波发送成功");
        assertEquals(1, count(backend.store.greetings, "senduid", "100011", "receiveuid", "100003"));
    }

    // ---- J14 matchmaker ----

    @Test
    public void j14_matchmakerRefusesEmptyTextAndSendsTheRest() throws Exception {
        loginAs("100005");
        InfomationActivity a = profile("100012");
        click(a, R.id.lin_weituo);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // An empty request shows a toast and leaves the dialog open instead of sending anything.
        click(d.findViewById(R.id.tv_positive));
        assertEquals("委托内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.tv_message)).setText("请帮我约她周末喝茶");
        click(d.findViewById(R.id.tv_positive));
        // The dialog's text is sent as the request's content and stored once for this member pair.
        awaitAlert("委托成功，红娘会尽快联系TA");
        assertEquals("请帮我约她周末喝茶", last(backend.store.commissions).get("content"));
        assertEquals(1, count(backend.store.commissions, "uid", "100005", "vid", "100012"));
    }

    // ---- J15 mail ----

    @Test
    public void j15_vipMemberWritesAMailThatIsStored() throws Exception {
        vip("100006");
        InfomationActivity a = profile("100007");
        // A VIP member is taken to the writing screen, which is reused here with the title 发送邮件.
        click(a, R.id.lin_fayoujian);
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(InnerMonologueActivity.class.getName(), write.getComponent().getClassName());
        InnerMonologueActivity mail = Robolectric.buildActivity(InnerMonologueActivity.class, write).setup().get();
        assertEquals("发送邮件", text(mail, R.id.tv_action_title));
        ((EditText) mail.findViewById(R.id.edt_neixin)).setText("周末有空一起看展吗？");
        click(mail, R.id.tv_right_title);
        // The screen closes only once the server has taken the mail, so waiting for it to finish
        // means the record exists.
        await(mail::isFinishing);
        Map<String, Object> m = last(backend.store.mails);
        assertEquals(Arrays.asList("100006", "100007", "周末有空一起看展吗？"),
                Arrays.asList(m.get("fromid"), m.get("toid"), m.get("content")));
    }

    // ---- J16 chat ----

    @Test
    public void j16_vipMemberOpensAChatWithTheMember() throws Exception {
        vip("100006");
        InfomationActivity a = profile("100008");
        click(a, R.id.lin_liaotian);
        // The chat screen opens only after an asynchronous server check, so this waits for the
        // started Intent.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries the member's uid as tid and the nickname from the member record.
        assertEquals("100008", chat.getStringExtra("tid"));
        assertEquals(backend.store.members.get("100008").get("nickname"), chat.getStringExtra("nickname"));
    }

    @Test
    public void ordinaryMembersCannotMailOrChat() throws Exception {
        loginAs("100001");
        InfomationActivity a = profile("100009");
        // An ordinary member is stopped in the app with a toast, and no screen starts.
        click(a, R.id.lin_fayoujian);
        assertEquals("普通会员不能进行邮件！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.lin_liaotian);
        assertEquals("普通会员不能进行聊天！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The server refuses too while it holds an ordinary member (the app's cid is stale).
        SharedPreferencesUtil.saveData(a, "cid", "41");
        click(a, R.id.lin_liaotian);
        // The server's refusal message differs from the app's toast, which shows that the request
        // reached it.
        await(() -> "普通会员不能进行聊天，请升级VIP会员".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Makes the member VIP for this test only (as a payment would) and logs it in. */
    private void vip(String uid) {
        // s_cid is set before loginAs, so the login that follows already reports the member as
        // VIP.
        Map<String, Object> m = backend.store.members.get(uid);
        keep(m, "s_cid");
        m.put("s_cid", "41");
        loginAs(uid);
    }

    /** Puts the entry back after the test. */
    private void keep(final Map<String, Object> m, final String key) {
        // The value is read now, so the undo puts back what the field held before this test
        // changed it.
        final Object old = m.get(key);
        undo.add(() -> m.put(key, old));
    }

    private HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.recommend_listview);
        // Returns only once the recommendation list has rows, so tests start from a loaded list.
        await(() -> recommend(list).getCount() > 0);
        return home;
    }

    /** Taps the search button of the recommendation tab and opens the screen it starts. */
    private RecommendSearchActivity openSearch(HomeActivity home) {
        click(home.getSupportFragmentManager().findFragmentById(R.id.fragment_1).getView()
                .findViewById(R.id.top_search));
        // Peek, not get, leaves the started-for-result Intent in place, so complete can take it
        // and deliver the result against it. openSearch must come before complete.
        Intent i = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(RecommendSearchActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(RecommendSearchActivity.class, i).setup().get();
    }

    /** Taps 完成 and hands the result back to the recommendation tab; returns that result. */
    private Intent complete(HomeActivity home, RecommendSearchActivity search) {
        click(search, R.id.btn_searchcomplete);
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // The result is sent back against the Intent the home screen started for a result, as a
        // real return from the search screen would, and this makes the list reload.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), result);
        return result;
    }

    /** Opens a list row of the search screen and taps the entry with that name. */
    private void pick(RecommendSearchActivity search, int row, String name) {
        // The list row starts a CommonItemActivity for a result, and its chosen entry is delivered
        // back to the search screen below.
        click(search, row);
        Intent i = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(CommonItemActivity.class.getName(), i.getComponent().getClassName());
        CommonItemActivity items = Robolectric.buildActivity(CommonItemActivity.class, i).setup().get();
        ListView lst = (ListView) items.findViewById(R.id.lst_item);
        // Builds each entry view to read its label and clicks every entry whose label matches. If
        // no entry matches, nothing is clicked and whatever result the item screen holds is passed
        // on.
        for (int p = 0; p < lst.getAdapter().getCount(); p++) {
            View v = lst.getAdapter().getView(p, null, lst);
            if (name.equals(((TextView) v.findViewById(R.id.tv_content)).getText().toString())) {
                lst.performItemClick(v, p, p);
            }
        }
        shadowOf(search).receiveResult(i, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
    }

    /** The two wheels of the picker now showing. */
    private static WheelView[] wheels() {
        // Both wheels are read from the latest dialog, so the picker must be the dialog last
        // shown.
        return new WheelView[] {(WheelView) dialogView(R.id.main_wv), (WheelView) dialogView(R.id.main_wv2)};
    }

    private static View dialogView(int id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    /** Drags a wheel by whole items (positive: towards later items) and lets it go. */
    private static void spin(WheelView w, int items) {
        long t = SystemClock.uptimeMillis();
        float y = 500;
        // Dragging up moves toward later items, and each item counts as two text sizes of drag.
        // With TEXT_SIZE 20 and items 4, the finger goes from 500 up to 340; max(…, 1) keeps the
        // distance nonzero if TEXT_SIZE is 0.
        float to = y - items * 2 * Math.max(w.TEXT_SIZE, 1);
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private InfomationActivity profile(String uid) throws Exception {
        final InfomationActivity a = Robolectric.buildActivity(InfomationActivity.class,
                new Intent().putExtra("uid", uid)).setup().get();
        // The profile's scroll view becomes visible once the server's data has been shown, so this
        // marks the profile as loaded.
        await(() -> a.findViewById(R.id.info_scrollview).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The template list of the greeting picker, once it shows. */
    private ListView templates() throws Exception {
        // The picker opens after a server answer, and an earlier dialog may still be the latest
        // one, so this waits until the latest dialog holds the template list.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_qiubo) != null);
        return (ListView) dialogView(R.id.list_qiubo);
    }

    private static Adapter recommend(ListView list) {
        Adapter a = list.getAdapter();
        // When the list has header or footer views, getAdapter returns a wrapper, and unwrapping
        // it makes item positions match the data rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The uids of the seed members listed (members others' tests register are left out). */
    private static TreeSet<String> seedUids(ListView list) {
        TreeSet<String> uids = new TreeSet<String>();
        Adapter a = recommend(list);
        for (int i = 0; i < a.getCount(); i++) {
            Object row = a.getItem(i);
            // The uids compare as strings, so any six-digit uid below 100013 counts as a seed
            // member; for example, 100012 is kept and 100020 is left out.
            if (row instanceof JSONObject && ((JSONObject) row).optString("uid").compareTo("100013") < 0) {
                uids.add(((JSONObject) row).optString("uid"));
            }
        }
        return uids;
    }

    private static View row(ListView list, String uid) {
        Adapter a = recommend(list);
        for (int i = 0; i < a.getCount(); i++) {
            // The view is built fresh from the adapter rather than taken from the screen, so it
            // works even when the row is scrolled out of view.
            if (a.getItem(i) instanceof JSONObject && uid.equals(((JSONObject) a.getItem(i)).optString("uid"))) {
                return a.getView(i, null, list);
            }
        }
        throw new AssertionError("no row of " + uid);
    }

    private void awaitAlert(final String message) throws Exception {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a dialog without a message into "null" instead of throwing
            // while the test polls.
            return d != null && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
    }

    private static boolean hasVisit(String uid, String vid) {
        return count(backend.store.visits, "uid", uid, "vid", vid) > 0;
    }

    private static int count(List<Map<String, Object>> records, String k1, String v1, String k2, String v2) {
        int n = 0;
        for (Map<String, Object> r : records) {
            // A record counts only when both fields match; a missing field gives null and never
            // matches.
            if (v1.equals(r.get(k1)) && v2.equals(r.get(k2))) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> last(List<Map<String, Object>> records) {
        // Fails with an index error when nothing has been stored yet.
        return records.get(records.size() - 1);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        // performClick returns true only if a click listener ran, so a view without one fails the
        // test here.
        assertTrue(v.performClick());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Texts come back in the order the ids are given, ready to compare with a list of expected
     * labels.
     */
    private static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<String>();
        for (int id : ids) {
            out.add(text(a, id));
        }
        return out;
    }
}
