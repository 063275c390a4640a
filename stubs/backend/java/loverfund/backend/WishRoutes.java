// Backend stand-in: the wish market (catalogue, banners, user-created wishes, likes, reports) and
// the couple's wishes (list, detail, statistics, comments, removal).
package loverfund.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import loverfund.backend.Store.Cat;
import loverfund.backend.Store.Comment;
import loverfund.backend.Store.Couple;
import loverfund.backend.Store.Entry;
import loverfund.backend.Store.UWish;
import loverfund.backend.Store.User;

import static loverfund.backend.Store.fail;
import static loverfund.backend.Store.fmt;
import static loverfund.backend.Store.m;

final class WishRoutes {

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("/wish/banner/list", r -> m("datas", st.banners.stream().map(st::bannerInfo).collect(Collectors.toList())));
        s.on("/wish/market/list", r -> {
            User u = st.viewer(r.token);
            return m("page_wish_market_d_t_o", m("count", st.catalogue.size(), "market_d_t_o_s",
                    Store.page(st.catalogue, r).stream().map(c -> st.catInfo(c, u)).collect(Collectors.toList())));
        });
        s.on("/wish/recommend/list", r -> {
            User u = st.viewer(r.token);
            return m("datas", st.catalogue.stream().filter(c -> c.recommend).map(c -> st.catInfo(c, u)).collect(Collectors.toList()));
        });
        s.on("/wish/detail/get", r -> m("wish", st.catInfo(cat(st, r.l("wish_id")), st.viewer(r.token))));
        s.on("/wish/favorite", r -> {
            User u = r.user();
            return m("type", cat(st, r.l("wish_id")).likes.add(u.id) ? 0 : 1);
        });
        s.on("/wish/upgc/list", r -> {
            User u = st.viewer(r.token);
            List<UWish> all = st.wishes.stream().filter(w -> w.status >= 0 && (u == null || !w.reporters.containsKey(u.id)))
                    .sorted(Comparator.comparingLong((UWish w) -> -w.id)).collect(Collectors.toList());
            return m("pagination_d_t_o", m("total_count", all.size(), "datas",
                    Store.page(all, r).stream().map(w -> st.wishInfo(w, u)).collect(Collectors.toList())));
        });
        s.on("/wish/ugc/favorite", r -> {
            User u = r.user();
            UWish w = ugc(st, r.l("id"));
            if (!w.likes.add(u.id)) return m("type", 1);
            if (w.couple != u.couple) {
                u.likeGain = Store.r2(u.likeGain + st.likeReward);
                u.likeGainCount++;
                w.creator.shareGain = Store.r2(w.creator.shareGain + st.likeReward);
                w.creator.shareGainCount++;
            }
            return m("type", 0);
        });
        s.on("/wish/ugc/report", r -> {
            User u = r.user();
            return m("report_msg", ugc(st, r.l("id")).reporters.putIfAbsent(u.id, r.s("content")) == null ? "举报成功，我们会尽快处理" : "你已经举报过这个愿望了");
        });
        s.on("/wish/ugc/add", r -> {
            User u = r.user();
            Couple c = st.bound(u);
            String name = r.need("wish_name", "请输入愿望名称");
            int category = r.i("category"), days = r.i("needs_days");
            double amount = r.d("amount");
            if (name.length() > 30) throw fail("愿望名称不能超过30个字");
            if (category < 0 || category > 4) throw fail("请选择愿望类型");
            if (amount < 10) throw fail("愿望金额不能低于10元");
            if (days < 15 || days > 720) throw fail("实现时间需在15天到24个月之间");
            UWish w = new UWish();
            w.id = st.next();
            w.wuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            w.name = name;
            w.category = category;
            w.amount = Store.r2(amount);
            w.needsDays = days;
            w.couple = c;
            w.creator = u;
            w.created = st.now();
            st.wishes.add(w);
            st.notice(c.other(u), 0, u.nick + " 创建了愿望「" + name + "」", w.id, u);
            return m("activity_wish", m("wuid", w.wuid, "config_desc", "分享给好友，一起为愿望助力", "wish_share_status", 0));
        });

