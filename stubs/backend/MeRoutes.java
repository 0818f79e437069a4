/* Part of the backend stand-in (see Backend.java): the member's own profile edits (base info, partner
 * wishes, inner monologue), shown afterwards by the `member` route. */
package backend;

import java.util.Map;

class MeRoutes {
    /** Base and detail info fields the app sends as ids or text, stored under the same names. */
    private static final String[] BASE = {"nickname", "province", "city", "education", "salary", "marriage",
            "children", "house", "vehicle", "nation", "bloodtype", "body", "nature", "religion", "occupation",
            "corptype", "corpname", "finishschool", "professtype", "smoking", "drinking", "restlife",
            "exercisehabit", "housework", "cooking", "whenmarried", "wantchildren"};
    /** Partner wishes, stored in the member's "userchoice" map under the same names. */
    private static final String[] CHOICE = {"age1", "age2", "height1", "height2", "weight1", "weight2",
            "workprovince", "workcity", "marriage", "salary", "education", "children", "body", "nature",
            "occupation", "nation", "wantchildren", "drinking", "smoking"};

    static void register(Backend b) {
        // uid, uuid and the fields that are sent; height comes as the shown text ("178cm").
        b.route("material/basesave", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("登录已失效，请重新登录");
            }
            copy(q, BASE, me);
            if (sent(q.get("height"))) {
                me.put("height", q.get("height").replace("cm", ""));
            }
            return Backend.ok("保存成功");
        });

        b.route("material/cSave", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("登录已失效，请重新登录");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> choice = (Map<String, Object>) me.get("userchoice");
            copy(q, CHOICE, choice);
            return Backend.ok("保存成功");
        });

        // The new monologue waits for review: "introduce" (what others see) keeps the reviewed one,
        // the new text stands in "introduce_check", and "introduce_pass" is "0" until it is reviewed.
        b.route("material/saveinner", q -> {
            Map<String, Object> me = q.member();
            if (me == null) {
                return Backend.fail("登录已失效，请重新登录");
            }
            if (!sent(q.get("introduce"))) {
                return Backend.fail("内心独白不能为空！");
            }
            me.put("introduce_check", q.get("introduce"));
            me.put("introduce_pass", "0");
            return Backend.ok("提交成功，等待审核！");
        });
    }

    private static void copy(Req q, String[] keys, Map<String, Object> to) {
        for (String k : keys) {
            if (sent(q.get(k))) {
                to.put(k, q.get(k));
            }
        }
    }

    private static boolean sent(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
