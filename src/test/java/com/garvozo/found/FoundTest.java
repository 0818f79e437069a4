/*
 * Tests the Found tab's screens as member 100001 opens them from Home, against the test backend.
 * openFromFound builds Home once per test, clicks a row and returns the intent Home started. start
 * then builds that activity, and the test waits for its list to load before checking rows and
 * clicks. Lists are wrapped by a HeaderViewListAdapter, so data rows sit at list position 1 and
 * after, and adapter() unwraps them. Before each test the five visit, follow, mail, greeting and
 * commission lists are emptied, and afterwards every list recorded in saved is restored in place.
 */
package com.garvozo.found;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.found.EmailActivity;
import com.garvozo.activity.found.FoundInfoActivity;
import com.garvozo.activity.found.MyConcernActivity;
import com.garvozo.activity.found.StoryDetailActivity;
import com.garvozo.activity.found.SuccessStoryActivity;
import com.garvozo.activity.recommend.InfomationActivity;
import com.garvozo.activity.user.ImagePagerActivity;
import com.garvozo.base.JsonArrayAdapterBase;
import com.garvozo.fragment.A_FristFragment;
import com.garvozo.fragment.A_SecondFragment;
import com.garvozo.swipe.SwipeLayout;
import com.garvozo.view.XListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Found tab's lists (J17-J21) as member 100001 opens them from Home, against the backend. */
public class FoundTest extends AppTest {
    /**
     * addtime in seconds; rows format T * 1000 ms as MM-dd.
     */
    private static final String T = "1765000000";
    /**
     * Keyed by identity: List.equals and hashCode follow the contents, and these keys are cleared
     * after being put, so a HashMap would lose or merge them.
     */
    private final Map<List<Map<String, Object>>, List<Map<String, Object>>> saved =
            new IdentityHashMap<List<Map<String, Object>>, List<Map<String, Object>>>();
    /**
     * uids made by newMember, removed from members after the test.
     */
    private final List<String> newMembers = new ArrayList<String>();
    /**
     * Built on the first openFromFound call and reused by later calls in the same test.
     */
    private HomeActivity home;

    /** Each test starts from empty visit/follow/mail/greeting/commission lists; the old ones come back after. */
    @Before
    public void emptyLists() {
        synchronized (backend.store) {
            for (List<Map<String, Object>> l : lists()) {
                // Copies the contents before clearing, since the key list itself is about to be
                // emptied.
                saved.put(l, new ArrayList<Map<String, Object>>(l));
                l.clear();
            }
        }
    }

    @After
    public void restoreLists() {
        synchronized (backend.store) {
            backend.store.members.keySet().removeAll(newMembers);
            for (Map.Entry<List<Map<String, Object>>, List<Map<String, Object>>> e : saved.entrySet()) {
                // Refills the same list objects rather than replacing them, so the store keeps the
                // lists it already references.
                e.getKey().clear();
                e.getKey().addAll(e.getValue());
            }
        }
    }

    /** J17: the four lists show their member with age, height and date; a row opens that profile. */
    @Test
    public void visitsFollowersAndCommissionsListMembersAndOpenProfiles() throws Exception {
        // Visits and follows list uid as the member shown: 100007 visited 100001, and 100001
        // visited 100008.
        add(backend.store.visits, "uid", "100007", "vid", "100001", "addtime", T);
        add(backend.store.visits, "uid", "100001", "vid", "100008", "addtime", T);
        add(backend.store.follows, "id", "1", "uid", "100009", "vid", "100001", "addtime", T);
        add(backend.store.commissions, "id", "2", "uid", "100001", "vid", "100010", "content", "请帮我牵线", "addtime", T);
        // rows, titles and uids are parallel: index i opens rows[i] and expects titles[i] and
        // uids[i].
        int[] rows = {R.id.rel_found_skgw, R.id.rel_found_wkgs, R.id.rel_found_sgzw, R.id.rel_foung_wdwt};
        String[] titles = {"谁看过我", "我看过谁", "谁关注我", "我的委托"};
        String[] uids = {"100007", "100008", "100009", "100010"};
        for (int i = 0; i < rows.length; i++) {
            FoundInfoActivity a = start(FoundInfoActivity.class, openFromFound(rows[i]));
            assertEquals(titles[i], text(a.getWindow().getDecorView(), R.id.top_title));
            ListView list = a.findViewById(R.id.seeme_listview);
            // Until data arrives, item 0 is null (an empty list shows a null tip item), so a
            // non-null item means the rows have loaded.
            await(() -> adapter(list).getItem(0) != null);
            assertEquals(1, adapter(list).getCount());
            View row = adapter(list).getView(0, null, list);
            Map<String, Object> m = backend.store.members.get(uids[i]);
            assertEquals(m.get("nickname"), text(row, R.id.seeme_name));
            assertEquals(m.get("age") + "岁   " + m.get("height") + "厘米", text(row, R.id.seeme_info));
            assertEquals(new SimpleDateFormat("MM-dd").format(new Date(Long.parseLong(T) * 1000)), text(row, R.id.seeme_time));
            // Position 1 is the first data row, since position 0 is the header.
            list.performItemClick(row, 1, 0);
            assertProfile(a, uids[i]);
        }
    }

