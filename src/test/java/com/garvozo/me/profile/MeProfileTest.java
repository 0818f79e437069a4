/*
 * Tests the own profile page and its four editors against one member in the shared test backend.
 * Before each test keepMember snapshots the member map and its nested "userchoice" map. restore
 * puts both back after each test and destroys every activity that open() recorded. openProfile
 * logs in, opens Home's Me tab, waits for the nickname and then taps the profile row. Editors are
 * started for a result from that page. pick() drives CommonItemActivity and passes its result to
 * the editor, and returnTo passes the editor's result to the page. The tests check the shown text,
 * the stored member fields and the request codes used.
 */
package com.garvozo.me.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.user.BaseInfoActivity;
import com.garvozo.activity.user.CommonItemActivity;
import com.garvozo.activity.user.DetailInfoActivity;
import com.garvozo.activity.user.InnerMonologueActivity;
import com.garvozo.activity.user.SelectOtherActivity;
import com.garvozo.activity.user.UserInfoActivity;
import com.garvozo.base.YouaiApplication;
import com.garvozo.entity.JsonBean;
import com.garvozo.fragment.MyFragmet;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The own profile page (J31) and its editors: base info (J32), details (J33), partner wishes (J34), monologue (J35). */
public class MeProfileTest extends AppTest {
    private static final String UID = "100008"; // 王芳: 35, 165 cm, 硕士, 广东 广州; wishes 22-35, the rest open
    /**
     * Controllers in the order they were built. Home comes first when openProfile runs, and
     * restore destroys each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /**
     * The live map inside the backend store. Editors write into it directly, which is why it is
     * restored in place instead of being replaced.
     */
    private Map<String, Object> member;
    /**
     * A shallow copy: it still points at the same nested userchoice map, so that map needs its own
     * copy in savedChoice.
     */
    private Map<String, Object> saved;
    private Map<String, Object> savedChoice;
    private HomeActivity home;
    private MyFragmet me;
    private UserInfoActivity page;

    @Before
    public void keepMember() {
        member = backend.store.members.get(UID);
        saved = new LinkedHashMap<String, Object>(member);
        // choice() must already return a map for this member, or the copy constructor throws.
        savedChoice = new LinkedHashMap<String, Object>(choice());
    }

    @After
    public void restore() throws Exception {
        settle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy(); // the Me tab and BaseInfo stop listening to events
        }
        // The member is restored first so that choice() returns the original nested map again, and
        // that map's contents are then reset from savedChoice.
        member.clear();
        member.putAll(saved);
        choice().clear();
        choice().putAll(savedChoice);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> choice() {
        // Assumes "userchoice" holds a nested string-keyed map.
        return (Map<String, Object>) member.get("userchoice");
    }

    /** Logs in, opens the Me tab, waits for the profile and taps its row; returns the page it opens. */
    private UserInfoActivity openProfile() throws Exception {
        loginAs(UID);
        // A null intent skips the target check and still records the controller, so restore tears
        // Home down.
        home = open(HomeActivity.class, null);
        home.findViewById(R.id.lin_my).performClick();
        me = (MyFragmet) home.getSupportFragmentManager().findFragmentById(R.id.fragment_4);
        final TextView nickname = me.getView().findViewById(R.id.tv_nickname);
        await(() -> nickname.getText().length() > 0);
        return reopen();
    }

