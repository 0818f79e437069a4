/*
 * Drives the Me tab through Robolectric: each test logs in a member held in the shared test
 * backend, builds HomeActivity, switches to the tab's fragment and waits for the profile to load.
 * The tests then click rows and hand answers back to the screens. next() runs posted work and then
 * takes the intent that was started, choose() clicks a button on the picker sheet, and
 * galleryAnswer() and cameraAnswer() build the results that receiveResult delivers. Checks cover
 * both the screen (toasts, visibility, adapter counts) and the member maps in the backend store.
 * openMe sets the home field and closeHome tears it down after each test.
 */
package com.garvozo.me.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.FindPwdActivity;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.LoginActivity;
import com.garvozo.activity.SettingActivity;
import com.garvozo.activity.found.PayActivity;
import com.garvozo.activity.user.AboutActivity;
import com.garvozo.activity.user.AuthenticationSelActivity;
import com.garvozo.activity.user.EducationVerityActivity;
import com.garvozo.activity.user.ImagePagerActivity;
import com.garvozo.activity.user.InnerMonologueActivity;
import com.garvozo.activity.user.TrueNameVerityActivity;
import com.garvozo.fragment.MyFragmet;
import com.garvozo.utils.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Me tab's actions: settings (J7), photos (J29), invite (J30), verification centre (J36). */
public class MeActionsTest extends AppTest {
    /**
     * Only openMe sets this, so closeHome destroys it only for tests that went through the tab.
     * Tests that build an activity directly leave it null.
     */
    private ActivityController<HomeActivity> home;
    /**
     * The fragment found in fragment_4 after the tab switch. One test calls its onActivityResult
     * directly to bypass the activity's routing.
     */
    private MyFragmet me;

