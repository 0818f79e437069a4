/*
 * Drives the account flows end to end against the in-process backend: login, remembered login,
 * registration with a phone code, profile completion, and password reset. Each test starts from
 * the launcher intent or an explicit intent, types into fields and clicks. It compares the alert
 * text shown with the expected message and follows the activity that opens next. The checks cover
 * both the prefs the app saved and what the backend's store holds.
 */
package com.garvozo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.garvozo.R;
import com.garvozo.activity.FindPwdActivity;
import com.garvozo.activity.HomeActivity;
import com.garvozo.activity.LoginActivity;
import com.garvozo.activity.PerfectInformationActivity;
import com.garvozo.activity.RegisterActivity;
import com.garvozo.activity.SettingPwdActivity;
import com.garvozo.activity.recommend.InfomationActivity;
import com.garvozo.base.YouaiApplication;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.CityInfo;
import com.garvozo.utils.Config;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.view.wheelview.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/** One test a job, J1-J6, through the screens as the app joins them. */
public class AccountJobsTest extends AccountTest {
    /**
     * The Robolectric application, used for intents and prefs.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starting from the package manager's launch intent also checks that the manifest's launcher
     * is the login screen.
     */
    private LoginActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.garvozo");
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginActivity.class, intent);
    }

    private String pref(String key) {
        // Values are read back as strings with an empty default, so stored numbers compare equal
        // to their text.
        return String.valueOf(SharedPreferencesUtil.getData(app, key, ""));
    }

    @Test
    public void j1StartShowsLoginWithConfigLoaded() {
        // The tables and the loader are static: empty them and run the start again.
        Config.strs_xueli.clear();
        // With the loader destroyed, the isInited check below proves that this onCreate call set
        // it up again.
        ImageLoader.getInstance().destroy();
        ((YouaiApplication) app).onCreate();
        LoginActivity login = launch();
        assertEquals("登录", text(login, R.id.top_title));
        // The table was cleared above, so this entry shows that onCreate loaded the config again.
        assertEquals("本科", Config.strs_xueli.get("education4").getName());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void j2LogIn() throws Exception {
        LoginActivity login = launch();
        // Both fields are still empty, which must give a different alert from the wrong-password
        // case below.
        assertEquals("请输入用户名或密码！", clickForAlert(login, R.id.btn_login));
        type(login, R.id.et_login_phone, "13800100001");
        type(login, R.id.et_login_password, "wrong");
        assertEquals("用户名或密码错误！", clickForAlert(login, R.id.btn_login));
        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The right password opens home, finishes login, and stores the member's data in the prefs
        // checked below.
        next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(true, SharedPreferencesUtil.getData(app, "type", false));
        assertEquals("13800100001", pref("username"));
        assertEquals("100001", pref("uid"));
        assertEquals(backend.store.members.get("100001").get("uuid"), pref("uuid"));
        assertEquals("40", pref("cid"));
        assertEquals("0", pref("gender"));
    }

    @Test
    public void j3RememberedLoginAtStart() throws Exception {
        // loginAs writes the prefs a past login would, so the launch should fill the phone field
        // and move on to home without a click.
        loginAs("100008");
        LoginActivity login = launch();
        assertEquals("13800100008", text(login, R.id.et_login_phone));
        next(login, HomeActivity.class);
        // This member's gender differs from j2's, which shows the value comes from the member
        // logged in.
        assertEquals("1", pref("gender"));
    }

    @Test
    public void j4RegisterChecksPhoneAndCode() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        // A number that is too short must be refused with an alert.
        type(reg, R.id.et_registerphone, "1390000");
        assertEquals("请输入正确的手机号！", clickForAlert(reg, R.id.btn_yzm));
        type(reg, R.id.et_registerphone, "13900000004");
        // A valid number makes the backend store a code for that phone, and the button switches to
        // its sent text.
        assertEquals("验证码已发送，请注意查收！", clickForAlert(reg, R.id.btn_yzm));
        assertTrue(text(reg, R.id.btn_yzm).startsWith("已发送"));
        assertEquals("请将信息填写完整！", clickForAlert(reg, R.id.btn_register));
        type(reg, R.id.et_registerpwd, "abc123");
        type(reg, R.id.et_registeryzm, "x");
        assertEquals("验证码错误！", clickForAlert(reg, R.id.btn_register));
        // The correct code is read from the backend's store.
        type(reg, R.id.et_registeryzm, backend.store.codes.get("13900000004"));
        reg.findViewById(R.id.btn_register).performClick();
        PerfectInformationActivity perfect = next(reg, PerfectInformationActivity.class);
        // Phone and password reach the profile screen as extras; registration itself happens in
        // j5.
        assertEquals("13900000004", perfect.getIntent().getStringExtra("phone"));
        assertEquals("abc123", perfect.getIntent().getStringExtra("password"));
    }

    @Test
    public void j5CompleteProfileRegistersAndLogsIn() throws Exception {
        // Opened directly with the extras that registration passes; st and wf are given as they
        // stand.
        Intent intent = new Intent(app, PerfectInformationActivity.class).putExtra("phone", "13900000005")
                .putExtra("password", "abc123").putExtra("st", "1").putExtra("wf", "1");
        PerfectInformationActivity p = open(PerfectInformationActivity.class, intent);
        assertEquals("请将数据填写完整！", clickForAlert(p, R.id.btn_complete));
        type(p, R.id.et_pf_nickname, "小雨");
        pick(p, R.id.rel_pf_sex, "女");
        pick(p, R.id.rel_pf_sg, "165cm");
        pick(p, R.id.rel_pf_xl, "硕士");
        pick(p, R.id.rel_pf_ysr, "5000-10000元");
        pick(p, R.id.rel_pf_hyzk, "离异");
        AlertDialog date = dialogOf(p, R.id.rel_pf_brith);
        WheelView year = (WheelView) date.findViewById(R.id.year);
        // The year wheel starts on the current year, so moving it by the target year minus the
        // current year reaches the target; the month and day wheels count from 0, so items 5 and
        // 14 are the sixth month and the fifteenth day.
        year.setCurrentItem(year.getCurrentItem() + 1995 - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) date.findViewById(R.id.month)).setCurrentItem(5);
        ((WheelView) date.findViewById(R.id.day)).setCurrentItem(14);
        date.findViewById(R.id.pop_OK).performClick();
        // The date is shown without zero-padding, while the backend's birth field below is
        // expected padded.
        assertEquals("1995-6-15", text(p, R.id.tv_pf_brith));
        // Accepting the area dialog unchanged keeps its defaults, which the next lines read from
        // the city database: the third province and its first city.
        dialogOf(p, R.id.rel_pf_dq).findViewById(R.id.pop_OK).performClick();
        CityInfo province = CitySelectHelper.getInstance(p).getCityList("CN").get(2);
        CityInfo city = CitySelectHelper.getInstance(p).getCityList(province.getCant_code()).get(0);
        assertEquals(province.getCant_name() + city.getCant_name(), text(p, R.id.tv_pf_dq));

        // Completing the form registers the member, and accepting the success alert logs in and
        // opens home.
        assertEquals("注册成功请立即进入！", clickForAlert(p, R.id.btn_complete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(p, HomeActivity.class);
        Map<String, Object> m = backend.store.byPhone("13900000005");
        assertNotNull(m);
        assertEquals(m.get("uid"), pref("uid"));
        assertEquals(m.get("uuid"), pref("uuid"));
        assertEquals("1", pref("gender"));
        // The new member's profile as the backend returns it, requested as that member.
        JSONObject info = get("member", "uid", pref("uid"), "visituid", pref("uid"))
                .getJSONObject("return_content").getJSONObject("infodetail");
        // The picked labels come back as codes, so each field is compared with the code of the
        // option chosen above.
        assertEquals("小雨|1|1995-06-15|165|6|3|2|" + province.getCant_code() + "|" + city.getCant_code() + "|40",
                info.getString("nickname") + "|" + info.getString("gender") + "|" + info.getString("birth") + "|"
                        + info.getString("height") + "|" + info.getString("education") + "|"
                        + info.getString("salary") + "|" + info.getString("marriage") + "|"
                        + info.getString("province") + "|" + info.getString("city") + "|" + info.getString("s_cid"));
        // Not paid yet: held to an ordinary member's limits.
        InfomationActivity profile = open(InfomationActivity.class,
                new Intent(app, InfomationActivity.class).putExtra("uid", "100001"));
        // The check runs on another member's profile, and its result is a toast, not an alert.
        profile.findViewById(R.id.lin_fayoujian).performClick();
        assertEquals("普通会员不能进行邮件！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j6ResetForgottenPassword() throws Exception {
        // The member has to exist before a reset; an unknown number is refused below.
        addMember("13900000006");
        LoginActivity login = launch();
        login.findViewById(R.id.tv_findpwd).performClick();
        FindPwdActivity find = next(login, FindPwdActivity.class);
        type(find, R.id.et_findphone, "13900000009");
        assertEquals("该手机号未注册！", clickForAlert(find, R.id.btn_findyzm));
        type(find, R.id.et_findphone, "13900000006");
        assertEquals("验证码已发送，请注意查收！", clickForAlert(find, R.id.btn_findyzm));
        type(find, R.id.et_findyzm, backend.store.codes.get("13900000006"));
        find.findViewById(R.id.btn_next).performClick();
        SettingPwdActivity set = next(find, SettingPwdActivity.class);
        type(set, R.id.et_setpwd, "newpass");
        type(set, R.id.et_setpwdtwo, "newpas");
        // Password entries that don't match must be refused with an alert.
        assertEquals("两次密码输入不一致，请重新输入！", clickForAlert(set, R.id.btn_ok));
        type(set, R.id.et_setpwdtwo, "newpass");
        set.findViewById(R.id.btn_ok).performClick();
        // Saving the new password returns to login with the remembered-login flag cleared, so no
        // automatic login follows.
        LoginActivity again = next(set, LoginActivity.class);
        assertEquals(false, SharedPreferencesUtil.getData(app, "type", true));
        type(again, R.id.et_login_phone, "13900000006");
        type(again, R.id.et_login_password, "123456");
        // The old password is refused and the new one then logs in.
        assertEquals("用户名或密码错误！", clickForAlert(again, R.id.btn_login));
        type(again, R.id.et_login_password, "newpass");
        again.findViewById(R.id.btn_login).performClick();
        next(again, HomeActivity.class);
    }
}
