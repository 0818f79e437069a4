/* Part of the backend stand-in (see Backend.java): the chat messages between two members. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatRoutes {
    static void register(Backend b) {
        // uid, uuid, tid, msg: stores the message from uid to tid, not yet delivered.
        b.route("chat/sendMsg", q -> {
            if (q.member() == null) {
                return Backend.fail("请先登录");
            }
            String tid = q.get("tid");
            if (tid == null || !b.store.members.containsKey(tid)) {
                return Backend.fail("对方不存在");
            }
            String msg = q.get("msg");
            if (msg == null || msg.trim().isEmpty()) {
                return Backend.fail("说点什么吧！");
            }
            Map<String, Object> chat = new LinkedHashMap<String, Object>();
            chat.put("id", b.store.newId());
            chat.put("fromid", q.get("uid"));
            chat.put("toid", tid);
            chat.put("content", msg);
            chat.put("time", Store.now());
            chat.put("delivered", false);
            b.store.chats.add(chat);
            return Backend.ok("发送成功");
        });
        // uid, uuid, tid: the messages from tid to uid not yet delivered, each {time, content};
        // they count as delivered from then on.
        b.route("chat/loadMsg", q -> {
            if (q.member() == null) {
                return Backend.fail("请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> chat : b.store.chats) {
                if (chat.get("fromid").equals(q.get("tid")) && chat.get("toid").equals(q.get("uid"))
                        && !Boolean.TRUE.equals(chat.get("delivered"))) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("time", chat.get("time"));
                    m.put("content", chat.get("content"));
                    list.add(m);
                    chat.put("delivered", true);
                }
            }
            return Backend.ok(list);
        });
    }
}