    /**
     * J18: a swipe uncovers 取消关注, which unfollows and drops the row; a tap on a closed row,
     * over the hidden 取消关注 too, opens the profile.
     */
    @Test
    public void swipeUnfollowsAndTapOpensProfile() throws Exception {
        // 100008's follow is newer, so it lists first and becomes child 1, the first row after the
        // header.
        add(backend.store.follows, "id", "1", "uid", "100001", "vid", "100008", "addtime", "1765000001");
        add(backend.store.follows, "id", "2", "uid", "100001", "vid", "100009", "addtime", T);
        MyConcernActivity a = start(MyConcernActivity.class, openFromFound(R.id.rel_found_wgzs));
        ListView list = a.findViewById(R.id.seeme_listview);
        await(() -> adapter(list).getItem(1) != null);
        SwipeLayout row = (SwipeLayout) laidOut(a, list).getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts near the right edge, makes a short first move, then drags to the left edge, which
        // leaves the row's menu open.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, row.getWidth() - 60, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
        assertTrue(row.isOpen());

        row.findViewById(R.id.ll_menu).performClick();
        // The second item is gone once the row has been dropped.
        await(() -> adapter(list).getItem(1) == null);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.follows.size());
        // Only the swiped follow, the one for 100008, was removed.
        assertEquals("100009", backend.store.follows.get(0).get("vid"));

