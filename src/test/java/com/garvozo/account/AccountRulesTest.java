/*
 * Tests the account rules against the test backend, using AccountTest's helpers to open screens,
 * type, click and call routes. Each route call goes through HttpUtils_2 and is awaited through a
 * Reply. Codes are checked by reading them straight out of backend.store.codes, keyed by phone.
 * Members added here use 1390000 phones, so AccountTest's @After hook drops them and their codes.
 * The wheel tests drive PerfectInformationActivity's date and area dialogs with drags, then read
 * the text the dialog's OK button writes back.
 */
package com.garvozo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.garvozo.R;
import com.garvozo.activity.LoginActivity;
import com.garvozo.activity.PerfectInformationActivity;
import com.garvozo.activity.RegisterActivity;
import com.garvozo.db.CitySelectHelper;
import com.garvozo.entity.CityInfo;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.wheelview.WheelView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the account jobs rest on: codes, taken phones, the wheels, and HttpUtils_2's paths. */
public class AccountRulesTest extends AccountTest {

    /**
     * Builds the intent with an explicit component from the application context, so the activity
     * is started the way a real launch would start it.
     */
    private PerfectInformationActivity perfect() {
        return open(PerfectInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class));
    }

    /**
     * The SMS code is bound to one phone. The reset flow keeps its own code, which works only for
     * reset calls and is spent by a successful password change.
     */
    @Test
    public void codeHoldsForItsPhoneOnlyAndIsSpentByTheReset() throws Exception {
        get("site/SendMsm", "telphone", "13900000001");
        String code = backend.store.codes.get("13900000001");
        // The same code under a different phone must fail, so the check compares the code with the
        // pair and not with the code alone.
        assertFalse(get("site/CktelPhone", "telphone", "13900000002", "code", code).getBoolean("return_type"));
        assertTrue(get("site/CktelPhone", "telphone", "13900000001", "code", code).getBoolean("return_type"));

        // m is the very map stored in members, so password changes the backend makes on it show
        // through m.
        Map<String, Object> m = addMember("13900000003");
        get("Resetpassword/MobileverifyAjax", "telphone", "13900000003");
        // MobileverifyAjax stores the reset code under the phone, replacing any earlier entry for
        // it.
        String reset = backend.store.codes.get("13900000003");
        // The sign-up code sent to 13900000001 does not pass the reset check for 13900000003.
        assertFalse(get("Resetpassword/MobileResetOkAjax", "telphone", "13900000003", "code", code).getBoolean("return_type"));
        JSONObject wrong = get("Resetpassword/EditPasswd", "telphone", "13900000003", "code", code,
                "password", "x1", "repassword", "x1");
        assertEquals("验证码错误！", wrong.getString("return_content"));
        // Right code but different repeated passwords: the change is refused.
        assertFalse(get("Resetpassword/EditPasswd", "telphone", "13900000003", "code", reset,
                "password", "x1", "repassword", "x2").getBoolean("return_type"));
        // Neither refused call changed the stored password, which is still the copied seed value.
        assertEquals("123456", m.get("password"));
        assertTrue(get("Resetpassword/EditPasswd", "telphone", "13900000003", "code", reset,
                "password", "x1", "repassword", "x1").getBoolean("return_type"));
        assertEquals("x1", m.get("password"));
        // After a successful change the reset code no longer verifies, so it is used only once.
        assertFalse(get("Resetpassword/MobileResetOkAjax", "telphone", "13900000003", "code", reset).getBoolean("return_type"));
    }

    @Test
    public void takenPhoneIsRefused() throws Exception {
        // 13800100002 is already a member, with password "123456" as asserted at the end.
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        type(reg, R.id.et_registerphone, "13800100002");
        clickForAlert(reg, R.id.btn_yzm);
        type(reg, R.id.et_registerpwd, "abc123");
        // remove both reads the code and clears it. This phone lacks the 1390000 prefix, so the
        // @After hook would not drop it.
        type(reg, R.id.et_registeryzm, backend.store.codes.remove("13800100002"));
        assertEquals("该手机号已注册！", clickForAlert(reg, R.id.btn_register));

        Map<Object, Object> form = new HashMap<Object, Object>();
        form.put("telphone", "13800100002");
        form.put("password", "abc123");
        Reply r = new Reply();
        // Posts straight to the register route, skipping the screen, so the server must refuse the
        // taken phone by itself.
        HttpUtils_2.post("site/genericRegister", form, r);
        assertFalse(((JSONObject) await(r).data).getBoolean("return_type"));
        assertEquals("123456", backend.store.byPhone("13800100002").get("password"));
    }

    @Test
    public void dateWheelsFollowTheMonthsLength() {
        PerfectInformationActivity p = perfect();
        AlertDialog d = dialogOf(p, R.id.rel_pf_brith);
        WheelView year = (WheelView) d.findViewById(R.id.year);
        WheelView month = (WheelView) d.findViewById(R.id.month);
        WheelView day = (WheelView) d.findViewById(R.id.day);
        // The year wheel holds one item per year in rising order from the current year's item, so
        // adding 2024 minus the current year lands on 2024.
        year.setCurrentItem(year.getCurrentItem() + 2024 - Calendar.getInstance().get(Calendar.YEAR));
        month.setCurrentItem(0);
        // Item 30 is the 31st, which February cannot hold.
        day.setCurrentItem(30);
        int item = year.getCurrentItem();
        // An index past the end is ignored, and the wheel keeps its item.
        year.setCurrentItem(100000);
        assertEquals(item, year.getCurrentItem());
        // An upward drag of two TEXT_SIZE moves one item forward, from January to February. Day 31
        // is then clamped to 29 because 2024 is a leap year, which gives "2024-2-29".
        drag(month, -month.TEXT_SIZE * 2);
        d.findViewById(R.id.pop_OK).performClick();
        assertEquals("2024-2-29", text(p, R.id.tv_pf_brith));

        d = dialogOf(p, R.id.rel_pf_brith);
        year = (WheelView) d.findViewById(R.id.year);
        // The dialog starts at 2024-2-29 (month item 1, day item 28).
        year.setCurrentItem(year.getCurrentItem() + 2024 - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) d.findViewById(R.id.month)).setCurrentItem(1);
        ((WheelView) d.findViewById(R.id.day)).setCurrentItem(28);
        // An upward drag of 1.6 items' height lands two years on, at 2026. Day 29 then clamps to
        // 28 because 2026 is not a leap year.
        drag(year, -year.TEXT_SIZE * 2 * 1.6f);
        d.findViewById(R.id.pop_OK).performClick();
        assertEquals("2026-2-28", text(p, R.id.tv_pf_brith));
        // The month wheel goes round: up from January is December.
        d = dialogOf(p, R.id.rel_pf_brith);
        WheelView m = (WheelView) d.findViewById(R.id.month);
        m.setCurrentItem(0);
        // A downward drag goes to the previous item.
        drag(m, m.TEXT_SIZE * 2);
        assertEquals(11, m.getCurrentItem());
    }

    @Test
    public void areaWheelsFollowTheProvince() {
        PerfectInformationActivity p = perfect();
        // The provinces list is in wheel order, so its index 3 is the wheel's item 3.
        List<CityInfo> provinces = CitySelectHelper.getInstance(p).getCityList("CN");
        AlertDialog d = dialogOf(p, R.id.rel_pf_dq);
        WheelView province = (WheelView) d.findViewById(R.id.main_wv);
        WheelView city = (WheelView) d.findViewById(R.id.main_wv2);
        // The province wheel opens on item 2.
        assertEquals(2, province.getCurrentItem());
        city.setCurrentItem(3);
        drag(province, -province.TEXT_SIZE * 2);
        assertEquals(3, province.getCurrentItem());
        // Moving the province resets the city wheel to its first city.
        assertEquals(0, city.getCurrentItem());
        d.findViewById(R.id.pop_OK).performClick();
        // The text written back is the province name followed by the name of that province's first
        // city, looked up by cant_code.
        CityInfo first = CitySelectHelper.getInstance(p).getCityList(provinces.get(3).getCant_code()).get(0);
        assertEquals(provinces.get(3).getCant_name() + first.getCant_name(), text(p, R.id.tv_pf_dq));

        d = dialogOf(p, R.id.rel_pf_dq);
        province = (WheelView) d.findViewById(R.id.main_wv);
        // Reopening shows the province chosen last.
        assertEquals(3, province.getCurrentItem());
        // A downward drag of ten items from item 3 stops at 0: unlike the month wheel, this wheel
        // does not wrap.
        drag(province, province.TEXT_SIZE * 2 * 10);
        assertEquals(0, province.getCurrentItem());
    }

    @Test
    public void jsonListsHoldTheGivenClass() {
        // Parses a JSON array into objects of the given class.
        List<CityInfo> cities = JSonParse.obtainEntityList(CityInfo.class,
                "[{\"cant_code\":\"10101201\",\"cant_name\":\"深圳\"}]");
        assertEquals("深圳", cities.get(0).getCant_name());
    }

    @Test
    public void httpTagIsTheRouteUnlessOneIsGiven() throws Exception {
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("telphone", "13900000001");
        // A null parameter value does not break the call; CktelPhone still answers, and the answer
        // is false.
        params.put("code", null);
        Reply tagged = new Reply();
        // With a tag given, the handler gets that tag.
        HttpUtils_2.get("site/CktelPhone", "check", params, tagged);
        assertEquals("check", await(tagged).tag);
        assertFalse(((JSONObject) tagged.data).getBoolean("return_type"));
        Reply plain = new Reply();
        // With no tag, the handler's tag is the route itself.
        HttpUtils_2.get("site/CktelPhone", plain);
        assertEquals("success|site/CktelPhone", await(plain).kind + "|" + plain.tag);
        Reply posted = new Reply();
        HttpUtils_2.post("site/SendMsm", params, posted);
        assertEquals("success|site/SendMsm", await(posted).kind + "|" + posted.tag);
    }

    @Test
    public void httpFailureAndErrorPaths() throws Exception {
        // Port 0 takes any free port. Paths under /busy/ answer 500 and all others answer 200,
        // both with an HTML body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/busy/") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            System.setProperty("garvozo.baseUrl", host + "/ok/");
            Reply error = new Reply();
            HttpUtils_2.get("page", error);
            // A 200 whose body is not JSON goes to onError, with status 200 and the raw body as
            // the message.
            assertEquals("error|page|200|<html>busy</html>",
                    await(error).kind + "|" + error.tag + "|" + error.status + "|" + error.data);

            System.setProperty("garvozo.baseUrl", host + "/busy/");
            LoginActivity login = open(LoginActivity.class, new Intent());
            type(login, R.id.et_login_phone, "13800100001");
            type(login, R.id.et_login_password, "123456");
            // A 500 reaches the login screen as the "server busy" alert.
            assertEquals("服务器繁忙，请稍后重试……", clickForAlert(login, R.id.btn_login));
        } finally {
            server.stop(0);
        }
        // The base URL still names the stopped server, so the post cannot connect. That is
        // reported through onFailure with status 0.
        Reply failure = new Reply();
        HttpUtils_2.post("login/commonLogin", new HashMap<Object, Object>(), failure);
        assertEquals("failure|login/commonLogin|0", await(failure).kind + "|" + failure.tag + "|" + failure.status);
    }
}
