/* Part of the backend stand-in (see Backend.java): payment orders, VIP tiers, the bank account text. */
package backend;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class PayRoutes {
    /** VIP tier cid by the price in yuan (VIPInfoActivity's four tiers); "40" is the ordinary member. */
    static final Map<String, String> TIERS = new LinkedHashMap<String, String>();

    static {
        TIERS.put("2599", "41"); // 高级会员, 3 months
        TIERS.put("3999", "42"); // 钻石会员, 6 months
        TIERS.put("6999", "43"); // 铂金会员, 6 months
        TIERS.put("1599", "44"); // 城市之星, 1 month
    }

    static void register(Backend b) {
        final Store s = b.store;
        b.route("certification/insertpay.html", q -> {
            if (q.member() == null) {
                return Backend.fail("用户不存在");
            }
            return addOrder(s, q, q.get("pay_money"));
        });
        b.route("certification/wxpayservice.html", q -> {
            if (q.member() == null) {
                return Backend.fail("用户不存在");
            }
            // WeChat sends fen; orders keep yuan like the other payment ways.
            String fen = q.get("pay_money");
            String yuan = fen == null || fen.isEmpty() ? null
                    : new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
            Map<String, Object> answer = addOrder(s, q, yuan);
            if (!Boolean.TRUE.equals(answer.get("return_type"))) {
                return answer;
            }
            Map<String, String> prepay = new TreeMap<String, String>();
            prepay.put("appid", "YOUR_WX_APP_ID");
            prepay.put("partnerid", "YOUR_WX_PARTNER_ID");
            // The appid and partnerid are fixed values and this prepayid comes from the store's
            // own id counter, whereas WeChat Pay issues the prepayid from its unified order API.
            // The sign here is an upper-case MD5 of the sorted key=value pairs with nothing added,
            // whereas WeChat Pay's MD5 sign appends the merchant's API key as "&key=" before
            // hashing.
            prepay.put("prepayid", "wx" + s.newId());
            prepay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            prepay.put("timestamp", Store.now());
            prepay.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : prepay.entrySet()) {
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            prepay.put("sign", md5(signed.toString()));
            return Backend.ok(Backend.GSON.toJson(prepay));
        });
        b.route("certification/wxpaysuccess.html", q -> {
            Map<String, Object> order = order(s, q);
            String cid = order == null ? null : TIERS.get(order.get("pay_money"));
            if (cid == null) {
                return Backend.fail(order == null ? "订单不存在" : "该订单不是会员订单");
            }
            order.put("paid", true);
            q.member().put("s_cid", cid);
            return Backend.ok("会员开通成功");
        });
        b.route("certification/truename.html", q -> {
            Map<String, Object> order = order(s, q);
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            order.put("paid", true);
            return Backend.ok("实名认证费用已支付");
        });
        b.route("storys/bankarr", q -> Backend.ok(s.seed.get("bank")));
    }

    private static Map<String, Object> addOrder(Store s, Req q, String yuan) {
        String id = q.get("order_id");
        if (id == null || id.isEmpty() || yuan == null || yuan.isEmpty()) {
            return Backend.fail("订单信息不完整");
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("order_id", id);
        o.put("uid", q.get("uid"));
        o.put("pay_money", yuan);
        o.put("pay_type", q.get("pay_type"));
        o.put("pay_bank", q.get("pay_bank"));
        o.put("apply_note", q.get("apply_note"));
        o.put("paid", false);
        s.orders.add(o);
        return Backend.ok("订单已提交");
    }

    /** The member's stored order named by order_id, or null. */
    private static Map<String, Object> order(Store s, Req q) {
        if (q.member() == null) {
            return null;
        }
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = s.orders.get(i);
            if (o.get("order_id").equals(q.get("order_id")) && o.get("uid").equals(q.get("uid"))) {
                return o;
            }
        }
        return null;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02X", x));
        }
        return hex.toString();
    }
}
