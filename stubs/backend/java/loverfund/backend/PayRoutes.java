// Backend stand-in: saving money. Orders are created unpaid with a locally made WeChat request or
// Alipay order string; only the provider's payment notice (POST /pay/notify out_trade_no=..., sent
// by tests) pays them and credits the love fund and the wishes.
package loverfund.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import loverfund.backend.Store.Couple;
import loverfund.backend.Store.Item;
import loverfund.backend.Store.Order;
import loverfund.backend.Store.UWish;
import loverfund.backend.Store.User;

import static loverfund.backend.Store.fail;
import static loverfund.backend.Store.fmt;
import static loverfund.backend.Store.m;

final class PayRoutes {

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("/pay/wish_payment/list", r -> {
            User u = r.user();
            Couple c = st.bound(u);
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(m("type", 0, "wish_name", "恋爱基金", "daily_amount", Store.money(c.contract.creatorAmount), "number", 1));
            st.ongoing(c).forEach(w -> rows.add(m("type", 1, "user_wish_id", w.id, "wish_name", w.name, "category", w.category,
                    "daily_amount", Store.money(st.daily(w)), "number", 0, "wish_type", 1)));
            return m("transaction_type", u.lastPayWay, "datas", rows);
        });
        s.on("/pay/order/create", r -> {
            User u = r.user();
            Couple c = st.bound(u);
            if (!c.activated) throw fail("请先激活恋爱基金");
            int way = r.i("transaction_type");
            if (way != 1 && way != 2) throw fail("请选择支付方式");
            Order o = new Order();
            BigDecimal sum = BigDecimal.ZERO;
            try {
                for (JsonElement e : JsonParser.parseString(r.need("params", "请选择存入项")).getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    Item it = new Item();
                    it.number = p.get("number").getAsInt();
                    if (it.number <= 0) continue;
                    BigDecimal unit = BigDecimal.valueOf(c.contract.creatorAmount);
                    if (p.get("type").getAsInt() == 1) {
                        it.wish = st.wishOf(u, p.get("user_wish_id").getAsLong());
                        if (it.wish.status != 0) throw fail("愿望已完成");
                        unit = new BigDecimal(Store.money(st.daily(it.wish))).divide(BigDecimal.valueOf(2)).setScale(2, RoundingMode.UP);
                    }
                    it.amount = unit.multiply(BigDecimal.valueOf(it.number));
                    sum = sum.add(it.amount);
                    o.items.add(it);
                }
            } catch (BackendServer.Fail e) {
                throw e;
            } catch (RuntimeException e) {
                throw fail("参数错误: params");
            }
            if (o.items.isEmpty()) throw fail("请选择存入项");
            if (sum.compareTo(BigDecimal.valueOf(r.d("total_amount"))) != 0) throw fail("金额不正确");
            if (sum.doubleValue() < c.contract.creatorAmount) throw fail("存入金额不可低于契约金额");
            o.no = "LF" + st.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + st.next();
            o.user = u;
            o.total = sum;
            o.payWay = way;
            o.created = st.now();
            st.orders.add(o);
            u.lastPayWay = way;
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = String.valueOf(st.clock.instant().getEpochSecond());
            if (way == 1) {
                // The prepay id is built locally from the order number and the partner id is
                // fixed. In WeChat Pay, the prepayid is returned by WeChat's servers from a
                // unified-order call.
                Map<String, String> req = new TreeMap<>(Map.of("appid", st.wxAppId, "partnerid", "1900000109",
                        "prepayid", "wx" + o.no, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time));
                // This follows WeChat Pay's MD5 signing form: sorted key=value pairs joined by &,
                // then &key=, then uppercased hex. The key is the fixed string "local" rather than
                // the merchant's API key.
                req.put("sign", md5(req.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                        .collect(Collectors.joining("&")) + "&key=local").toUpperCase());
                return req;
            }
            String biz = "{\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + sum.setScale(2, RoundingMode.UNNECESSARY)
                    + "\",\"subject\":\"存入恋爱基金\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The app_id is a fixed value here rather than an id issued by Alipay to the app.
            Map<String, String> req = new TreeMap<>(Map.of("app_id", "2021000000000000", "biz_content", biz, "charset", "utf-8",
                    "method", "alipay.trade.app.pay", "sign_type", "RSA2", "timestamp", fmt(o.created), "version", "1.0",
                    "notify_url", st.baseUrl + "pay/notify"));
            // The parameters declare sign_type RSA2, but the sign is an MD5 hex digest of the
            // map's toString() text. Alipay expects a Base64 RSA2 (SHA256withRSA) signature over
            // the sorted key=value string of the parameters other than sign.
            req.put("sign", md5(req.toString()));
            return m("param", req.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                    .collect(Collectors.joining("&")));
        });
        s.on("/pay/success/get", r -> {
            User u = r.user();
            Couple c = st.bound(u);
            long day = c.entries.stream().filter(e -> e.user == u && e.kind == 1).map(e -> e.time.toLocalDate()).distinct().count();
            String now = fmt(st.now());
            List<Map<String, Object>> achievements = new ArrayList<>(), wishes = new ArrayList<>();
            Order o = u.lastPaid;
            if (o != null && List.of(1L, 7L, 30L, 100L, 365L).contains(day)) {
                achievements.add(m("title", "为爱坚持第" + day + "天", "content", "每一天的存入，都在靠近你们的愿望", "type", 0, "day", day, "now_time", now));
            }
            if (o != null) {
                for (Item it : o.items) {
                    if (it.wish != null) wishes.add(wishResult(st, it, u));
                }
            }
            return m("day", day, "now_time", now, "topup_payment_d_t_o_s", achievements, "wish_payment_d_t_o_s", wishes);
        });
        s.on("/pay/share/get", r -> m("share_img_url", st.img("share-pay-" + r.user().id)));
    }

    /** The provider's payment notice: pays the order once; "success" as providers expect, else "fail". */
    static String notify(Store st, String no) {
        Order o = st.orders.stream().filter(x -> x.no.equals(no)).findFirst().orElse(null);
        if (o == null) return "fail";
        if (o.status == 1) return "success";
        Couple c = o.user.couple;
        if (c == null || c.matchDate == null) return "fail";
        o.status = 1;
        o.paid = st.now();
        for (Item it : o.items) st.entry(c, o.user, it.amount.doubleValue(), it.wish, 1);
        st.bill(c, o.user, o.total.doubleValue(), o.items.size() == 1 && o.items.get(0).wish == null ? "存入恋爱基金" : "存入恋爱基金和愿望", o.payWay);
        c.coins += o.total.longValue();
        o.user.lastPaid = o;
        st.notice(c.other(o.user), 0, o.user.nick + " 今天存入了 " + Store.money(o.total.doubleValue()) + " 元", c.id, o.user);
        return "success";
    }

    private static Map<String, Object> wishResult(Store st, Item it, User u) {
        UWish w = it.wish;
        User mate = w.couple.other(u);
        LocalDate today = st.today();
        double saved = st.saved(w), pace = saved / st.ongoingDays(w);
        LocalDate planned = w.created.toLocalDate().plusDays(w.needsDays);
        LocalDate expected = saved >= w.amount ? today : today.plusDays((long) Math.ceil((w.amount - saved) / Math.max(pace, 0.01)));
        return m("wish_name", w.name, "user_wish_id", w.id, "category", w.category, "ongoing_days", st.ongoingDays(w),
                "daily_topup_amount", paidToday(st, w, u), "mate_daily_topup_amount", paidToday(st, w, mate),
                "realize_time", expected.toString(), "delay_days", java.time.temporal.ChronoUnit.DAYS.between(expected, planned),
                "wish_amount", w.amount, "complete_percent", Math.round(saved / w.amount * 10000) / 10000.0,
                "change_percent", Math.round(it.amount.doubleValue() / w.amount * 10000) / 10000.0, "now_time", fmt(st.now()));
    }

    private static double paidToday(Store st, UWish w, User u) {
        return Store.r2(w.couple.entries.stream().filter(e -> e.wish == w && e.user == u && e.kind == 1
                && e.time.toLocalDate().equals(st.today())).mapToDouble(e -> e.amount).sum());
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private PayRoutes() {
    }
}
