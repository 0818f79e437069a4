/* Part of the backend stand-in (see Backend.java): acting on another member's profile (follow,
 * greeting, matchmaker commission, mail, opening a chat). */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {
    static void register(Backend b) {
        final Store s = b.store;

        // Greeting templates: {"nan":[{id,content}], "nv":[...]}.
        b.route("storys/mesid", q -> Backend.ok(s.seed.get("templates")));

        b.route("leer/AjaxSendLeer", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("请先登录");
            }
            if (!s.members.containsKey(q.get("otheruid"))) {
                return Backend.fail("该会员不存在");
            }
            String content = template(s, q.get("sendinfo"));
            if (content == null) {
                return Backend.fail("请选择秋波内容");
            }
            Map<String, Object> g = record(s);
            g.put("senduid", me.get("uid"));
            g.put("receiveuid", q.get("otheruid"));
            g.put("content", content);
            s.greetings.add(g);
            return Backend.ok("秋波发送成功");
        });

        b.route("ajax/sendCommission", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("请先登录");
            }
            if (!s.members.containsKey(q.get("vid"))) {
                return Backend.fail("该会员不存在");
            }
            if (blank(q.get("content"))) {
                return Backend.fail("委托内容不能为空！");
            }
            Map<String, Object> c = record(s);
            c.put("uid", me.get("uid"));
            c.put("vid", q.get("vid"));
            c.put("content", q.get("content"));
            s.commissions.add(c);
            return Backend.ok("委托成功，红娘会尽快联系TA");
        });

        b.route("ajax/addAttention", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("请先登录");
            }
            String vid = q.get("vid");
            if (!s.members.containsKey(vid)) {
                return Backend.fail("该会员不存在");
            }
            for (Map<String, Object> f : s.follows) {
                if (me.get("uid").equals(f.get("uid")) && vid.equals(f.get("vid"))) {
                    return Backend.fail("您已经关注过TA了");
                }
            }
            Map<String, Object> f = record(s);
            f.put("uid", me.get("uid"));
            f.put("vid", vid);
            s.follows.add(f);
            return Backend.ok("关注成功");
        });

        // Opening a chat: only a VIP member (s_cid other than "40") may; return_content is text.
        b.route("chat", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("请先登录");
            }
            if (!s.members.containsKey(q.get("tid"))) {
                return Backend.fail("该会员不存在");
            }
            if ("40".equals(me.get("s_cid"))) {
                return Backend.fail("普通会员不能进行聊天，请升级VIP会员");
            }
            return Backend.ok("ok");
        });

        b.route("myemail/ajaxSendMail", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("请先登录");
            }
            if (!s.members.containsKey(q.get("receiveuid"))) {
                return Backend.fail("该会员不存在");
            }
            if (blank(q.get("mailinfo"))) {
                return Backend.fail("邮件内容不能为空！");
            }
            Map<String, Object> m = record(s);
            m.put("fromid", me.get("uid"));
            m.put("toid", q.get("receiveuid"));
            m.put("content", q.get("mailinfo"));
            s.mails.add(m);
            return Backend.ok("邮件发送成功");
        });
    }

    /** A new record with its id and addtime. */
    private static Map<String, Object> record(Store s) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", s.newId());
        r.put("addtime", Store.now());
        return r;
    }

    /** The text of the greeting template with that id, or null. */
    @SuppressWarnings("unchecked")
    private static String template(Store s, String id) {
        Map<String, List<Map<String, Object>>> t = (Map<String, List<Map<String, Object>>>) s.seed.get("templates");
        for (List<Map<String, Object>> list : t.values()) {
            for (Map<String, Object> one : list) {
                if (String.valueOf(one.get("id")).equals(id)) {
                    return (String) one.get("content");
                }
            }
        }
        return null;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
