/* Part of the backend stand-in (see Backend.java): the member search behind the recommendation list
 * and the search screen, a member's profile (recording the visit), and the conversations list. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {
    /** Search filters compared for equality with the member field of the same meaning. */
    private static final String[][] EQUAL = {{"gender", "gender"}, {"workprovince", "province"},
            {"workcity", "city"}, {"marriage", "marriage"}, {"salary", "salary"}, {"education", "education"}};
    /** Search ranges: lower filter, upper filter, the member's number field. */
    private static final String[][] RANGE = {{"age_start", "age_end", "age"}, {"height1", "height2", "height"}};
    private static final String[] ROW = {"uid", "nickname", "mainimg", "s_cid", "identity_check", "telphone",
            "introduce", "age", "province", "city", "height", "education"};
    private static final String[] PRIVATE = {"password", "uuid", "username", "userchoice", "photo"};

    static void register(Backend b) {
        final Store s = b.store;

        // gender, age_start/age_end, workprovince, workcity, height1/height2, marriage, salary,
        // education, page: the members matching every filter that is sent and not "0" (不限), ten a page;
        // gender "0" (男) is compared like "1".
        b.route("search.html", q -> {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : s.members.values()) {
                if (matches(m, q)) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (String k : ROW) {
                        row.put(k, m.get(k));
                    }
                    found.add(row);
                }
            }
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("lists", Backend.page(found, q.get("page"), 10));
            c.put("rows_count", found.size());
            return Backend.ok(c);
        });

        // uid, visituid: the profile of visituid; a look at another member is recorded as a visit.
        b.route("member", q -> {
            Map<String, Object> m = s.members.get(q.get("visituid"));
            if (m == null) {
                return Backend.fail("该会员不存在");
            }
            String uid = q.get("uid");
            if (uid != null && s.members.containsKey(uid) && !uid.equals(m.get("uid"))) {
                Map<String, Object> visit = new LinkedHashMap<String, Object>();
                visit.put("uid", uid);
                visit.put("vid", m.get("uid"));
                visit.put("addtime", Store.now());
                s.visits.add(visit);
            }
            Map<String, Object> info = new LinkedHashMap<String, Object>(m);
            for (String k : PRIVATE) {
                info.remove(k);
            }
            info.put("age", number(m.get("age")));
            Map<String, Object> voice = new LinkedHashMap<String, Object>();
            voice.put("status", "0");
            voice.put("androidpath", "");
            voice.put("second", "0");
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("photo", m.get("photo"));
            c.put("voice", voice);
            c.put("infodetail", info);
            c.put("votedList", new ArrayList<Object>());
            c.put("userchoice", m.get("userchoice"));
            return Backend.ok(c);
        });

        // uid, uuid: one row per chat partner, the latest message between them, latest first; in
        // "tos" when the partner sent it, in "froms" when uid did. Each row carries the partner's
        // mainimg and nickname.
        b.route("chat/messageinfo", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("登录已失效");
            }
            String uid = (String) me.get("uid");
            Map<String, Map<String, Object>> latest = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> chat : s.chats) {
                String partner = uid.equals(chat.get("fromid")) ? (String) chat.get("toid")
                        : uid.equals(chat.get("toid")) ? (String) chat.get("fromid") : null;
                Map<String, Object> before = partner == null ? null : latest.get(partner);
                if (partner != null && (before == null || number(chat.get("time")) >= number(before.get("time")))) {
                    latest.remove(partner);
                    latest.put(partner, chat);
                }
            }
            List<Map<String, Object>> tos = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> froms = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, Map<String, Object>> e : latest.entrySet()) {
                Map<String, Object> chat = e.getValue();
                Map<String, Object> partner = s.members.get(e.getKey());
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("mainimg", partner == null ? "" : partner.get("mainimg"));
                row.put("nickname", partner == null ? "" : partner.get("nickname"));
                for (String k : new String[] {"time", "fromid", "toid"}) {
                    row.put(k, chat.get(k));
                }
                // The web pages show faces as image tags; the messages tab reads them so.
                row.put("content", ((String) chat.get("content")).replaceAll("#=(\\d+\\.gif)=#",
                        "<img src=\"http://img.datingsite.example/static/front/images/chat/qqface/$1\"/>"));
                (uid.equals(chat.get("toid")) ? tos : froms).add(0, row);
            }
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("tos", tos);
            c.put("froms", froms);
            return Backend.ok(c);
        });
    }

    private static boolean matches(Map<String, Object> m, Req q) {
        for (String[] f : EQUAL) {
            String v = q.get(f[0]);
            if ((sent(v) || f[0].equals("gender") && "0".equals(v)) && !v.equals(m.get(f[1]))) {
                return false;
            }
        }
        for (String[] r : RANGE) {
            long v = number(m.get(r[2]));
            if (sent(q.get(r[0])) && v < number(q.get(r[0])) || sent(q.get(r[1])) && v > number(q.get(r[1]))) {
                return false;
            }
        }
        return true;
    }

    private static boolean sent(String filter) {
        return filter != null && !filter.isEmpty() && !filter.equals("0");
    }

    private static long number(Object v) {
        try {
            return Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
