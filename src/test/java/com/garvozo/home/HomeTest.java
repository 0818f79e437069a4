/*
 * Exercises the home screen under Robolectric: each activity test logs in a seeded member, builds
 * HomeActivity, waits for its asynchronous loads, then checks the tabs, lists, dialogs and the
 * intents they start. Tests that seed chats or change member fields register undo actions through
 * chat and keep. After each test, restore runs those actions, unregisters this object from the
 * EventBus, and takes every controller listed in opened through pause, stop and destroy, so no
 * data or subscriber carries over. onEvent feeds the events list that the J8 test waits on. Two
 * tests check adapter rules on a bare RecommendAdapter without any activity.
 */
package com.garvozo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.SettingActivity;
import com.garvozo.activity.found.VIPActivity;
import com.garvozo.activity.recommend.InfomationActivity;
import com.garvozo.activity.user.AuthenticationSelActivity;
import com.garvozo.activity.user.ChattingActivity;
import com.garvozo.activity.user.ImagePagerActivity;
import com.garvozo.activity.user.UserInfoActivity;
import com.garvozo.adapter.RecommendAdapter;
import com.garvozo.base.JsonArrayAdapterBase;
import com.garvozo.base.YouaiApplication;
import com.garvozo.callback.EventTypeBundle;
import com.garvozo.entity.jsonbean.UserInfoRequestBean;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home area: the four tabs (J8), recommendations (J9), conversations (J26), the Me tab (J28). */
public class HomeTest extends AppTest {
    /**
     * Actions that put backend data back as it was before the test, run in the order they were
     * added.
     */
    private final List<Runnable> undo = new ArrayList<Runnable>();
    /**
     * Type of every EventTypeBundle seen by onEvent; it fills only after a test registers this
     * object.
     */
    private final List<Integer> events = new ArrayList<Integer>();
    /**
     * Every controller a test built, so restore can tear each activity down even when the test
     * fails midway.
     */
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<ActivityController<HomeActivity>>();

    @After
    public void restore() throws Exception {
        // Settling comes first, so the undo actions restore data after the test's pending work
        // rather than while it still runs.
        settle();
        for (Runnable r : undo) {
            r.run();
        }
        // Only the J8 test registers this object; the call still runs after every test.
        EventBus.getDefault().unregister(this);
        for (ActivityController<HomeActivity> c : opened) {
            c.pause().stop().destroy(); // unregisters Home and the Me tab
        }
    }

    @Subscriber
    public void onEvent(EventTypeBundle bundle) {
        // Records just the type, which is all the J8 test waits on.
        events.add(bundle.getType());
    }

    // ---- J8 Home ----

