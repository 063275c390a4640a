// Backend stand-in: the server's in-memory state (public, so tests can read and set it), the rules
// shared by the routes, and the views the replies are built from.
package loverfund.backend;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class Store {

    public static class User {
        public long id;
        public String mobile, password, nick, img, birthday, regId, token, inviteCode;
        public int sex, lastPayWay;
        public LocalDateTime created;
        public Couple couple;
        public Contract contract;
        public Order lastPaid;
        public double likeGain, shareGain;
        public int likeGainCount, shareGainCount;
    }

    public static class Code {
        public String code;
        public LocalDateTime expires;
        public boolean used;
    }

    public static class Token {
        public User user;
        public int dead;
    }

    public static class Contract {
        public long id;
        public User creator, receiver;
        public String desc = "";
        public double creatorAmount, receiverAmount;
        public boolean confirmed;
        public LocalDateTime created, modified;
    }

    public static class Change {
        public long id;
        public Contract contract;
        public User requester;
        public double origin, target;
        public int status;
        public LocalDateTime created;
    }

    public static class Couple {
        public long id;
        public User inviter, invitee;
        public Contract contract;
        public LocalDateTime matchDate;
        public boolean activated;
        public long coins;
        public final List<Entry> entries = new ArrayList<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Anniversary> anniversaries = new ArrayList<>();

        public User other(User u) {
            return u == inviter ? invitee : inviter;
        }
    }

    /** One movement of money: into or out of the love fund (wish null) or a wish. */
    public static class Entry {
        public User user;
        public LocalDateTime time;
        public double amount;
        public UWish wish;
        public int kind;
    }

    public static class Bill {
        public User user;
        public double amount;
        public String desc;
        public int type;
        public LocalDateTime time;
    }

    public static class Notice {
        public long id, contentId;
        public User user, from;
        public int type, status;
        public String content;
        public LocalDateTime created;
    }

    public static class Cat {
        public long id;
        public String wish_name, recommend_reason, wish_content;
        public int category, needs_days, like_count;
        public double amount;
        public boolean recommend;
        public final transient Set<Long> likes = new HashSet<>();
        public transient LocalDateTime created;
    }

    public static class Banner {
        public long id;
        public int sort;
        public boolean home;
    }

    /** A couple's wish; it is also the user-created wish shown in the free list (same id). */
    public static class UWish {
        public long id;
        public String wuid, name;
        public int category, needsDays, status;
        public double amount;
        public Couple couple;
        public User creator;
        public LocalDateTime created, realized;
        public final Set<Long> likes = new HashSet<>(), realizeUnread = new HashSet<>();
        /** Reporter id to the reason given. */
        public final Map<Long, String> reporters = new HashMap<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public long id;
        public User user;
        public String content;
        public LocalDateTime created;
    }

    public static class Order {
        public String no;
        public User user;
        public BigDecimal total;
        public int payWay, status;
        public final List<Item> items = new ArrayList<>();
        public LocalDateTime created, paid;
    }

    public static class Item {
        public UWish wish;
        public int number;
        public BigDecimal amount;
    }

    public static class Diary {
        public long id;
        public User author;
        public int category, status;
        public String amount, content, pics;
        public final Set<Long> likes = new HashSet<>();
        /** Reporter id to the reason given. */
        public final Map<Long, String> reporters = new HashMap<>();
        public LocalDateTime created, modified;
    }

    public static class Anniversary {
        public long id;
        public String content, background;
        public LocalDate date;
        public int isDefault = 1, repeat;
        public LocalDateTime created, modified;
    }

    public static class Card {
        public long id;
        public User user;
        public String bankName, cardNo, mobile, realName, identity;
        public LocalDateTime lastUsed;
    }

    public static class Withdrawal {
        public long id;
        public Couple couple;
        public User applicant;
        public Card card;
        public double amount, fundPart;
        public int purpose, status;
        public String desc;
        public UWish wholeWish;
        public final Map<UWish, Double> wishParts = new LinkedHashMap<>();
        public final List<String[]> audits = new ArrayList<>();
        public LocalDateTime created, modified;
    }

    public static class Suggestion {
        public long id;
        public User user;
        public String text;
        public LocalDateTime created;
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] GRADES = {"初识", "相知", "相恋", "相守", "白首"};
    static final String[] LABELS = {"旅行", "约会", "纪念", "购物", "其他"};

    public Clock clock = Clock.systemDefaultZone();
    public final String baseUrl;
    public String env = "online", serverVersion = "1.0.0", newestVersion = "1.0.0", updateContent = "";
    public boolean forceUpdate;
    public String wxAppId = "YOUR_WECHAT_APP_ID";
    public double likeReward = 0.1, freeDrawsPerMonth = 3, serviceFee = 2;
    /** The splash ad (AdvertisementInfoBean fields); null shows none. */
    public Map<String, Object> ad;

    public final List<User> users = new ArrayList<>();
    public final Map<String, Code> codes = new HashMap<>();
    public final Map<String, Token> tokens = new HashMap<>();
    public final Map<String, User> thirdParty = new HashMap<>();
    public final List<Couple> couples = new ArrayList<>();
    public final List<Change> changes = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Cat> catalogue = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<UWish> wishes = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Diary> diaries = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Suggestion> suggestions = new ArrayList<>();
    public final Map<String, Object[]> files = new HashMap<>();
    private final Random random = new Random();
    private long seq = 100;

    private static final String SEED = """
            [{"wish_name":"一起去看海","category":0,"amount":3000,"needs_days":90,"like_count":26,"recommend":true,
              "recommend_reason":"第一次旅行，留给大海","wish_content":"<p>找一个有风的季节，一起去海边看日出。</p>"},
             {"wish_name":"周年纪念晚餐","category":1,"amount":520,"needs_days":30,"like_count":41,"recommend":true,
              "recommend_reason":"认真过好每一个纪念日","wish_content":"<p>订一家想去很久的餐厅，庆祝我们的周年。</p>"},
             {"wish_name":"拍一套情侣写真","category":2,"amount":1500,"needs_days":60,"like_count":18,"recommend":true,
              "recommend_reason":"把现在的我们留下来","wish_content":"<p>留住此刻最好的样子。</p>"},
             {"wish_name":"情侣对戒","category":3,"amount":2000,"needs_days":120,"like_count":33,"recommend":false,
              "recommend_reason":"戴在手上的约定","wish_content":"<p>一对简单的戒指，一个长长的约定。</p>"},
             {"wish_name":"养一只猫","category":4,"amount":1200,"needs_days":45,"like_count":12,"recommend":false,
              "recommend_reason":"家里多一个成员","wish_content":"<p>准备好猫粮、猫砂和一个温暖的窝。</p>"}]
            """;

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        for (Cat c : new Gson().fromJson(SEED, Cat[].class)) {
            c.id = next();
            c.created = now().minusDays(30);
            catalogue.add(c);
        }
        ad = m("id", next(), "status", 1, "ad_type", 1, "android_url", img("ad"), "redirect_url", baseUrl + "h5/ad.html", "skip_seconds", 3);
        for (int i = 1; i <= 2; i++) {
            Banner b = new Banner();
            b.id = next();
            b.sort = i;
            b.home = i == 1;
            banners.add(b);
        }
    }

    // ---- test hooks

    /** The last verify code sent to this mobile for this operate_type, or null. */
    public synchronized String verifyCode(String mobile, String operateType) {
        Code c = codes.get(mobile + "/" + operateType);
        return c == null ? null : c.code;
    }

    public synchronized User user(String mobile) {
        return users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    public synchronized Order lastOrder() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    // ---- helpers

    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static BackendServer.Fail fail(String msg) {
        return new BackendServer.Fail(40001, msg);
    }

    static double r2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double v) {
        return BigDecimal.valueOf(r2(v)).stripTrailingZeros().toPlainString();
    }

    /** The slice of all that the request's current_page and page_size ask for. */
    static <T> List<T> page(List<T> all, BackendServer.Req r) {
        int page = r.i("current_page"), size = r.i("page_size");
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    long next() {
        return ++seq;
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock).withNano(0);
    }

    LocalDate today() {
        return now().toLocalDate();
    }

    static String fmt(LocalDateTime t) {
        return t == null ? null : TIME.format(t);
    }

    /** Reads "yyyy-MM-dd[ HH:mm[:ss]]" (unpadded parts too) or unix seconds. */
    LocalDateTime parseTime(String s) {
        String[] p = s.trim().split("\\D+");
        try {
            if (p.length == 1 && p[0].length() > 8) {
                return LocalDateTime.ofEpochSecond(Long.parseLong(p[0]), 0, clock.getZone().getRules().getOffset(now()));
            }
            int[] n = new int[6];
            for (int i = 0; i < Math.min(6, p.length); i++) n[i] = Integer.parseInt(p[i]);
            return LocalDateTime.of(n[0], n[1], n[2], n[3], n[4], n[5]);
        } catch (RuntimeException e) {
            throw fail("日期格式不正确");
        }
    }

    LocalDate dayOr(String s) {
        try {
            return parseTime(s).toLocalDate();
        } catch (BackendServer.Fail e) {
            return today();
        }
    }

    String img(String name) {
        return baseUrl + "img/" + name + ".png";
    }

    // ---- users and sessions

    User auth(String token) {
        if (token == null || token.isEmpty()) throw new BackendServer.Fail(40002, "请先登录");
        Token t = tokens.get(token);
        if (t == null) throw new BackendServer.Fail(40091, "未登录");
        if (t.dead != 0) throw new BackendServer.Fail(t.dead, t.dead == 40093 ? "账号已在其他设备登录" : "登录已失效，请重新登录");
        return t.user;
    }

    /** The signed-in user of a token, or null. */
    User viewer(String token) {
        Token t = tokens.get(token);
        return t == null || t.dead != 0 ? null : t.user;
    }

    /** Opens a session; the user's earlier sessions end as "logged in elsewhere". */
    Map<String, Object> login(User u, String regId) {
        tokens.values().stream().filter(t -> t.user == u && t.dead == 0).forEach(t -> t.dead = 40093);
        Token t = new Token();
        t.user = u;
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, t);
        if (regId != null && !regId.isEmpty()) u.regId = regId;
        return m("user", info(u));
    }

    String sendCode(String mobile, String op) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.expires = now().plusMinutes(10);
        codes.put(mobile + "/" + op, c);
        System.out.println("[backend] verify code for " + mobile + " (" + op + "): " + c.code);
        return c.code;
    }

    void checkCode(String mobile, String op, String code) {
        Code c = codes.get(mobile + "/" + op);
        if (c == null || !c.code.equals(code)) throw fail("验证码错误");
        if (c.used || now().isAfter(c.expires)) throw fail("验证码已失效，请重新获取");
        c.used = true;
    }

    int type(User u) {
        return u.couple == null ? 0 : u.couple.matchDate == null ? 1 : 2;
    }

    Couple couple(User u) {
        if (u.couple == null) throw fail("你还没有匹配恋人");
        return u.couple;
    }

    Couple bound(User u) {
        if (type(u) != 2) throw fail("请先和恋人完成契约");
        return u.couple;
    }

    Contract contractOf(User u) {
        return u.couple != null ? u.couple.contract : u.contract;
    }

    void notice(User to, int type, String content, long contentId, User from) {
        Notice n = new Notice();
        n.id = next();
        n.user = to;
        n.type = type;
        n.content = content;
        n.contentId = contentId;
        n.from = from;
        n.created = now();
        notices.add(n);
    }

    Map<String, Object> info(User u) {
        Couple c = u.couple;
        User mate = c == null ? null : c.other(u);
        long coins = c == null ? 0 : c.coins;
        int lvl = (int) Math.min(30, 1 + coins / 100), grade = Math.min(5, (lvl - 1) / 6 + 1);
        Map<String, Object> m = m("id", u.id, "mobile", u.mobile, "user_token", u.token, "type", type(u),
                "invite_type", c != null && c.invitee == u ? 1 : 0, "nick_name", u.nick, "img_url", u.img,
                "cur_img_url", u.img, "sex", u.sex, "birthday", u.birthday, "user_ext_id", u.id,
                "mate_coin", coins, "mate_lvl_id", lvl, "mate_grade_id", grade, "mate_grade", GRADES[grade - 1],
                "mate_lvl", "Lv" + lvl, "next_lvl_need_coin", lvl * 100L, "anniversary_id", 0);
        if (mate != null) {
            m.putAll(m("mate_id", mate.id, "relation_nick_name", mate.nick, "relation_img_url", mate.img));
        }
        if (c != null && c.matchDate != null) {
            m.putAll(m("match_date", fmt(c.matchDate), "love_days", loveDays(c), "anniversary_id",
                    c.anniversaries.stream().filter(a -> a.isDefault == 0).mapToLong(a -> a.id).findFirst().orElse(0)));
        }
        return m;
    }

    Map<String, Object> person(User u) {
        return u == null ? null : m("id", u.id, "nick_name", u.nick, "img_url", u.img);
    }

    long loveDays(Couple c) {
        return ChronoUnit.DAYS.between(c.matchDate.toLocalDate(), today()) + 1;
    }

    // ---- money

    Entry entry(Couple c, User u, double amount, UWish w, int kind) {
        Entry e = new Entry();
        e.user = u;
        e.time = now();
        e.amount = r2(amount);
        e.wish = w;
        e.kind = kind;
        c.entries.add(e);
        return e;
    }

    void bill(Couple c, User u, double amount, String desc, int type) {
        Bill b = new Bill();
        b.user = u;
        b.amount = r2(amount);
        b.desc = desc;
        b.type = type;
        b.time = now();
        c.bills.add(b);
    }

    double fund(Couple c) {
        return r2(c.entries.stream().filter(e -> e.wish == null).mapToDouble(e -> e.amount).sum());
    }

    double saved(UWish w) {
        return r2(w.couple.entries.stream().filter(e -> e.wish == w).mapToDouble(e -> e.amount).sum());
    }

    double deposits(Couple c, LocalDate day) {
        return r2(c.entries.stream().filter(e -> e.kind == 1 && e.time.toLocalDate().equals(day)).mapToDouble(e -> e.amount).sum());
    }

    /** 0 nobody saved, 1 the inviter, 2 the invitee, 3 both, 4 both and the fund got more than the contract asks. */
    int dayStatus(Couple c, LocalDate day) {
        boolean a = false, b = false;
        double fund = 0;
        for (Entry e : c.entries) {
            if (e.kind != 1 || !e.time.toLocalDate().equals(day)) continue;
            a |= e.user == c.inviter;
            b |= e.user == c.invitee;
            if (e.wish == null) fund += e.amount;
        }
        int s = (a ? 1 : 0) + (b ? 2 : 0);
        return s == 3 && fund > 2 * c.contract.creatorAmount + 0.001 ? 4 : s;
    }

    boolean hasDiary(Couple c, LocalDate day) {
        return diaries.stream().anyMatch(d -> (d.author == c.inviter || d.author == c.invitee) && d.created.toLocalDate().equals(day));
    }

    /** Days from begin to end (inclusive) on which the couple saved or wrote a diary. */
    List<Map<String, Object>> days(Couple c, String begin, String end, UWish only) {
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate from = parseTime(begin).toLocalDate(), to = parseTime(end).toLocalDate();
        for (LocalDate d = from; !d.isAfter(to) && out.size() < 400; d = d.plusDays(1)) {
            LocalDate day = d;
            if (only != null && c.entries.stream().noneMatch(e -> e.wish == only && e.kind == 1 && e.time.toLocalDate().equals(day))) continue;
            int status = dayStatus(c, d);
            boolean diary = hasDiary(c, d);
            if (status > 0 || diary) out.add(m("topup_date", d.toString(), "status", status, "has_diary", diary ? 1 : 0));
        }
        return out;
    }

    // ---- wishes

    double daily(UWish w) {
        return r2(w.amount / w.needsDays);
    }

    long ongoingDays(UWish w) {
        return ChronoUnit.DAYS.between(w.created.toLocalDate(), w.status == 1 ? w.realized.toLocalDate() : today()) + 1;
    }

    List<UWish> ongoing(Couple c) {
        return wishes.stream().filter(w -> w.couple == c && w.status == 0).collect(Collectors.toList());
    }

    UWish wishOf(User u, long id) {
        return wishes.stream().filter(w -> w.id == id && w.couple == u.couple && w.status >= 0).findFirst()
                .orElseThrow(() -> fail("愿望不存在"));
    }

    Map<String, Object> wishInfo(UWish w, User viewer) {
        double saved = saved(w);
        User mate = w.couple.other(w.creator);
        return m("id", w.id, "user_wish_id", w.id, "type", 1, "wish_name", w.name, "category", w.category,
                "amount", w.amount, "needs_days", w.needsDays, "ongoing_days", ongoingDays(w), "gmt_created", fmt(w.created),
                "gmt_modified", fmt(w.realized != null ? w.realized : w.created),
                "realize_time", fmt(w.realized != null ? w.realized : w.created.plusDays(w.needsDays)),
                "user_wish_status", w.status, "complete_percent", Math.round(saved / w.amount * 10000) / 10000.0,
                "daily_amount", daily(w), "topup_amount", saved, "current_amount", saved, "left_amount", r2(Math.max(0, w.amount - saved)),
                "like_count", w.likes.size(), "is_favorite", viewer != null && w.likes.contains(viewer.id) ? 1 : 0,
                "comment_count", w.comments.size(), "user", person(w.creator), "relation_user", person(mate));
    }

    Map<String, Object> catInfo(Cat c, User viewer) {
        String cover = img("wish-" + c.id);
        return m("id", c.id, "type", 0, "wish_name", c.wish_name, "category", c.category, "amount", c.amount,
                "needs_days", c.needs_days, "cover_url", cover, "img_url", "[\"" + cover + "\"]", "wish_content", c.wish_content,
                "recommend_reason", c.recommend_reason, "like_count", c.like_count + c.likes.size(),
                "is_favorite", viewer != null && c.likes.contains(viewer.id) ? 1 : 0, "gmt_created", fmt(c.created),
                "choose_count", wishes.stream().filter(w -> w.name.equals(c.wish_name)).count());
    }

    Map<String, Object> bannerInfo(Banner b) {
        return m("id", b.id, "sort", b.sort, "cover_url", img("banner-" + b.id), "wish_cover_url", img("banner-" + b.id),
                "h5_url", baseUrl + "h5/banner-" + b.id + ".html", "content_url", baseUrl + "h5/banner-" + b.id + ".html");
    }

    // ---- anniversaries

    /** {left_days, passed_days} and the next day it falls on (null when it never comes again). */
    Object[] annivDays(Anniversary a) {
        LocalDate t = today(), d = a.date, next = d;
        if (a.repeat == 0 && d.isBefore(t)) {
            next = d.withYear(t.getYear());
            if (next.isBefore(t)) next = d.withYear(t.getYear() + 1);
        }
        if (next.isBefore(t)) next = null;
        return new Object[]{next == null ? 0 : ChronoUnit.DAYS.between(t, next), d.isAfter(t) ? 0 : ChronoUnit.DAYS.between(d, t), next};
    }

    Map<String, Object> annivInfo(Anniversary a) {
        Object[] days = annivDays(a);
        return m("id", a.id, "content", a.content, "anniversary_date", fmt(a.date.atStartOfDay()), "is_default", a.isDefault,
                "is_repeat", a.repeat, "left_days", days[0], "passed_days", days[1], "background_img_url", a.background,
                "share_img_url", img("anniversary-" + a.id), "gmt_created", fmt(a.created), "gmt_modified", fmt(a.modified));
    }

    Anniversary anniversary(Couple c, String content, LocalDate date, int repeat) {
        Anniversary a = new Anniversary();
        a.id = next();
        a.content = content;
        a.date = date;
        a.repeat = repeat;
        a.created = a.modified = now();
        c.anniversaries.add(a);
        return a;
    }
}
