// Backend stand-in: diaries (ours, the public zone by category, likes, reports, drafts from spending)
// and anniversaries.
package loverfund.backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import loverfund.backend.BackendServer.Req;
import loverfund.backend.Store.Anniversary;
import loverfund.backend.Store.Couple;
import loverfund.backend.Store.Diary;
import loverfund.backend.Store.User;

import static loverfund.backend.Store.fail;
import static loverfund.backend.Store.fmt;
import static loverfund.backend.Store.m;

final class DiaryRoutes {

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("/diary/list", r -> {
            User u = r.user();
            User mate = u.couple == null ? null : u.couple.other(u);
            List<Diary> ours = st.diaries.stream().filter(d -> d.author == u || d.author == mate)
                    .sorted(Comparator.comparingLong((Diary d) -> -d.id)).collect(Collectors.toList());
            long days = u.couple == null ? 0 : u.couple.entries.stream().filter(e -> e.kind == 1).map(e -> e.time.toLocalDate()).distinct().count();
            return m("page_user_diary_d_t_o", m("count", ours.size(), "days", String.valueOf(days), "left_img_url", u.img,
                    "right_img_url", mate == null ? null : mate.img, "user_diary_d_t_o_s", views(st, Store.page(ours, r), u)));
        });
        s.on("/diary/zone/list", r -> {
            User u = r.user();
            String category = r.s("category");
            List<Diary> all = st.diaries.stream().filter(d -> d.status == 1 && !d.reporters.containsKey(u.id)
                    && (!category.matches("\\d+") || d.category == Integer.parseInt(category)))
                    .sorted(Comparator.comparing((Diary d) -> d.modified).reversed()).collect(Collectors.toList());
            return m("page_user_diary_d_t_o", m("count", all.size(), "user_diary_d_t_o_s", views(st, Store.page(all, r), u)));
        });
        s.on("/diary/state/get", r -> {
            User u = r.user();
            User mate = u.couple == null ? null : u.couple.other(u);
            return m("has_publish", st.diaries.stream().filter(d -> d.status == 0 && (d.author == u || d.author == mate)).count());
        });
        s.on("/diary/detail/get", r -> {
            User u = r.user();
            return m("user_diary", view(st, ours(st, u, r.l("diary_id")), u));
        });
        s.on("/diary/add", r -> {
            Diary d = new Diary();
            d.id = st.next();
            d.author = r.user();
            d.created = st.now();
            fill(r, d);
            st.diaries.add(d);
            return m("id", d.id);
        });
        s.on("/diary/modify", r -> {
            fill(r, ours(st, r.user(), r.l("diary_id")));
            return m();
        });
        s.on("/diary/favorite", r -> {
            User u = r.user();
            return m("type", published(st, r.l("diary_id")).likes.add(u.id) ? 0 : 1);
        });
        s.on("/diary/report", r -> {
            User u = r.user();
            return m("report_msg", published(st, r.l("id")).reporters.putIfAbsent(u.id, r.s("content")) == null ? "举报成功，我们会尽快处理" : "你已经举报过这篇日记了");
        });