        s.on("/wish/user/wish_list/mate_Info", r -> {
            User u = r.user();
            Couple c = st.couple(u);
            return m("user", st.person(u), "relation_user", st.person(c.other(u)), "love_days", c.matchDate == null ? 0 : st.loveDays(c),
                    "gmt_created", fmt(c.matchDate == null ? c.contract.created : c.matchDate));
        });
        s.on("/wish/user/wish_list", r -> {
            User u = r.user();
            Couple c = st.couple(u);
            int status = r.i("status");
            return m("wish_market_d_t_o_s", st.wishes.stream().filter(w -> w.couple == c && w.status == status)
                    .sorted(Comparator.comparingLong((UWish w) -> -w.id)).map(w -> st.wishInfo(w, u)).collect(Collectors.toList()));
        });
        s.on("/wish/user/wish_detail/get", r -> {
            User u = r.user();
            UWish w = st.wishOf(u, r.l("user_wish_id"));
            LocalDate monday = st.today().minusDays(st.today().getDayOfWeek().getValue() - 1);
            Map<String, Object> info = st.wishInfo(w, u);
            return m("user_wish_d_t_o", m("id", w.id, "wuid", w.wuid, "gmt_created", fmt(w.created), "ongoing_days", info.get("ongoing_days"),
                    "complete_percent", info.get("complete_percent"), "realize_time", info.get("realize_time"), "status", w.status,
                    "wish_user_generate_d_t_o", info, "user_wish_statistics_d_t_o", stats(st, w, u),
                    "mate_wish_statistics_d_t_o", stats(st, w, w.couple.other(u)),
                    "wish_daily_topup_d_t_o_s", st.days(w.couple, monday.toString(), monday.plusDays(6).toString(), w)));
        });
        s.on("/wish/user/wish_detail/daily_topup", r -> {
            UWish w = st.wishOf(r.user(), r.l("user_wish_id"));
            return m("datas", st.days(w.couple, r.need("begin_date", "请选择日期"), r.need("end_date", "请选择日期"), w));
        });
        s.on("/wish/user/wish_detail/daily_detail", r -> {
            UWish w = st.wishOf(r.user(), r.l("user_wish_id"));
            LocalDateTime from = st.parseTime(r.need("begin_date", "请选择日期")), to = st.parseTime(r.need("end_date", "请选择日期"));
            List<Entry> rows = w.couple.entries.stream().filter(e -> e.wish == w && !e.time.isBefore(from) && e.time.isBefore(to))
                    .sorted(Comparator.comparing((Entry e) -> e.time).reversed()).collect(Collectors.toList());
            return m("pagination_d_t_o", m("total_count", rows.size(), "datas", Store.page(rows, r).stream()
                    .map(e -> m("gmt_created", fmt(e.time), "amount", e.amount, "wish_topup_type", e.kind, "user_name", e.user.nick,
                            "user_img", e.user.img, "daily_topup_status", st.dayStatus(w.couple, e.time.toLocalDate())))
                    .collect(Collectors.toList())));
        });
        s.on("/wish/user/comment/list", r -> {
            UWish w = st.wishOf(r.user(), r.l("user_wish_id"));
            return m("datas", w.comments.stream().sorted(Comparator.comparingLong((Comment c) -> -c.id))
                    .map(c -> m("id", c.id, "user_wish_id", w.id, "user_id", c.user.id, "user_name", c.user.nick, "user_img", c.user.img,
                            "comment_content", c.content, "gmt_created", fmt(c.created), "delete_mark", 1))
                    .collect(Collectors.toList()));
        });
        s.on("/wish/user/comment/publish", r -> {
            User u = r.user();
            UWish w = st.wishOf(u, r.l("user_wish_id"));
            Comment c = new Comment();
            c.id = st.next();
            c.user = u;
            c.content = r.need("comment_content", "请输入内容");
            c.created = st.now();
            w.comments.add(c);
            st.notice(w.couple.other(u), 0, u.nick + " 评论了愿望「" + w.name + "」", w.id, u);
            return m("id", c.id);
        });
        s.on("/wish/user/comment/remove", r -> {
            User u = r.user();
            long id = r.l("comment_id");
            UWish w = st.wishes.stream().filter(x -> x.couple == u.couple && x.comments.stream().anyMatch(c -> c.id == id))
                    .findFirst().orElseThrow(() -> fail("评论不存在"));
            Comment c = w.comments.stream().filter(x -> x.id == id).findFirst().get();
            if (c.user != u) throw fail("只能删除自己的评论");
            w.comments.remove(c);
            return m();
        });
        s.on("/wish/user/wish_remove", r -> {
            User u = r.user();
            UWish w = st.wishOf(u, r.l("user_wish_id"));
            if (st.withdrawals.stream().anyMatch(d -> d.status == 0 && (d.wholeWish == w || d.wishParts.containsKey(w)))) {
                throw fail("愿望正在提现中，不能删除");
            }
            double saved = st.saved(w);
            if (saved != 0) {
                st.entry(w.couple, u, -saved, w, 2);
                st.entry(w.couple, u, saved, null, 2);
            }
            w.status = -1;
            return m();
        });
        s.on("/wish/user/withdrawal/info", r -> m("withdrawal_amount", st.saved(st.wishOf(r.user(), r.l("user_wish_id")))));
    }

    private static Map<String, Object> stats(Store st, UWish w, User u) {
        Map<LocalDate, Double> perDay = w.couple.entries.stream().filter(e -> e.wish == w && e.user == u && e.kind == 1)
                .collect(Collectors.groupingBy(e -> e.time.toLocalDate(), Collectors.summingDouble(e -> e.amount)));
        double sum = perDay.values().stream().mapToDouble(Double::doubleValue).sum();
        return m("user_name", u.nick, "user_img", u.img, "amount", Store.r2(sum), "day_count", perDay.size(),
                "avg_amount", perDay.isEmpty() ? 0 : Store.r2(sum / perDay.size()),
                "daily_max_amount", Store.r2(perDay.values().stream().mapToDouble(Double::doubleValue).max().orElse(0)));
    }

    private static Cat cat(Store st, long id) {
        return st.catalogue.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> fail("愿望不存在"));
    }

    private static UWish ugc(Store st, long id) {
        return st.wishes.stream().filter(w -> w.id == id && w.status >= 0).findFirst().orElseThrow(() -> fail("愿望不存在"));
    }

    private WishRoutes() {
    }
}