    private UserInfoActivity reopen() {
        // Each call builds a fresh page from the Me tab's profile row and replaces page, which is
        // how a test sees what a newly opened page shows.
        me.getView().findViewById(R.id.relayout_ziliao).performClick();
        page = open(UserInfoActivity.class, next(home));
        return page;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Only an intent that was actually started is checked against the expected class.
        if (intent != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String tag(int i) {
        // Reads the i-th child of the tag row. The tests treat index 0 as age, 1 as height, 2 as
        // education, 4 as area and 5 as housing.
        return ((TextView) ((ViewGroup) page.findViewById(R.id.tagview)).getChildAt(i)).getText().toString();
    }

    /** Taps a list row, picks the entry at {@code position} on CommonItemActivity and hands the answer back. */
    private Object pick(Activity editor, int row, int position) {
        editor.findViewById(row).performClick();
        // The request is kept so the list's answer can be returned under the request code the
        // editor used.
        Intent request = next(editor);
        CommonItemActivity list = open(CommonItemActivity.class, request);
        ListView items = list.findViewById(R.id.lst_item);
        // The entry is captured before the click so callers can compare its id and name with what
        // gets saved.
        Object item = items.getAdapter().getItem(position);
        items.performItemClick(null, position, position);
        // Choosing an entry finishes the list immediately, with no confirm step.
        assertTrue(list.isFinishing());
        // The list's result code and intent are passed unchanged, as the framework would pass them
        // back to the editor.
        shadowOf(editor).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return item;
    }

    /** Turns the two wheels of the latest picker to these entries and confirms. */
    private static void wheels(int first, int second) {
        // Both wheels are set before pop_OK, because the confirm reads their current items.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.main_wv)).setCurrentItem(first);
        ((WheelView) d.findViewById(R.id.main_wv2)).setCurrentItem(second);
        d.findViewById(R.id.pop_OK).performClick();
    }

    private static void typeInDialog(String text) {
        // The text dialog's input is tv_message and its confirm button is tv_positive.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.tv_message)).setText(text);
        d.findViewById(R.id.tv_positive).performClick();
    }

    private static void save(Activity editor) {
        editor.findViewById(R.id.tv_right_title).performClick();
    }

    /** Waits for the editor to close and hands its answer to the profile page. */
    private void returnTo(Activity editor, Intent request) throws Exception {
        // Saving goes through the backend, so the editor may finish only after the reply arrives.
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The page receives the answer under the editor's request code and refreshes its text and
        // tags from it.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    // ---- J31 my profile ----

    @Test
    public void j31_pageShowsTagsMonologueAndWishesAndOpensTheEditors() throws Exception {
        // Stores a work area before the page opens. The wishes summary shows it, and the
        // partner-wishes editor receives the city code in "city2".
        choice().put("workprovince", "10101000");
        choice().put("workcity", "10101201");
        openProfile();
        assertEquals("王芳", text(page, R.id.tv_title));
        // The tag row has seven children. The first carries a left compound drawable.
        assertEquals(7, ((ViewGroup) page.findViewById(R.id.tagview)).getChildCount());
        assertEquals("35岁", tag(0));
        assertEquals("165cm", tag(1));
        assertEquals("硕士", tag(2));
        assertEquals("广东 广州", tag(4));
        assertNotNull(((TextView) ((ViewGroup) page.findViewById(R.id.tagview)).getChildAt(0)).getCompoundDrawables()[0]);
        assertEquals(member.get("introduce"), text(page, R.id.tv_nxdb));
        assertEquals("我希望你在广东 深圳,22-35岁，不限-不限cm，以上并不是硬性条件，快来和我联系吧~", text(page, R.id.tv_zotj));

        // Each entry is a row id, the screen it starts and the request code. -1 is the code
        // recorded when a screen is started with plain startActivity.
        Object[][] editors = {{R.id.relayout_nxdb, InnerMonologueActivity.class, 100},
                {R.id.relayout_jbzl, BaseInfoActivity.class, 101}, {R.id.relayout_xxzl, DetailInfoActivity.class, -1},
                {R.id.relayout_zotj, SelectOtherActivity.class, 102}};
        for (Object[] e : editors) {
            page.findViewById((Integer) e[0]).performClick();
            // Takes the intents in click order, so each row's check reads its own intent.
            ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(((Class<?>) e[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(e[2], started.requestCode);
            if (e[1] == InnerMonologueActivity.class) {
                assertEquals("inner", started.intent.getStringExtra("flag"));
            } else if (e[1] == BaseInfoActivity.class) {
                assertEquals("王芳", started.intent.getStringExtra("nickname"));
            } else if (e[1] == SelectOtherActivity.class) {
                assertEquals("10101201", started.intent.getStringExtra("city2"));
            }
        }
    }

    // ---- J32 base info ----

    @Test
    public void j32_baseInfoEditedSavedShownAndTheMeTabNicknameFollows() throws Exception {
        openProfile();
        page.findViewById(R.id.relayout_jbzl).performClick();
        Intent request = next(page);
        BaseInfoActivity edit = open(BaseInfoActivity.class, request);
        assertEquals("广东 广州", text(edit, R.id.tv_area));
        assertEquals("硕士", text(edit, R.id.tv_xueli));

        edit.findViewById(R.id.relayout_nicheng).performClick();
        typeInDialog("芳芳");
        edit.findViewById(R.id.relayout_csrq).performClick();
        // Confirming the date picker without turning it keeps today's date. The date is shown as
        // year-month-day with the month made 1-based and no zero padding, for example 2-3 and not
        // 02-03.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_OK).performClick();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-"
                + today.get(Calendar.DAY_OF_MONTH), text(edit, R.id.tv_csrq));
        // Height list entry 26 reads 175cm.
        assertEquals("175cm", pick(edit, R.id.relayout_shengao, 26));
        edit.findViewById(R.id.relayout_diqu).performClick();
        // Stores as province 10103000 and city 10103002, as the save checks below show.
        wheels(2, 1); // the third province, 上海, and its second district
        assertEquals("上海 徐汇区", text(edit, R.id.tv_area));
        JsonBean education = (JsonBean) pick(edit, R.id.relayout_xueli, 0);
        JsonBean house = (JsonBean) pick(edit, R.id.relayout_zhufangqingkuang, 0);
        assertEquals(house.getName(), text(edit, R.id.tv_zfqk));

        save(edit);
        await(edit::isFinishing);
        // The Me tab's nickname updates on saving, before the page is handed the result.
        assertEquals("芳芳", ((TextView) me.getView().findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("芳芳", member.get("nickname"));
        // Height is stored without its unit, so "175cm" on screen is kept as "175".
        assertEquals("175", member.get("height"));
        assertEquals("10103000", member.get("province"));
        assertEquals("10103002", member.get("city"));
        assertEquals(education.getId(), member.get("education"));
        assertEquals(house.getId(), member.get("house"));

        // The profile page refreshes only once it receives the editor's result.
        returnTo(edit, request);
        assertEquals("芳芳", text(page, R.id.tv_title));
        assertEquals("175cm", tag(1));
        assertEquals(education.getName(), tag(2));
        assertEquals("上海 徐汇区", tag(4));
        assertEquals(house.getName(), tag(5));
    }

    // ---- J33 detail info ----

    @Test
    public void j33_eachDetailRowIsFilledByItsListOrTextDialog() throws Exception {
        openProfile();
        page.findViewById(R.id.relayout_xxzl).performClick();
        DetailInfoActivity edit = open(DetailInfoActivity.class, next(page));
        // Pairs of a row to tap and the text view it fills. Each row is filled from its list with
        // entry 1.
        int[][] lists = {{R.id.relayout_minzu, R.id.tv_minzu}, {R.id.relayout_xuexing, R.id.tv_xuexing},
                {R.id.relayout_tixing, R.id.tv_tixing}, {R.id.relayout_xingge, R.id.tv_xingge},
                {R.id.relayout_xiongdijiemei, R.id.tv_xdjm}, {R.id.relayout_zongjiaoxinyang, R.id.tv_zjxy},
                {R.id.relayout_zhiye, R.id.tv_zhiye}, {R.id.relayout_gongsileixing, R.id.tv_gslx},
                {R.id.relayout_zhuanyeleixing, R.id.tv_zylx}, {R.id.relayout_shifouxiyan, R.id.tv_sfxy},
                {R.id.relayout_shifouyinjiu, R.id.tv_sfyj}, {R.id.relayout_shenghuozuoxi, R.id.tv_shzx},
                {R.id.relayout_duanlianxiguan, R.id.tv_dlxg}, {R.id.relayout_jiawu, R.id.tv_jiawu},
                {R.id.relayout_chuyi, R.id.tv_chuyi}, {R.id.relayout_heshijiehun, R.id.tv_xhsjh},
                {R.id.relayout_shifouyaohaizi, R.id.tv_sfyhz}};
        for (int[] row : lists) {
            JsonBean chosen = (JsonBean) pick(edit, row[0], 1);
            assertEquals(chosen.getName(), text(edit, row[1]));
        }
        // Company name and school are free text entered through the dialog, not chosen from a
        // list.
        edit.findViewById(R.id.relayout_gongsimingcheng).performClick();
        typeInDialog("示例科技");
        edit.findViewById(R.id.relayout_biyeyuanxiao).performClick();
        typeInDialog("示例大学");
        assertEquals("示例科技", text(edit, R.id.tv_gsmc));
        assertEquals("示例大学", text(edit, R.id.tv_byyx));
    }

    @Test
    public void j33_saveSendsTheChosenRowsAndCloses() throws Exception {
        openProfile();
        page.findViewById(R.id.relayout_xxzl).performClick();
        DetailInfoActivity edit = open(DetailInfoActivity.class, next(page));
        JsonBean nation = (JsonBean) pick(edit, R.id.relayout_minzu, 1);
        JsonBean occupation = (JsonBean) pick(edit, R.id.relayout_zhiye, 2);
        edit.findViewById(R.id.relayout_gongsimingcheng).performClick();
        typeInDialog("示例科技");
        save(edit);
        await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The three saved fields are joined into one string so a single assertion shows them
        // together.
        assertEquals(nation.getId() + "|" + occupation.getId() + "|示例科技",
                member.get("nation") + "|" + member.get("occupation") + "|" + member.get("corpname"));
    }

    // ---- J34 partner wishes ----

    @Test
    public void j34_wishesEditedWithRangesAreaAndListsSavedAndSummarised() throws Exception {
        openProfile();
        page.findViewById(R.id.relayout_zotj).performClick();
        Intent request = next(page);
        SelectOtherActivity edit = open(SelectOtherActivity.class, request);
        // The starting values come from the stored wishes. With no work area stored, both halves
        // of the area show the unfilled placeholder.
        assertEquals("22-35", text(edit, R.id.tv_nianling));
        assertEquals("未填 未填", text(edit, R.id.tv_diqu));

        // Age entries 7 and 12 are saved as 24 and 29, so age entry n reads n+17.
        setRanges(edit, 7, 12);
        edit.findViewById(R.id.relayout_diqu).performClick();
        wheels(2, 1);
        JsonBean education = (JsonBean) pick(edit, R.id.relayout_xueli, 0);
        JsonBean smoking = (JsonBean) pick(edit, R.id.relayout_shifouxiyan, 0);
        save(edit);
        await(edit::isFinishing);
        Map<String, Object> c = choice();
        // The saved wishes fields are joined in a fixed order so one assertion covers all eight.
        assertEquals("24|29|160|170|50|60|10103000|10103002", c.get("age1") + "|" + c.get("age2") + "|"
                + c.get("height1") + "|" + c.get("height2") + "|" + c.get("weight1") + "|" + c.get("weight2") + "|"
                + c.get("workprovince") + "|" + c.get("workcity"));
        assertEquals(education.getId(), c.get("education"));
        assertEquals(smoking.getId(), c.get("smoking"));

        returnTo(edit, request);
        // After the result returns, the summary line shows the new area and the age and height
        // ranges.
        assertEquals("我希望你在上海 徐汇区，24-29岁，160-170cm，以上并不是硬性条件，快来和我联系吧~", text(page, R.id.tv_zotj));
    }

    /** Age from entry {@code age} to {@code age2}; height 160-170 and weight 50-60 cm/kg. */
    private static void setRanges(Activity edit, int age, int age2) {
        // Both age wheels are set before the height and weight rows are visited.
        edit.findViewById(R.id.relayout_nianling).performClick();
        wheels(age, age2);
        setHeightAndWeight(edit);
    }

    /** Height 160-170 cm and weight 50-60 kg. */
    private static void setHeightAndWeight(Activity edit) {
        edit.findViewById(R.id.relayout_shengao).performClick();
        // Entries 11 and 21 read 160 and 170 on the height wheels, and the same entries read 50
        // and 60 on the weight wheels.
        wheels(11, 21);
        edit.findViewById(R.id.relayout_tizhong).performClick();
        wheels(11, 21);
        assertEquals("160-170", text(edit, R.id.tv_shengao));
        assertEquals("50-60", text(edit, R.id.tv_tizhong));
    }

    // ---- J35 inner monologue ----

    @Test
    public void j35_monologueSavedAndThePageMarksItUnderReview() throws Exception {
        member.put("introduce", ""); // none reviewed yet
        openProfile();
        assertEquals("暂未编辑!", text(page, R.id.tv_nxdb));
        page.findViewById(R.id.relayout_nxdb).performClick();
        Intent request = next(page);
        InnerMonologueActivity edit = open(InnerMonologueActivity.class, request);
        ((EditText) edit.findViewById(R.id.edt_neixin)).setText("喜欢旅行和读书");
        save(edit);
        returnTo(edit, request);
        // The monologue is not published at once: introduce stays empty, introduce_check holds the
        // text and introduce_pass is "0".
        assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
        assertEquals("内心独白审核中，请等待！", text(page, R.id.tv_nxdb));
        assertEquals("喜欢旅行和读书", member.get("introduce_check"));
        assertEquals("0", member.get("introduce_pass"));
        assertEquals("", member.get("introduce"));

        // A freshly built page still shows the under-review note, so the note comes from stored
        // state and not only from the returned result.
        reopen(); // while the text waits for review the page says so
        assertEquals("内心独白审核中，请等待！", text(page, R.id.tv_nxdb));
    }

    // ---- the rules they rest on ----

    @Test
    public void wishesWithEqualRangeEndsAreRefusedAndNothingIsSent() throws Exception {
        openProfile();
        page.findViewById(R.id.relayout_zotj).performClick();
        SelectOtherActivity edit = open(SelectOtherActivity.class, next(page));
        // Entries 7 and 7 give the equal range 24-24.
        setRanges(edit, 7, 7);
        assertEquals("24-24", text(edit, R.id.tv_nianling));
        save(edit);
        // Idles the looper so any toast posted by the save is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("年龄 身高 体重 左右条件不可一致！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Comparing with the snapshot shows that the refused save changed no wishes field.
        assertEquals(savedChoice, choice());
    }

    @Test
    public void wishesWithAnUnknownAgeEndSaveTheRangesChosen() throws Exception {
        // With age2 empty the editor shows "22-". Saving keeps age2 empty while the new height
        // range is stored.
        choice().put("age2", ""); // no end age stored
        openProfile();
        page.findViewById(R.id.relayout_zotj).performClick();
        SelectOtherActivity edit = open(SelectOtherActivity.class, next(page));
        assertEquals("22-", text(edit, R.id.tv_nianling));
        setHeightAndWeight(edit);
        save(edit);
        await(edit::isFinishing);
        Map<String, Object> c = choice();
        assertEquals("22||160|170", c.get("age1") + "|" + c.get("age2") + "|" + c.get("height1") + "|" + c.get("height2"));
    }

    @Test
    public void baseInfoOfAMemberWithNoAreaSavesTheOtherRows() throws Exception {
        // Area codes of "0" are treated as having no area.
        member.put("province", "0"); // no area stored: the page shows 未填地区
        member.put("city", "0");
        openProfile();
        assertEquals("未填地区", tag(4));
        page.findViewById(R.id.relayout_jbzl).performClick();
        BaseInfoActivity edit = open(BaseInfoActivity.class, next(page));
        // With no area the editor shows one space: two empty names joined by a space.
        assertEquals(" ", text(edit, R.id.tv_area));
        edit.findViewById(R.id.relayout_nicheng).performClick();
        typeInDialog("芳芳");
        save(edit);
        await(edit::isFinishing);
        // Saving other rows leaves province and city at "0" rather than inventing an area.
        assertEquals("芳芳|0|0", member.get("nickname") + "|" + member.get("province") + "|" + member.get("city"));
    }

    @Test
    public void editorRowsOpenNothingWhileNoProfileIsCached() throws Exception {
        openProfile();
        YouaiApplication.aCache.clear(); // the system deletes cache files when it needs the space
        page.findViewById(R.id.relayout_jbzl).performClick();
        page.findViewById(R.id.relayout_zotj).performClick();
        // Neither editor row starts a screen while the profile cache is empty.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void emptyMonologueIsRefusedByTheServerAndNotMarked() throws Exception {
        openProfile();
        page.findViewById(R.id.relayout_nxdb).performClick();
        InnerMonologueActivity edit = open(InnerMonologueActivity.class, next(page));
        // The editor is saved with no text, so the server's refusal is what the test sees.
        save(edit);
        await(() -> "内心独白不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The "is_have_inner" preference stays false and the member gets no introduce_check, so a
        // refused save leaves no trace.
        assertFalse((Boolean) SharedPreferencesUtil.getData(edit, "is_have_inner", false));
        assertNull(member.get("introduce_check"));
    }

    @Test
    public void emptyTextInADetailDialogIsRefusedAndTheDialogStays() throws Exception {
        openProfile();
        page.findViewById(R.id.relayout_xxzl).performClick();
        DetailInfoActivity edit = open(DetailInfoActivity.class, next(page));
        edit.findViewById(R.id.relayout_gongsimingcheng).performClick();
        // An empty company name is refused. The dialog stays open, and the row's text is left
        // unchanged.
        typeInDialog("");
        assertEquals("公司名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("", text(edit, R.id.tv_gsmc));
    }
}