        // The row now at child 1 is 100009's, closed. A tap near its right edge, where the hidden
        // menu lies, opens the profile and does not unfollow.
        View left = laidOut(a, list).getChildAt(1);
        y = left.getTop() + left.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, left.getWidth() - 20, y);
        touch(list, MotionEvent.ACTION_UP, left.getWidth() - 20, y);
        assertProfile(a, "100009");
        assertEquals(1, backend.store.follows.size());
    }

    /** The unfollow of a member the server no longer counts as followed: its message, the row stays. */
    @Test
    public void unfollowRefusedKeepsRow() throws Exception {
        add(backend.store.follows, "id", "1", "uid", "100001", "vid", "100008", "addtime", T);
        MyConcernActivity a = start(MyConcernActivity.class, openFromFound(R.id.rel_found_wgzs));
        ListView list = a.findViewById(R.id.seeme_listview);
        await(() -> adapter(list).getItem(0) != null);
        // The store forgets the follow after the row has loaded, so the server refuses the
        // unfollow.
        synchronized (backend.store) {
            backend.store.follows.clear();
        }
        laidOut(a, list).getChildAt(1).findViewById(R.id.ll_menu).performClick();
        await(() -> "您没有关注该会员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, adapter(list).getCount());
        // The refused unfollow leaves the same row in the list.
        assertEquals("100008", ((JSONObject) adapter(list).getItem(0)).optString("uid"));
    }

    /** J19: sent and received mails; a row opens the other member, a system mail only toasts. */
    @Test
    public void mailTabsOpenTheOtherMember() throws Exception {
        // Received mails list newest first: the sender's mail (later addtime) is item 0 and the
        // system mail from "0" is item 1, named "会员0".
        String sender = newMember();
        add(backend.store.mails, "id", "1", "fromid", "100001", "toid", "100008", "content", "周末一起喝咖啡吗？", "addtime", T);
        add(backend.store.mails, "id", "2", "fromid", sender, "toid", "100001", "content", "很高兴认识你", "addtime", "1765000001");
        add(backend.store.mails, "id", "3", "fromid", "0", "toid", "100001", "content", "欢迎加入有爱", "addtime", T);
        EmailActivity a = start(EmailActivity.class, openFromFound(R.id.rel_found_wdyj));
        assertEquals("我的邮件", text(a.getWindow().getDecorView(), R.id.top_title));
        // Each tab's list lives in its fragment's view, so tab waits until the fragment exists and
        // has a view.
        ListView sent = tab(a, A_FristFragment.class);
        await(() -> adapter(sent).getItem(0) != null);
        View row = adapter(sent).getView(0, null, sent);
        assertEquals(backend.store.members.get("100008").get("nickname"), text(row, R.id.seeme_name));
        assertEquals("周末一起喝咖啡吗？", text(row, R.id.seeme_info));
        sent.performItemClick(row, 1, 0);
        assertProfile(a, "100008");

        a.findViewById(R.id.id_rb_snd).performClick();
        ListView received = tab(a, A_SecondFragment.class);
        assertTrue(a.findViewById(R.id.id_rb_snd).isSelected());
        await(() -> adapter(received).getItem(1) != null);
        assertEquals("会员0", text(adapter(received).getView(1, null, received), R.id.seeme_name));
        // Position 2 is item 1, the system mail, which only toasts and starts nothing.
        received.performItemClick(null, 2, 1);
        assertEquals("亲，此为系统发送的邮件件不可点击！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        received.performItemClick(null, 1, 0);
        assertProfile(a, sender);
    }

    /** J20: sent and received greetings; a row opens the other member. */
    @Test
    public void greetingTabsOpenTheOtherMember() throws Exception {
        add(backend.store.greetings, "id", "1", "senduid", "100001", "receiveuid", "100008", "content", "你好，想认识你", "addtime", T);
        add(backend.store.greetings, "id", "2", "senduid", "100009", "receiveuid", "100001", "content", "你的笑容很好看", "addtime", T);
        // The same EmailActivity serves greetings when started from this row.
        EmailActivity a = start(EmailActivity.class, openFromFound(R.id.rel_found_wdqb));
        assertEquals("我的秋波", text(a.getWindow().getDecorView(), R.id.top_title));
        ListView sent = tab(a, A_FristFragment.class);
        await(() -> adapter(sent).getItem(0) != null);
        View row = adapter(sent).getView(0, null, sent);
        assertEquals(backend.store.members.get("100008").get("nickname"), text(row, R.id.seeme_name));
        assertEquals("你好，想认识你", text(row, R.id.seeme_info));
        sent.performItemClick(row, 1, 0);
        assertProfile(a, "100008");

        a.findViewById(R.id.id_rb_snd).performClick();
        ListView received = tab(a, A_SecondFragment.class);
        await(() -> adapter(received).getItem(0) != null);
        assertEquals("你的笑容很好看", text(adapter(received).getView(0, null, received), R.id.seeme_info));
        // Position 1 is the only received greeting, sent by 100009.
        received.performItemClick(null, 1, 0);
        assertProfile(a, "100009");
    }

    /** J21: ten stories a page until all are shown; a story's text, its pictures, a picture in the pager. */
    @Test
    public void storiesPageAndOpenTheirDetail() throws Exception {
        SuccessStoryActivity a = start(SuccessStoryActivity.class, openFromFound(R.id.rel_found_cggs));
        XListView list = a.findViewById(R.id.successstory_listview);
        // The first page holds ten stories; the footer click loads the rest, two more, and then
        // hides the footer's first child because nothing is left.
        await(() -> adapter(list).getCount() == 10);
        View row = adapter(list).getView(0, null, list);
        assertEquals("成功故事1", text(row, R.id.success_title));
        assertEquals("纪念日：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1762408000000L)), text(row, R.id.success_time));
        list.getmFooterView().performClick();
        await(() -> adapter(list).getCount() == 12);
        assertEquals(View.GONE, list.getmFooterView().getChildAt(0).getVisibility());

        // Row 0 is story "1", whose id travels as a string extra.
        list.performItemClick(row, 1, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals(StoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        StoryDetailActivity d = story(detail);
        TextView content = d.findViewById(R.id.tv_content);
        await(() -> content.length() > 0);
        assertEquals("        我们在有爱相识。第1对幸福的新人。", content.getText().toString());
        // One point per picture: story 1 has two.
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.ll_point_group)).getChildCount());
        ViewPager pager = d.findViewById(R.id.viewpager);
        // Lays out the window so the pager has page views to tap.
        laidOut(d, pager);
        pager.getChildAt(0).performClick();
        Intent images = shadowOf(d).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
        assertArrayEquals(new String[] {"http://pic.photos.example/story/1_1.jpg", "http://pic.photos.example/story/1_2.jpg"},
                images.getStringArrayExtra("image_urls"));
    }

    /** A story whose date is not filled in lists with no date. */
    @Test
    public void storyWithoutADateListsWithNone() throws Exception {
        // A copy of the first story, moved to the front with sid 99 and an empty date. The seed
        // list goes into saved so restoreLists takes the copy out again.
        List<Map<String, Object>> stories = stories();
        Map<String, Object> undated = new LinkedHashMap<String, Object>(stories.get(0));
        undated.put("sid", "99");
        undated.put("story_date", "");
        synchronized (backend.store) {
            saved.put(stories, new ArrayList<Map<String, Object>>(stories));
            stories.add(0, undated);
        }
        SuccessStoryActivity a = start(SuccessStoryActivity.class, openFromFound(R.id.rel_found_cggs));
        XListView list = a.findViewById(R.id.successstory_listview);
        await(() -> adapter(list).getCount() == 10);
        View row = adapter(list).getView(1, null, list);
        // Row 1's view is passed back as the recycled view for row 0, so the undated row must
        // clear the date rather than keep row 1's.
        assertEquals("", text(adapter(list).getView(0, row, list), R.id.success_time));
    }

    /** A story gone from the server: its refusal is no story, and the screen shows no pictures. */
    @Test
    public void storyNoLongerThereShowsNoPictures() throws Exception {
        // No story has id 99 once the seed is restored, so the server's reply is a refusal.
        StoryDetailActivity d = story(new Intent().putExtra("id", "99"));
        settle();
        ViewPager pager = laidOut(d, d.findViewById(R.id.viewpager));
        assertEquals(0, pager.getChildCount());
    }

    /** The pager turns on past its last picture; a tap there opens that picture, not the turn count. */
    @Test
    public void pictureTappedAfterThePagerTurnedOpensThatPicture() throws Exception {
        StoryDetailActivity d = story(new Intent().putExtra("id", "1"));
        ViewPager pager = d.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null);
        // Item 3 lies past the two pictures; the pager keeps counting while each page maps back to
        // one picture.
        pager.setCurrentItem(3, false);
        laidOut(d, pager);
        List<Integer> shown = new ArrayList<Integer>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            shown.add(shadowOf(d).getNextStartedActivity().getIntExtra("image_index", -1));
        }
        Collections.sort(shown);
        // Each laid-out page opens picture 0 or 1, never the page index 3.
        assertEquals(Arrays.asList(0, 1), shown);
    }

    /** A list pages by ten; the false reply past its last page stops loading and shows its message. */
    @Test
    public void visitorsPageToTheEnd() throws Exception {
        // Eleven visitors, with addtime rising with uid, so 100012 is newest and first. Paging
        // gives 10, then 1, and a third request gets the false reply.
        for (int uid = 100002; uid <= 100012; uid++) {
            add(backend.store.visits, "uid", "" + uid, "vid", "100001", "addtime", "" + (1765000000 + uid));
        }
        FoundInfoActivity a = start(FoundInfoActivity.class, openFromFound(R.id.rel_found_skgw));
        XListView list = a.findViewById(R.id.seeme_listview);
        await(() -> adapter(list).getCount() == 10);
        assertEquals("100012", ((JSONObject) adapter(list).getItem(0)).optString("uid"));
        list.getmFooterView().performClick();
        await(() -> adapter(list).getCount() == 11);
        list.getmFooterView().performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The false reply shows its message and adds no rows.
        assertEquals("没有更多了", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(11, adapter(list).getCount());
        assertEquals(View.GONE, list.getmFooterView().getChildAt(0).getVisibility());
    }

    /** A list with no rows shows its tip row. */
    @Test
    public void emptyListShowsTip() throws Exception {
        FoundInfoActivity a = start(FoundInfoActivity.class, openFromFound(R.id.rel_found_skgw));
        ListView list = a.findViewById(R.id.seeme_listview);
        await(() -> adapter(list).getCount() == 1);
        // With no rows, the adapter holds one null item whose view is the tip text.
        assertNull(adapter(list).getItem(0));
        assertEquals("还没有任何人看过你哦！", ((TextView) adapter(list).getView(0, null, list)).getText().toString());
    }

    /** Home's Found tab as a logged-in 100001 reaches it: clicks one of its rows, returns the started intent. */
    private Intent openFromFound(int rowId) {
        // The first call logs in as 100001, builds Home and switches to the Found tab; later calls
        // reuse that Home.
        if (home == null) {
            loginAs("100001");
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.lin_found).performClick();
        }
        home.findViewById(rowId).performClick();
        // Taking the intent pops it, so the next row's click yields its own intent.
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Checks that the intent really targets cls before building it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The story screen for this intent. Robolectric's SystemClock.sleep returns at once, so the
     * screen's 3 s picture-turning thread would flood the main looper: it is stopped here, as
     * onDestroy stops it.
     */
    private static StoryDetailActivity story(Intent detail) {
        ActivityController<StoryDetailActivity> c = Robolectric.buildActivity(StoryDetailActivity.class, detail).create();
        // Set between create and start, before the picture thread can run.
        ReflectionHelpers.setField(c.get(), "isStop", true);
        return c.start().resume().visible().get();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> stories() {
        return (List<Map<String, Object>>) backend.store.seed.get("stories");
    }

    private static void assertProfile(Activity from, String uid) {
        // Pops the next started intent and checks it opens the profile screen for uid.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(InfomationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(uid, i.getStringExtra("uid"));
    }

    private ListView tab(EmailActivity a, Class<? extends Fragment> cls) throws Exception {
        // Fragments are added asynchronously, so wait for both the fragment and its view.
        await(() -> find(a, cls) != null && find(a, cls).getView() != null);
        return find(a, cls).getView().findViewById(R.id.foundlist);
    }

    private static Fragment find(EmailActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static JsonArrayAdapterBase<?> adapter(ListView list) {
        // The header and footer make ListView wrap the adapter; the wrapped JsonArrayAdapterBase
        // holds JSONObject items, or null for the tip row.
        return (JsonArrayAdapterBase<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Lays the activity's window out now, so the list holds its row views. */
    private static <V extends View> V laidOut(Activity a, V view) {
        View d = a.getWindow().getDecorView();
        // An exact 480x800 pass, so that children and their positions exist without a real window.
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
        return view;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time; the event is recycled after dispatch, since dispatch does
        // not keep it.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A copy of member 100009 under a new (six-digit) uid, as members who register get. */
    private String newMember() {
        synchronized (backend.store) {
            Map<String, Object> m = new LinkedHashMap<String, Object>(backend.store.members.get("100009"));
            m.put("uid", backend.store.newId());
            backend.store.members.put((String) m.get("uid"), m);
            // Recorded so restoreLists removes this member from members.
            newMembers.add((String) m.get("uid"));
            return (String) m.get("uid");
        }
    }

    /**
     * kv holds key, value pairs; an odd count throws on the last key.
     */
    private static void add(List<Map<String, Object>> list, String... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        synchronized (backend.store) {
            list.add(m);
        }
    }

    /**
     * The five lists emptied and restored around each test; the stories list is saved only by the
     * test that changes it.
     */
    private static List<List<Map<String, Object>>> lists() {
        List<List<Map<String, Object>>> l = new ArrayList<List<Map<String, Object>>>();
        l.add(backend.store.visits);
        l.add(backend.store.follows);
        l.add(backend.store.mails);
        l.add(backend.store.greetings);
        l.add(backend.store.commissions);
        return l;
    }
}