    @Test
    public void j8_tabsSwitchFragmentsTheProfileIsCachedAndAnnouncedAndBackTwiceExits() throws Exception {
        loginAs("100001");
        // Registered before Home is built, so an event posted while it starts up is not missed.
        EventBus.getDefault().register(this);
        HomeActivity home = home();
        // The test reads the cache only after an event of type 257 has arrived.
        await(() -> events.contains(257));
        UserInfoRequestBean cached = (UserInfoRequestBean) YouaiApplication.aCache.getAsObject("userinfo");
        assertEquals("张伟", cached.getReturn_content().getInfodetail().getNickname());
        // Loading one's own profile must not leave a visit record whose visitor and visited uid
        // are both the logged-in member.
        for (Map<String, Object> v : backend.store.visits) {
            assertFalse("own profile is no visit", "100001".equals(v.get("uid")) && "100001".equals(v.get("vid")));
        }
        assertShown(home, 0);
        int[] tabs = {R.id.lin_recommend, R.id.lin_found, R.id.lin_news, R.id.lin_my};
        // The order 2, 1, 3, 0 makes each tab the target exactly once, each time from a different
        // tab, and ends back on recommendations.
        for (int i : new int[] {2, 1, 3, 0}) {
            home.findViewById(tabs[i]).performClick();
            // The click's fragment switch runs on the main looper, so it is drained before the
            // check.
            shadowOf(home.getMainLooper()).idle();
            assertShown(home, i);
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast; the second one finishes Home.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    // ---- J9 recommendations ----

    @Test
    public void j9_recommendationsPageRefreshAndOpenAProfile() throws Exception {
        loginAs("100001"); // a man: women aged 19 to 30
        // A phone is in touch mode: no row is selected, which would scroll the empty header away.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        HomeActivity home = home();
        // The list wraps its adapter with a header and footer, so rows() unwraps it to count the
        // data rows alone.
        XListView list = (XListView) home.findViewById(R.id.recommend_listview);
        RecommendAdapter rows = rows(list);
        await(() -> rows.getCount() == 10);
        int matching = 0;
        for (Map<String, Object> m : backend.store.members.values()) {
            Object a = m.get("age");
            // A missing or empty age counts as 0 and so never falls in the 19 to 30 range.
            int age = a == null || "".equals(a) ? 0 : Integer.parseInt(a.toString());
            matching += "1".equals(m.get("gender")) && age >= 19 && age <= 30 ? 1 : 0;
        }
        final int all = matching;
        // More than 10 but at most 20 matches means page 2 holds the rest, so a third request adds
        // nothing.
        assertTrue("seed fills more than a page", all > 10 && all <= 20);
        // Row 0 is looked up by uid in the seed to confirm the filter sent gender "1".
        assertEquals("1", backend.store.members.get(rows.getItem(0).optString("uid")).get("gender"));

        list.getmFooterView().performClick(); // load more: page 2
        await(() -> rows.getCount() == all);
        // With every match loaded, the footer click must not grow the list; the looper is drained
        // before counting.
        list.getmFooterView().performClick(); // all loaded: no page 3
        shadowOf(home.getMainLooper()).idle();
        assertEquals(all, rows.getCount());

        // Child 0 is the refresh header, not a data row.
        View header = list.getChildAt(0);
        assertEquals(0, header.getHeight()); // the refresh header shows only while pulled
        pull(list, 400); // pull to refresh: page 1 again, replacing the rows
        // Both conditions are awaited: the rows are replaced by page 1, not added to, and the
        // header collapses again.
        await(() -> rows.getCount() == 10 && header.getHeight() == 0);

        String uid = rows.getItem(0).optString("uid");
        // Position 1 is the first data row because position 0 is the header, so it must open the
        // uid read from item 0.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(InfomationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(uid, open.getStringExtra("uid"));

        // Nobody matches: the tip row alone, and nothing more to load.
        fragment(home, 0).onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("age_start", "60")
                .putExtra("age_end", "70").putExtra("page", "1"));
        // The result from the filter screen asks for ages 60 to 70 on page 1; an empty reply
        // leaves one row whose item is null.
        await(() -> rows.getCount() == 1 && rows.getItem(0) == null);
        assertEquals("还没有任何可以推荐的人哦", ((TextView) rows.getView(0, null, list)).getText().toString());
        // The footer click must not request more once the empty reply has come back.
        list.getmFooterView().performClick();
        shadowOf(home.getMainLooper()).idle();
        assertEquals(1, rows.getCount());
    }

    @Test
    public void aWomanIsRecommendedMenOnly() throws Exception {
        loginAs("100011"); // her request asks for gender "0", 男
        HomeActivity home = home();
        XListView list = (XListView) home.findViewById(R.id.recommend_listview);
        RecommendAdapter rows = rows(list);
        await(() -> rows.getCount() == 10);
        // Loading page 2 as well checks the filter on more than the first page.
        list.getmFooterView().performClick();
        await(() -> rows.getCount() > 10);
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row's uid is looked up in the seed, and every one must be a man.
            assertEquals("0", backend.store.members.get(rows.getItem(i).optString("uid")).get("gender"));
        }
    }

    // ---- J26 messages ----

