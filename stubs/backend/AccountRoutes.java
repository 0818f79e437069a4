/* Part of the backend stand-in (see Backend.java): log in, register by SMS code, reset a password.
 * No SMS is sent: the code it would carry is printed on the server's output. */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountRoutes {
    private static final Random RANDOM = new Random();
    /** The profile fields that the completeness shown after login counts. */
    private static final String[] PROFILE = {"nickname", "birth", "height", "education", "salary",
            "marriage", "province", "city", "children", "house", "vehicle", "body", "nature", "introduce", "mainimg"};

    static void register(Backend b) {
        final Store s = b.store;
        b.route("login/commonLogin", q -> {
            Map<String, Object> m = s.byPhone(q.get("username"));
            if (m == null || !String.valueOf(m.get("password")).equals(q.get("password"))) {
                return Backend.fail("用户名或密码错误！");
            }
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            for (String k : new String[] {"s_cid", "uid", "uuid", "gender"}) {
                c.put(k, m.get(k));
            }
            c.put("globalInformation", "资料完整度" + completeness(m) + "%");
            return Backend.ok(c);
        });
        b.route("site/SendMsm", q -> {
            sendCode(s, q.get("telphone"));
            return Backend.ok("验证码已发送，请注意查收！");
        });
        b.route("site/CktelPhone", q -> {
            if (s.byPhone(q.get("telphone")) != null) {
                return Backend.fail("该手机号已注册！");
            }
            return codeOk(s, q) ? Backend.ok("验证成功") : Backend.fail("验证码错误！");
        });
        b.route("site/genericRegister", q -> {
            String phone = q.get("telphone");
            if (empty(phone) || empty(q.get("password"))) {
                return Backend.fail("请填写手机号和密码！");
            }
            if (s.byPhone(phone) != null) {
                return Backend.fail("该手机号已注册！");
            }
            Map<String, Object> m = newMember(s, q);
            s.members.put((String) m.get("uid"), m);
            return Backend.ok("注册成功");
        });
        b.route("Resetpassword/MobileverifyAjax", q -> {
            if (s.byPhone(q.get("telphone")) == null) {
                return Backend.fail("该手机号未注册！");
            }
            sendCode(s, q.get("telphone"));
            return Backend.ok("验证码已发送，请注意查收！");
        });
        b.route("Resetpassword/MobileResetOkAjax", q -> {
            if (s.byPhone(q.get("telphone")) == null) {
                return Backend.fail("该手机号未注册！");
            }
            return codeOk(s, q) ? Backend.ok("验证成功") : Backend.fail("验证码错误！");
        });
        b.route("Resetpassword/EditPasswd", q -> {
            Map<String, Object> m = s.byPhone(q.get("telphone"));
            if (m == null || !codeOk(s, q)) {
                return Backend.fail("验证码错误！");
            }
            if (empty(q.get("password")) || !q.get("password").equals(q.get("repassword"))) {
                return Backend.fail("两次密码输入不一致！");
            }
            m.put("password", q.get("password"));
            s.codes.remove(q.get("telphone"));
            return Backend.ok("密码修改成功");
        });
    }

    private static void sendCode(Store s, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.codes.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
    }

    private static boolean codeOk(Store s, Req q) {
        String code = s.codes.get(q.get("telphone"));
        return code != null && code.equals(q.get("code"));
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    /** An ordinary member from the fields PerfectInformationActivity posts. */
    private static Map<String, Object> newMember(Store s, Req q) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String uid = s.newId();
        int year = Integer.parseInt(q.get("year"));
        int month = Integer.parseInt(q.get("month"));
        int day = Integer.parseInt(q.get("day"));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        if (now.get(Calendar.MONTH) + 1 < month || now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day) {
            age--;
        }
        m.put("uid", uid);
        m.put("username", q.get("telphone"));
        m.put("password", q.get("password"));
        m.put("uuid", UUID.randomUUID().toString());
        m.put("nickname", q.get("nickname"));
        m.put("gender", q.get("sex"));
        m.put("birth", String.format("%04d-%02d-%02d", year, month, day));
        m.put("age", String.valueOf(age));
        m.put("height", q.get("height"));
        m.put("education", q.get("education"));
        m.put("salary", q.get("salary"));
        m.put("marriage", q.get("marriage"));
        m.put("province", q.get("workprovincereg"));
        m.put("city", q.get("workcity"));
        for (String k : new String[] {"children", "house", "vehicle", "body", "nature", "wantchildren", "identity_check"}) {
            m.put(k, "0");
        }
        for (String k : new String[] {"introduce", "mainimg", "telphone", "truename"}) {
            m.put(k, "");
        }
        m.put("s_cid", "40");
        m.put("addtime", Store.now());
        Map<String, Object> choice = new LinkedHashMap<String, Object>();
        choice.put("uid", uid);
        for (String k : new String[] {"age1", "age2", "height1", "height2", "workprovince", "workcity",
                "children", "salary", "weight1", "weight2", "body", "wantchildren", "hasphoto"}) {
            choice.put(k, "0");
        }
        choice.put("education", ""); // unset, as the app keeps an education or marriage wish
        choice.put("marriage", "");
        m.put("userchoice", choice);
        m.put("photo", new ArrayList<Object>());
        return m;
    }

    private static int completeness(Map<String, Object> m) {
        int filled = 0;
        for (String k : PROFILE) {
            Object v = m.get(k);
            if (v != null && !"".equals(v) && !"0".equals(v)) {
                filled++;
            }
        }
        return filled * 100 / PROFILE.length;
    }
}