        s.on("/anniversary/list", r -> {
            User u = r.user();
            Couple c = st.couple(u);
            User mate = c.other(u);
            List<Anniversary> all = c.anniversaries.stream().sorted(Comparator.comparingInt((Anniversary a) -> a.isDefault)
                    .thenComparingLong(a -> a.id)).collect(Collectors.toList());
            Anniversary latest = all.stream().filter(a -> st.annivDays(a)[2] != null)
                    .min(Comparator.comparingLong(a -> (Long) st.annivDays(a)[0])).orElse(null);
            return m("left_img_url", u.img, "left_nick_name", u.nick, "right_img_url", mate.img, "right_nick_name", mate.nick,
                    "anniversary_d_t_o_s", all.stream().map(st::annivInfo).collect(Collectors.toList()),
                    "latest_anniversary_d_t_o", latest == null ? null : st.annivInfo(latest));
        });
        s.on("/anniversary/notify/list", r -> {
            User u = r.user();
            return m("datas", u.couple == null ? List.of() : u.couple.anniversaries.stream().filter(a -> {
                Object[] days = st.annivDays(a);
                return days[2] != null && (Long) days[0] <= 3 && !days[2].equals(a.created.toLocalDate());
            }).map(st::annivInfo).collect(Collectors.toList()));
        });
        s.on("/anniversary/detail/get", r -> st.annivInfo(anniversary(st, r)));
        s.on("/anniversary/add", r -> {
            Couple c = st.couple(r.user());
            Anniversary a = new Anniversary();
            edit(r, a);
            a.id = st.next();
            a.created = a.modified;
            c.anniversaries.add(a);
            return m("id", a.id);
        });
        s.on("/anniversary/modify", r -> {
            edit(r, anniversary(st, r));
            return m();
        });
        s.on("/anniversary/remove", r -> {
            Anniversary a = anniversary(st, r);
            if (a.isDefault == 0) throw fail("默认纪念日不能删除");
            r.user().couple.anniversaries.remove(a);
            return m();
        });
        s.on("/anniversary/share/get", r -> m("share_img_url", st.img("anniversary-" + anniversary(st, r).id)));
        s.on("/anniversary/background/modify", r -> {
            Anniversary a = anniversary(st, r);
            a.background = r.need("background_img_url", "请选择图片");
            a.modified = st.now();
            return m();
        });
    }

    private static void fill(Req r, Diary d) {
        d.content = r.need("diary_content", "请输入日记内容");
        d.category = r.i("category");
        if (d.category < 0 || d.category > 4) throw fail("请选择标签");
        d.amount = r.s("amount").isEmpty() ? "0" : r.s("amount");
        if (!d.amount.matches("\\d+(\\.\\d{1,2})?")) throw fail("金额格式不正确");
        d.pics = r.s("detail_pic").isEmpty() ? "[]" : r.s("detail_pic");
        d.status = 1;
        d.modified = r.st.now();
    }

    private static void edit(Req r, Anniversary a) {
        String content = r.need("content", "请输入纪念日名称");
        if (content.length() > 30) throw fail("纪念日名称不能超过30个字");
        int repeat = r.i("is_repeat");
        if (repeat != 0 && repeat != 1) throw fail("参数错误: is_repeat");
        a.date = r.st.parseTime(r.need("anniversary_date", "请选择日期")).toLocalDate();
        a.content = content;
        a.repeat = repeat;
        a.modified = r.st.now();
    }

    private static Anniversary anniversary(Store st, Req r) {
        long id = r.l("anniversary_id");
        return st.couple(r.user()).anniversaries.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> fail("纪念日不存在"));
    }

    private static Diary ours(Store st, User u, long id) {
        User mate = u.couple == null ? null : u.couple.other(u);
        return st.diaries.stream().filter(d -> d.id == id && (d.author == u || d.author == mate)).findFirst()
                .orElseThrow(() -> fail("日记不存在"));
    }

    private static Diary published(Store st, long id) {
        return st.diaries.stream().filter(d -> d.id == id && d.status == 1).findFirst().orElseThrow(() -> fail("日记不存在"));
    }

    private static List<Map<String, Object>> views(Store st, List<Diary> list, User viewer) {
        return list.stream().map(d -> view(st, d, viewer)).collect(Collectors.toList());
    }

    private static Map<String, Object> view(Store st, Diary d, User viewer) {
        User mate = d.author.couple == null ? null : d.author.couple.other(d.author);
        return m("id", d.id, "user_id", d.author.id, "mate_id", mate == null ? 0 : mate.id, "diary_content", d.content,
                "detail_pic", "[]".equals(d.pics) ? null : d.pics, "amount", d.amount, "category", d.category, "status", d.status, "delete_mark", 1,
                "left_nick_name", d.author.nick, "left_img_url", d.author.img, "right_nick_name", mate == null ? null : mate.nick,
                "right_img_url", mate == null ? null : mate.img, "like_count", d.likes.size(), "evaluate_count", 0,
                "is_favorite", d.likes.contains(viewer.id) ? 1 : 0, "gmt_created", fmt(d.created), "gmt_modified", fmt(d.modified));
    }

    private DiaryRoutes() {
    }
}