    /** Logs in, opens Home's Me tab and waits for the profile; returns the tab's view. */
    private View openMe(String uid) throws Exception {
        // Logs in before Home is built, so the tab loads this member's profile and not an earlier
        // test's.
        loginAs(uid);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The fragment is looked up only after lin_my is clicked, which is the point where Home
        // shows the tab.
        home.get().findViewById(R.id.lin_my).performClick();
        me = (MyFragmet) home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_4);
        final TextView nickname = me.getView().findViewById(R.id.tv_nickname);
        // The nickname is filled in once the profile arrives. Waiting here stops later clicks from
        // acting on a half-loaded tab.
        await(() -> nickname.getText().length() > 0);
        return me.getView();
    }

    /** Home's fragments stop listening to app-wide events. */
    @After
    public void closeHome() throws Exception {
        // Pending background work finishes before the lifecycle is torn down.
        settle();
        if (home != null) {
            // Runs the full pause, stop and destroy sequence so the fragments unregister from
            // app-wide events before the next test logs in someone else.
            home.pause().stop().destroy();
        }
    }

    /**
     * Clicks may post their startActivity call to the main looper, so the looper is idled first.
     * getNextStartedActivity then removes and returns the oldest started intent, or null when
     * nothing started, which is what the support-line check relies on.
     */
    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails fast when the click started a different screen. The intent must carry an explicit
        // component, or getComponent() returns null here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Chooses camera or gallery on the picker sheet; returns the intent started for the answer. */
    private static Intent choose(Activity a, int button) {
        // The picker is the most recent dialog. The button id chooses between openPhones (gallery)
        // and openCamera.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Keeps the whole intent that was started for a result, so a later receiveResult can match
        // it to the request code the screen used.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The gallery's answer: a content Uri of an image. */
    private static Intent galleryAnswer(Activity a) throws Exception {
        // nanoTime makes each answer's Uri distinct, so repeated answers within one test register
        // separate streams.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // The path is relative to the module directory, which is the working directory when Gradle
        // runs unit tests.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/man.png"));
        // The shadow content resolver returns these PNG bytes when the app opens the Uri.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        return new Intent().setData(uri);
    }

    /** The camera's answer without EXTRA_OUTPUT: a small bitmap in "data". */
    private static Intent cameraAnswer() {
        // A 320×240 ARGB bitmap under "data", the form of result a camera app returns when no
        // output file was requested.
        return new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Passes the laid-out child at that position as the clicked view, and uses the position as
        // the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static List<?> photos(String uid) {
        // Reads the member's "photo" list straight from the backend store, so uploads can be
        // counted without going through the UI.
        return (List<?>) backend.store.members.get(uid).get("photo");
    }

    @Test
    public void settingsRowsThenLogOut() throws Exception {
        View tab = openMe("100001");
        tab.findViewById(R.id.tv_right_title).performClick();
        SettingActivity s = open(SettingActivity.class, next(home.get()));
        s.findViewById(R.id.relayout_xgmm).performClick();
        assertEquals(FindPwdActivity.class.getName(), next(s).getComponent().getClassName());
        s.findViewById(R.id.relayout_bzyfk).performClick();
        Intent feedback = next(s);
        assertEquals(InnerMonologueActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("feedback", feedback.getStringExtra("flag"));

        // The support row first shows a confirmation dialog. Nothing is started until its positive
        // button is pressed, and only then does the ACTION_CALL intent appear.
        s.findViewById(R.id.relayout_zxkf).performClick();
        assertNull(next(s));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call = next(s);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        s.findViewById(R.id.relayout_gyya).performClick();
        open(AboutActivity.class, next(s));

        // Seeds the image loader's memory cache so that clearing the cache has an entry to remove.
        // The await below is needed because the keys can empty after the toast appears.
        ImageLoader.getInstance().getMemoryCache().put("cached", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        s.findViewById(R.id.relayout_qlhc).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        await(() -> ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

        // Logging out starts LoginActivity and finishes both SettingActivity and Home. A fresh
        // login screen then reads "type" as false and shows an empty phone field.
        s.findViewById(R.id.btn_exit).performClick();
        assertEquals(LoginActivity.class.getName(), next(s).getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertTrue(home.get().isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse((Boolean) SharedPreferencesUtil.getData(login, "type", true));
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
    }

    @Test
    public void avatarUploadsPendingReviewAndAlbumTilesUploadOrOpenPager() throws Exception {
        View tab = openMe("100002");
        Map<String, Object> m = backend.store.members.get("100002");
        // Clicking the avatar opens the picker, and the gallery answer uploads the chosen image.
        tab.findViewById(R.id.img_user).performClick();
        Intent pick = choose(home.get(), R.id.openPhones);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home.get()).receiveResult(pick, Activity.RESULT_OK, galleryAnswer(home.get()));
        // After the upload the pending-review badge appears and the avatar is dimmed to 0.5 alpha.
        // mainimg stays empty while mainimg_check holds the new .jpg path.
        await(() -> tab.findViewById(R.id.tv_shenhe).getVisibility() == View.VISIBLE);
        assertEquals(0.5f, tab.findViewById(R.id.img_user).getAlpha(), 0f);
        assertEquals("", m.get("mainimg"));
        assertTrue(((String) m.get("mainimg_check")).endsWith(".jpg"));

        final AdapterView<?> strip = tab.findViewById(R.id.horizon_listview);
        // Position 0 of the strip is the tile that adds a photo. The strip grows from one item to
        // two after one upload.
        clickItem(strip, 0);
        Intent shot = choose(home.get(), R.id.openCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(home.get()).receiveResult(shot, Activity.RESULT_OK, cameraAnswer());
        await(() -> "您的照片已上传成功,等待审核!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, photos("100002").size());
        // A count of 2 is the add tile plus the new photo.
        await(() -> strip.getAdapter().getCount() == 2); // the strip shows it without leaving the tab
        clickItem(strip, 1);
        Intent pager = next(home.get());
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // Tile 1 opens the pager at image 0: the add tile shifts strip positions by one relative
        // to photo indexes.
        assertEquals(0, pager.getIntExtra("image_index", -1));
        String path = (String) ((Map<?, ?>) photos("100002").get(0)).get("imgurl");
        // endsWith is used because the pager's URL has a prefix in front of the stored imgurl
        // path.
        assertTrue(pager.getStringArrayExtra("image_urls")[0].endsWith(path));
    }

    @Test
    public void albumTakesAFifthPhotoButRefusesASixth() throws Exception {
        // Four approved photos are seeded into the store before the tab opens. The first upload
        // makes five and the second is refused.
        @SuppressWarnings("unchecked")
        List<Object> photos = (List<Object>) photos("100003");
        for (int i = 0; i < 4; i++) {
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("imgid", "9" + i);
            p.put("uid", "100003");
            p.put("imgurl", "upload/100003/9" + i + ".jpg");
            p.put("syscheck", "1");
            photos.add(p);
        }
        View tab = openMe("100003");
        AdapterView<?> strip = tab.findViewById(R.id.horizon_listview);
        // Each attempt expects its own toast: success first, then the refusal for going past five.
        for (String toast : new String[]{"您的照片已上传成功,等待审核!!", "上传失败,最多只可上传5张!"}) {
            clickItem(strip, 0);
            shadowOf(home.get()).receiveResult(choose(home.get(), R.id.openCamera), Activity.RESULT_OK, cameraAnswer());
            await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            // The reset is needed because await would otherwise match the previous attempt's toast
            // straight away.
            ShadowToast.reset();
        }
        // Five entries show that the refused attempt added nothing to the store.
        assertEquals(5, photos.size());
    }

    @Test
    public void pickerAnswersOtherThanAnImageUploadNothing() throws Exception {
        View tab = openMe("100004");
        AdapterView<?> strip = tab.findViewById(R.id.horizon_listview);
        // Delivered straight to the fragment with a request code it did not issue, so the fragment
        // itself has to ignore it.
        me.onActivityResult(0x10, Activity.RESULT_OK, galleryAnswer(home.get())); // another request's answer
        clickItem(strip, 0);
        // A cancelled gallery pick with no data.
        shadowOf(home.get()).receiveResult(choose(home.get(), R.id.openPhones), Activity.RESULT_CANCELED, null);
        clickItem(strip, 0);
        // An OK camera answer carrying neither a Uri nor a "data" bitmap.
        shadowOf(home.get()).receiveResult(choose(home.get(), R.id.openCamera), Activity.RESULT_OK, new Intent());
        clickItem(strip, 0);
        shadowOf(home.get()).receiveResult(choose(home.get(), R.id.openPhones), Activity.RESULT_OK, galleryAnswer(home.get()));
        await(() -> "您的照片已上传成功,等待审核!!".equals(ShadowToast.getTextOfLatestToast()));
        // One toast in total shows that the three earlier answers raised nothing, not even an
        // error.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, photos("100004").size());
    }

    @Test
    public void inviteBoardListsFourPlatformsAndShowsTheShareAnswer() throws Exception {
        View tab = openMe("100005");
        tab.findViewById(R.id.relayout_yaoqing).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = board.getListView();
        String[] words = {"QQ", "QQ空间", "微信", "微信朋友圈"};
        // The board lists exactly these four entries, in this order.
        assertEquals(words.length, list.getCount());
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], list.getItemAtPosition(i));
        }
        // Picks the third entry. In the test environment the share fails, and the toast names that
        // platform.
        shadowOf(board).clickOnItem(2);
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verificationCentreRealNamePhoneAndCertificates() throws Exception {
        View tab = openMe("100006");
        Map<String, Object> m = backend.store.members.get("100006");
        tab.findViewById(R.id.relayout_chengxin).performClick();
        final AuthenticationSelActivity sel = open(AuthenticationSelActivity.class, next(home.get()));

        sel.findViewById(R.id.relayout_smrz).performClick();
        // The verification rows start their screen after an asynchronous check.
        // peekNextStartedActivity waits without consuming, so next() can still take the intent.
        await(() -> shadowOf(sel).peekNextStartedActivity() != null);
        TrueNameVerityActivity trueName = open(TrueNameVerityActivity.class, next(sel));
        ((EditText) trueName.findViewById(R.id.edt_idcard)).setText(" 11010519491231002X ");
        ((CheckBox) trueName.findViewById(R.id.is_checked)).setChecked(true);
        // The ID was typed with surrounding spaces and the agreement box was ticked, and the fee
        // screen still opens, so the spaces do not fail the check.
        trueName.findViewById(R.id.btn_ok).performClick();
        Intent pay = next(trueName);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // "which" and "price" are the extras the fee screen receives for the real-name check.
        assertEquals("1", pay.getStringExtra("which"));
        assertEquals("5", pay.getStringExtra("price"));

        sel.findViewById(R.id.relayout_sjrz).performClick();
        await(() -> shadowOf(sel).peekNextStartedActivity() != null);
        // A member without a verified phone is sent to FindPwdActivity from the phone row.
        assertEquals(FindPwdActivity.class.getName(), next(sel).getComponent().getClassName());

        int[] rows = {R.id.relayout_xlrz, R.id.relayout_ccrz};
        // Paired by index with rows: each certificate upload fills the member field at the same
        // index.
        String[] fields = {"education_img", "caichan_img"};
        for (int i = 0; i < rows.length; i++) {
            sel.findViewById(rows[i]).performClick();
            EducationVerityActivity cert = open(EducationVerityActivity.class, next(sel));
            ImageView img = cert.findViewById(R.id.img_addpic);
            img.performClick();
            // A gallery answer to the certificate screen sets a BitmapDrawable preview on
            // img_addpic.
            shadowOf(cert).receiveResult(choose(cert, R.id.openPhones), Activity.RESULT_OK, galleryAnswer(cert));
            assertTrue(img.getDrawable() instanceof BitmapDrawable);
            cert.findViewById(R.id.btn_submit).performClick();
            // This success toast has a different text from the album's upload toast, so each is
            // awaited by its exact wording.
            await(() -> "您的照片已上传成功，等待审核!".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            assertTrue(((String) m.get(fields[i])).endsWith(".jpg"));
        }
    }

    @Test
    public void certificateSubmittedBeforeAPhotoIsPickedAsksForOne() {
        loginAs("100006");
        // Built directly with type 1 and no photo picked, so submitting must be refused on the
        // screen itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationVerityActivity.class).putExtra("type", 1);
        EducationVerityActivity cert = Robolectric.buildActivity(EducationVerityActivity.class, intent).setup().get();
        cert.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择照片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idNumberAndAgreementAreCheckedBeforeTheFee() {
        // Built with no login and no intent, because the ID and agreement checks run before any
        // network call.
        TrueNameVerityActivity a = Robolectric.buildActivity(TrueNameVerityActivity.class).setup().get();
        EditText id = a.findViewById(R.id.edt_idcard);
        id.setText("440308199003075519");
        a.findViewById(R.id.btn_ok).performClick();
        // A valid number is refused while the agreement is unticked, so the agreement is checked
        // first.
        assertEquals("请选勾选协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.is_checked)).setChecked(true);
        // wrong check digit, no such date, too short, letters
        for (String bad : new String[]{"440308199003075518", "440308199002305512", "44030819900307551", "4403081990030755AB"}) {
            id.setText(bad);
            a.findViewById(R.id.btn_ok).performClick();
            // The bad number is the assertion message, so a failure names the input that was
            // accepted.
            assertEquals(bad, "身份证号码不合法！", ShadowToast.getTextOfLatestToast());
            // No fee screen is started for any rejected number.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        id.setText("440308900307551"); // the old 15-digit form
        a.findViewById(R.id.btn_ok).performClick();
        // The 15-digit form reaches the fee screen.
        assertEquals(PayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedRealNameAndPhoneOpenNoForm() throws Exception {
        // loginAs returns the live member map, and these edits are made before the selection
        // screen reads it.
        Map<String, Object> m = loginAs("100007");
        m.put("identity_check", "3");
        m.put("telphone", "13800100007");
        try {
            final AuthenticationSelActivity sel = Robolectric.buildActivity(AuthenticationSelActivity.class).setup().get();
            for (int row : new int[]{R.id.relayout_smrz, R.id.relayout_sjrz}) {
                // Cleared per row, so the await matches only this row's toast.
                ShadowToast.reset();
                sel.findViewById(row).performClick();
                // For a member who is already verified, each row shows the toast "true" and starts
                // nothing.
                await(() -> "true".equals(ShadowToast.getTextOfLatestToast()));
                assertNull(shadowOf(sel).getNextStartedActivity());
            }
        } finally {
            // Restoring in finally keeps the shared store's member unverified for later tests,
            // even when an assertion fails.
            m.put("identity_check", "0");
            m.put("telphone", "");
        }
    }
}
