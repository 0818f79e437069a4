/* Part of the backend stand-in (see Backend.java): the Found tab's lists (visits, follows,
 * commissions, mails, greetings) and the success stories of the seed file. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FoundRoutes {
    static void register(Backend b) {
        final Store s = b.store;
        // uid, uuid, page: the members (one row each, latest first) from the records of a list
        // that name uid under `mine`; each row is the member under `other`.
        memberList(b, "friend/seeme", s.visits, "vid", "uid");
        memberList(b, "friend/mysee", s.visits, "uid", "vid");
        memberList(b, "friend/attentionme", s.follows, "vid", "uid");
        memberList(b, "friend/myattention", s.follows, "uid", "vid");
        memberList(b, "entrust/sent", s.commissions, "uid", "vid");
        // uid, uuid, ids (comma separated uids), stat "0": uid no longer follows them.
        b.route("friend/delAttention", q -> {
            if (q.member() == null) {
                return Backend.fail("请先登录");
            }
            if (!"0".equals(q.get("stat"))) {
                return Backend.fail("操作无效");
            }
            Set<String> ids = new HashSet<String>(Arrays.asList(String.valueOf(q.get("ids")).split(",")));
            boolean removed = s.follows.removeIf(f -> f.get("uid").equals(q.get("uid")) && ids.contains(f.get("vid")));
            return removed ? Backend.ok("已取消关注") : Backend.fail("您没有关注该会员");
        });
        // uid, uuid, page, style: myemail the mails uid sent, allemail those uid received.
        b.route("myemail/AjaxEmailList2", q -> exchangeList(s, q, s.mails, "myemail".equals(q.get("style")),
                "fromid", "toid", "s_uid", "toid", "s_fromid", "fromid", "s_content", "content", "addtime", "addtime"));
        // uid, uuid, page, table: send the greetings uid sent, receive those uid received.
        b.route("leer/ajaxLeerList", q -> exchangeList(s, q, s.greetings, "send".equals(q.get("table")),
                "senduid", "receiveuid", "receiveuid", "receiveuid", "senduid", "senduid", "leerinfo", "content",
                "sendtime", "addtime"));
        // page: {"lists": [{sid, title, is_index, story_date}], "rows_count": n} as JSON text.
        b.route("storys/storymore.html", q -> {
            List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> story : Backend.page(stories(s), q.get("page"), 10)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                for (String k : new String[] {"sid", "title", "is_index", "story_date"}) {
                    m.put(k, story.get(k));
                }
                lists.add(m);
            }
            Map<String, Object> content = new LinkedHashMap<String, Object>();
            content.put("lists", lists);
            content.put("rows_count", stories(s).size());
            return Backend.ok(Backend.GSON.toJson(content));
        });
        // sid: {content, img ("a.jpg,b.jpg"), mainimg} as JSON text.
        b.route("storys/getstoryinfo.html", q -> {
            for (Map<String, Object> story : stories(s)) {
                if (story.get("sid").equals(q.get("sid"))) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    for (String k : new String[] {"content", "img", "mainimg"}) {
                        m.put(k, story.get(k));
                    }
                    return Backend.ok(Backend.GSON.toJson(m));
                }
            }
            return Backend.fail("故事不存在");
        });
    }

    private static void memberList(Backend b, String route, List<Map<String, Object>> records,
            String mine, String other) {
        b.route(route, q -> {
            if (q.member() == null) {
                return Backend.fail("请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            Set<Object> seen = new HashSet<Object>();
            for (Map<String, Object> r : latestFirst(records)) {
                if (q.get("uid").equals(r.get(mine)) && seen.add(r.get(other))
                        && b.store.members.containsKey(r.get(other))) {
                    rows.add(row(b.store, r.get(other), r.get("addtime")));
                }
            }
            return pageOf(rows, q);
        });
    }

    /**
     * The records (latest first) that uid sent, or received, each as the other member's row with
     * the fields given as pairs: the row's key, then the record's key.
     */
    private static Map<String, Object> exchangeList(Store s, Req q, List<Map<String, Object>> records, boolean sent,
            String from, String to, String... fields) {
        if (q.member() == null) {
            return Backend.fail("请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : latestFirst(records)) {
            if (q.get("uid").equals(r.get(sent ? from : to))) {
                Map<String, Object> row = row(s, r.get(sent ? to : from), null);
                for (int i = 0; i < fields.length; i += 2) {
                    row.put(fields[i], r.get(fields[i + 1]));
                }
                rows.add(row);
            }
        }
        return pageOf(rows, q);
    }

    /** A member's row fields; nickname is null and the rest empty for a uid that is no member. */
    private static Map<String, Object> row(Store s, Object uid, Object addtime) {
        Map<String, Object> m = s.members.get(uid);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("uid", uid);
        row.put("nickname", m == null ? null : m.get("nickname"));
        for (String k : new String[] {"mainimg", "height", "age"}) {
            row.put(k, m == null ? "" : m.get(k));
        }
        row.put("addtime", addtime);
        return row;
    }

    /** One page of rows; past the last page (page 1 aside) the lists expect a false reply. */
    private static Map<String, Object> pageOf(List<Map<String, Object>> rows, Req q) {
        List<Map<String, Object>> page = Backend.page(rows, q.get("page"), 10);
        if (page.isEmpty() && !rows.isEmpty()) {
            return Backend.fail("没有更多了");
        }
        return Backend.ok(page);
    }

    /** The records by addtime, latest first (the later added first within one second). */
    private static List<Map<String, Object>> latestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(records);
        Collections.reverse(list);
        list.sort((x, y) -> Long.compare(Long.parseLong(String.valueOf(y.get("addtime"))),
                Long.parseLong(String.valueOf(x.get("addtime")))));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> stories(Store s) {
        return (List<Map<String, Object>>) s.seed.get("stories");
    }
}