    @Test
    public void j26_conversationsListTheLatestMessagePerPartnerAndAVipOpensTheChat() throws Exception {
        Map<String, Object> me = loginAs("100005");
        // The old s_cid is saved before the test overwrites it, so the member goes back to his
        // level afterwards.
        keep(me, "s_cid");
        me.put("s_cid", "41"); // a VIP member
        // Three chats with two partners; the times decide which message is latest: 100009 at 100,
        // 100010 at 200, then the reply to 100010 at 300.
        chat("100009", "100005", "你好#=3.gif=#", "1700000100");
        chat("100010", "100005", "在吗", "1700000200");
        chat("100005", "100010", "在的", "1700000300");
        HomeActivity home = home();
        ListView lst = (ListView) home.findViewById(R.id.lst_msg);
        await(() -> lst.getAdapter().getCount() == 2); // loaded on resume
        home.findViewById(R.id.lin_news).performClick(); // and again when the tab shows
        await(() -> lst.getAdapter().getCount() == 2);
        assertEquals(View.GONE, home.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("赵敏", text(lst, 0, R.id.tv_title)); // 100009 wrote to me: tos first
        assertEquals("你好#=3.gif=#", text(lst, 0, R.id.tv_content)); // the face shows as an image
        // A fresh row view is built to inspect the spans, since text() only returns the plain
        // string.
        TextView face = (TextView) lst.getAdapter().getView(0, null, lst).findViewById(R.id.tv_content);
        // The face code in the message becomes exactly one ImageSpan.
        assertEquals(1, ((Spanned) face.getText()).getSpans(0, face.length(), ImageSpan.class).length);
        assertEquals("在的", text(lst, 1, R.id.tv_content)); // my reply to 100010 is the latest

        // Row 1 is the conversation with 100010; this ListView has no header, so the position is
        // the row index.
        lst.performItemClick(null, 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("100010", open.getStringExtra("tid"));
        assertEquals(backend.store.members.get("100010").get("nickname"), open.getStringExtra("nickname"));
    }

    @Test
    public void messagesTabShowsTheEmptyViewAndAnOrdinaryMemberIsOfferedTheUpgrade() throws Exception {
        // 100006 has no seeded chats, so the first load comes back empty.
        loginAs("100006");
        HomeActivity home = home();
        await(() -> home.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);

        chat("100011", "100006", "你好", "1700000100");
        // A chat added after the first load only shows once the tab reloads.
        home.findViewById(R.id.lin_news).performClick(); // reloaded when the tab shows
        ListView lst = (ListView) home.findViewById(R.id.lst_msg);
        await(() -> lst.getAdapter().getCount() == 1);
        assertEquals(View.GONE, home.findViewById(R.id.layout_empty).getVisibility());
        // An ordinary member tapping a conversation gets a dialog instead of the chat screen.
        lst.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("普通会员不能进行聊天！", shadowOf(dialog).getMessage().toString());
        // The positive button leads to the VIP screen; the looper is drained so the start is
        // recorded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertEquals(VIPActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each load replaces the rows on screen: a second load before the first reply, or a refused one. */
    @Test
    public void messagesReloadsReplaceTheRowsOnScreen() throws Exception {
        Map<String, Object> me = loginAs("100005");
        // The session uuid is saved so the refusal below can be undone.
        keep(me, "uuid");
        chat("100009", "100005", "你好", "1700000100");
        HomeActivity home = home();
        ListView lst = (ListView) home.findViewById(R.id.lst_msg);
        await(() -> lst.getCount() == 1); // loaded on resume
        // Showing the messages tab twice can start two loads before the first reply.
        for (int tab : new int[] {R.id.lin_news, R.id.lin_my, R.id.lin_news}) {
            home.findViewById(tab).performClick(); // the messages tab loads whenever it shows
        }
        settle();
        // After all the loads finish there is still one row, not a copy per load.
        assertEquals(1, lst.getCount());

        // With the stored uuid changed, the next load is refused, as the toast awaited below
        // shows.
        me.put("uuid", "logged-in-elsewhere");
        // Pausing and resuming the first Home counts as coming back from another screen, which
        // reloads the conversations.
        opened.get(0).pause().resume(); // back from another screen: reloaded, and refused
        await(() -> "登录已失效,请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        // Both the adapter and the visible children are empty: the refused load clears the old
        // rows instead of leaving them.
        assertEquals(0, lst.getCount());
        assertEquals(0, lst.getChildCount());
    }

    // ---- J28 Me ----

    @Test
    public void j28_meTabShowsTheProfileAndItsRowsOpenTheirScreens() throws Exception {
        Map<String, Object> me = loginAs("100004");
        // The completeness text is read from shared preferences, not from the backend reply.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "globalInformation", "资料完整度80%");
        keep(me, "photo");
        // One photo whose path is relative; the screen prefixes it with the picture host.
        List<Object> photos = new ArrayList<Object>();
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("imgid", "1");
        p.put("uid", "100004");
        p.put("imgurl", "upload/100004/1.jpg");
        p.put("syscheck", "1");
        photos.add(p);
        me.put("photo", photos);
        HomeActivity home = home();
        // Opening the Me tab starts the profile load that fills the nickname.
        home.findViewById(R.id.lin_my).performClick();
        TextView nickname = (TextView) home.findViewById(R.id.tv_nickname);
        await(() -> me.get("nickname").equals(nickname.getText().toString()));
        assertEquals("资料完整度80%", ((TextView) home.findViewById(R.id.tv_degree)).getText().toString());
        assertEquals("man", avatar(home)); // no photo yet: the placeholder of his gender
        AdapterView<?> strip = (AdapterView<?>) home.findViewById(R.id.horizon_listview);
        assertEquals(2, strip.getAdapter().getCount()); // the upload tile and the photo
        View photo = strip.getChildAt(1);
        // A down and an up at the same point, 5 px inside the photo's left edge and 50 ms apart,
        // make a tap on child 1, the photo after the upload tile.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, photo.getLeft() + 5, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, photo.getLeft() + 5, 5, 0));
        Intent pager = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets the full URL built from the host and the photo's imgurl.
        assertEquals("http://pic.matchsite.example/upload/100004/1.jpg", pager.getStringArrayExtra("image_urls")[0]);

        assertEquals(me.get("nickname"), assertOpens(home, R.id.relayout_ziliao, UserInfoActivity.class)
                .getStringExtra("nickname"));
        assertOpens(home, R.id.relayout_huiyuan, VIPActivity.class);
        assertOpens(home, R.id.relayout_chengxin, AuthenticationSelActivity.class);
        // The settings link sits in the Me fragment's own title bar, so it is found through that
        // fragment's view.
        View right = fragment(home, 3).getView().findViewById(R.id.tv_right_title);
        assertOpens(home, right, SettingActivity.class);
    }

    @Test
    public void meTabProfileRowOpensNothingUntilTheProfileHasLoaded() throws Exception {
        loginAs("100004");
        System.setProperty("garvozo.baseUrl", "http://127.0.0.1:1/phoneapi.php/"); // no network
        // Built directly instead of with home(), which would wait for a cached profile that cannot
        // load offline.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(c);
        HomeActivity home = c.get();
        home.findViewById(R.id.lin_my).performClick();
        settle();
        home.findViewById(R.id.relayout_ziliao).performClick();
        // With no profile loaded, tapping the profile row starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        System.setProperty("garvozo.baseUrl", backend.baseUrl()); // back online: the tab reloads when shown
        // Switching away and back shows the Me tab again, which reloads the profile now that the
        // backend is reachable.
        home.findViewById(R.id.lin_found).performClick();
        home.findViewById(R.id.lin_my).performClick();
        TextView nickname = (TextView) home.findViewById(R.id.tv_nickname);
        // A nickname of any length shows that the profile arrived.
        await(() -> nickname.getText().length() > 0);
        assertOpens(home, R.id.relayout_ziliao, UserInfoActivity.class);
    }

    // ---- rules the jobs rest on ----

    /** The tip row shows only while there are no rows; it has its own view type and no item. */
    @Test
    public void theTipRowStandsInForAnEmptyListOnly() throws Exception {
        JsonArrayAdapterBase<JSONObject> a = new RecommendAdapter(RuntimeEnvironment.getApplication());
        assertEquals(0, a.getCount());
        // Turning needTips on with an empty list makes the tip row the single row.
        a.needTips = true;
        a.tips = "没有";
        assertEquals(1, a.getCount());
        // The tip row has no item and cannot be clicked.
        assertNull(a.getItem(0));
        assertFalse(a.isEnabled(0));
        assertEquals("没有", ((TextView) a.getView(0, null, null)).getText().toString());
        // The tip row's view type is kept to compare with a data row's.
        int tipType = a.getItemViewType(0);

        a.appendToList(new JSONArray("[{\"uid\":\"1\"},{\"uid\":\"2\"}]"));
        assertEquals(2, a.getCount());
        // A data row never shares the tip row's view type, so a recycled tip view is not reused
        // for a member.
        assertTrue(tipType != a.getItemViewType(0));
        assertEquals("2", a.getItem(1).optString("uid"));
        // An index outside the rows, on either side, yields null instead of throwing.
        assertNull(a.getItem(2));
        assertNull(a.getItem(-1));
        // Removing row 0 shifts the second member into its place.
        a.removeItem(0);
        assertEquals("2", a.getItem(0).optString("uid"));
        a.clear();
        // After clear the tip row is back, because needTips is still on.
        assertEquals(1, a.getCount());
    }

    /** A row that showed a VIP, verified member shows none of those badges once it holds a plain one. */
    @Test
    public void aRecycledRowDropsTheBadgesOfItsLastMember() throws Exception {
        RecommendAdapter a = new RecommendAdapter(RuntimeEnvironment.getApplication());
        // Member 1 has s_cid 41 and both checks at "3", member 2 has 40 and both at "0".
        a.appendToList(new JSONArray("[{\"uid\":\"1\",\"s_cid\":\"41\",\"identity_check\":\"3\",\"telphone\":\"3\"},"
                + "{\"uid\":\"2\",\"s_cid\":\"40\",\"identity_check\":\"0\",\"telphone\":\"0\"}]"));
        int[] badges = {R.id.recommend_imagevip, R.id.recommend_imageid, R.id.recommend_imagephone};
        View row = a.getView(0, null, null);
        for (int id : badges) {
            assertNotNull(row.findViewById(id).getBackground());
        }
        // Passing the row back as convertView must reuse it, so any badge left set would show on
        // the wrong member.
        assertSame(row, a.getView(1, row, null));
        for (int id : badges) {
            assertNull(row.findViewById(id).getBackground());
        }
    }

    /** Posted events reach the registered subscribers on the main thread, and stop after unregister. */
    @Test
    public void eventsReachHomeAndTheMeTabOnTheMainThread() throws Exception {
        loginAs("100002");
        HomeActivity home = home();
        TextView nickname = (TextView) home.findViewById(R.id.tv_nickname);
        // A one-element array lets the anonymous subscriber record the thread it ran on.
        final Thread[] on = new Thread[1];
        Object probe = new Object() {
            @Subscriber
            public void event(EventTypeBundle b) {
                on[0] = Thread.currentThread();
            }

            // Subscribers are matched by parameter type, so this must never run for a bundle.
            @Subscriber
            public void text(String s) {
                throw new AssertionError("a bundle is no String");
            }
        };
        EventBus.getDefault().register(probe);
        // Posting from a separate thread, then joining it, checks that delivery moves to the main
        // thread.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new EventTypeBundle(259, "新昵称")));
        poster.start();
        poster.join();
        // The Me tab's subscriber puts the posted text into the nickname.
        await(() -> "新昵称".equals(nickname.getText().toString()));
        // The probe ran on the main looper's thread, not on the poster's.
        assertEquals(home.getMainLooper().getThread(), on[0]);

        EventBus.getDefault().unregister(probe);
        on[0] = null;
        EventBus.getDefault().post(new EventTypeBundle(258)); // log out closes Home
        // Home finishes at once on this post, with no waiting.
        assertTrue(home.isFinishing());
        // The unregistered probe saw nothing.
        assertNull(on[0]);
    }

    // ---- helpers ----

    private HomeActivity home() throws Exception {
        // setup() takes the activity through create, start and resume.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(c);
        HomeActivity home = c.get();
        // Callers start only after the profile has been loaded and cached.
        await(() -> YouaiApplication.aCache.getAsObject("userinfo") != null);
        return home;
    }

    private static Fragment fragment(HomeActivity home, int i) {
        // Index 0 to 3 follows the tab order: recommendations, found, messages, me.
        int[] ids = {R.id.fragment_1, R.id.fragment_2, R.id.fragment_3, R.id.fragment_4};
        return home.getSupportFragmentManager().findFragmentById(ids[i]);
    }

    private static void assertShown(HomeActivity home, int shown) {
        int[] tabs = {R.id.lin_recommend, R.id.lin_found, R.id.lin_news, R.id.lin_my};
        for (int i = 0; i < 4; i++) {
            // Exactly the shown fragment is visible and only its tab is selected; the other three
            // are hidden and unselected.
            assertEquals("fragment " + i, i != shown, fragment(home, i).isHidden());
            assertEquals("tab " + i, i == shown, home.findViewById(tabs[i]).isSelected());
        }
    }

    private static RecommendAdapter rows(ListView list) {
        // XListView adds a header and footer, so its adapter is a HeaderViewListAdapter around the
        // RecommendAdapter.
        return (RecommendAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Drags the list down by {@code dy} pixels from its top and lets go. */
    private static void pull(XListView list, int dy) {
        // Down at y 5, move to 5 + dy, then up at the same point, 10 ms apart; with dy 400 the
        // list is dragged 400 px.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 5 + dy, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 5 + dy, 0));
    }

    private static String text(ListView list, int row, int id) {
        // Builds a fresh row with no view to recycle, so it reads the adapter's data and not what
        // is on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private Intent assertOpens(HomeActivity home, int id, Class<?> screen) {
        return assertOpens(home, home.findViewById(id), screen);
    }

    private Intent assertOpens(HomeActivity home, View view, Class<?> screen) {
        // The click must start an activity at once; the started intent is returned so callers can
        // check its extras.
        view.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The drawable the avatar was cut from (Robolectric records what a bitmap was drawn from). */
    private static String avatar(HomeActivity home) {
        // Robolectric records in the bitmap's description what it was decoded from.
        Bitmap b = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_user)).getDrawable()).getBitmap();
        String drawn = shadowOf(b).getDescription();
        // The slash and trailing space keep "man" from matching inside "woman" or a longer name;
        // anything else is returned as it stands so a failure shows it.
        return drawn.contains("drawable/man ") ? "man" : drawn.contains("drawable/woman ") ? "woman" : drawn;
    }

    private void chat(String from, String to, String content, String time) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        // Each chat gets a fresh id from the store and is marked delivered.
        c.put("id", backend.store.newId());
        c.put("fromid", from);
        c.put("toid", to);
        c.put("content", content);
        c.put("time", time);
        c.put("delivered", true);
        backend.store.chats.add(c);
        // The undo removes this exact record, leaving other chats alone.
        undo.add(() -> backend.store.chats.remove(c));
    }

    private void keep(Map<String, Object> m, String key) {
        // The current value is captured, null included, and the undo puts it back; a key that was
        // absent comes back as null rather than being removed.
        Object was = m.get(key);
        undo.add(() -> m.put(key, was));
    }
}
