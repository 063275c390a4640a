// Backend stand-in: the couple's account, bank cards, the bill and withdrawals with the partner's
// audit (agreeing draws the money, marks a whole-wish draw realized and leaves a diary draft).
package loverfund.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import loverfund.backend.BackendServer.Req;
import loverfund.backend.Store.Card;
import loverfund.backend.Store.Couple;
import loverfund.backend.Store.Diary;
import loverfund.backend.Store.UWish;
import loverfund.backend.Store.User;
import loverfund.backend.Store.Withdrawal;

import static loverfund.backend.Store.fail;
import static loverfund.backend.Store.fmt;
import static loverfund.backend.Store.m;

final class DrawRoutes {

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("/account/mate/get", r -> {
            User u = r.user();
            Couple c = u.couple;
            if (st.type(u) != 2) return HomeRoutes.account(st, u, "");
            double wishes = Store.r2(st.ongoing(c).stream().mapToDouble(st::saved).sum()), yesterday = st.deposits(c, st.today().minusDays(1));
            return m("account_d_t_o", m("amount", Store.r2(st.fund(c) + wishes), "love_fund_amount", st.fund(c), "wish_amount", wishes,
                    "yesterday_topup_amount", yesterday, "yesterday_avg_topup_amount", Store.r2(yesterday / 2),
                    "un_withdraw_amount", Store.r2(st.withdrawals.stream().filter(w -> w.couple == c && w.status == 0).mapToDouble(w -> w.amount).sum())));
        });
        BackendServer.Route wishList = r -> {
            User u = r.user();
            return m("datas", st.type(u) != 2 ? List.of() : st.ongoing(u.couple).stream().map(w -> st.wishInfo(w, u)).collect(Collectors.toList()));
        };
        s.on("/account/mate/wish_list", wishList);
        s.on("/withdrawal/wish/list", wishList);
        s.on("/account/config/get", r -> {
            User u = r.user();
            LocalDateTime month = st.today().withDayOfMonth(1).atStartOfDay();
            long used = st.withdrawals.stream().filter(w -> w.applicant == u && !w.created.isBefore(month)).count();
            double max = st.type(u) != 2 ? 0 : st.fund(u.couple) + st.ongoing(u.couple).stream().mapToDouble(st::saved).sum();
            return m("account_config_d_t_o", m("withdraw_count", Math.max(0, (long) st.freeDrawsPerMonth - used),
                    "max_withdraw", Store.r2(max), "service_fee", st.serviceFee));
        });

        s.on("/bank_card/get", r -> {
            User u = r.user();
            return cards(st, u).stream().max(Comparator.comparing((Card c) -> c.lastUsed)).map(c -> m("user_bank_card", card(c))).orElse(m());
        });
        s.on("/bank_card/list", r -> m("user_bank_cards", cards(st, r.user()).stream().sorted(Comparator.comparingLong((Card c) -> -c.id))
                .map(DrawRoutes::card).collect(Collectors.toList())));
        s.on("/bank_card/add", r -> {
            User u = r.user();
            Card c = new Card();
            c.cardNo = r.need("bank_card", "请输入银行卡号").replace(" ", "");
            if (!c.cardNo.matches("\\d{12,19}")) throw fail("银行卡号不正确");
            if (cards(st, u).stream().anyMatch(x -> x.cardNo.equals(c.cardNo))) throw fail("该银行卡已添加");
            c.bankName = r.need("bank_name", "请选择开户银行");
            c.mobile = r.need("bank_mobile", "请输入预留手机号");
            if (!c.mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            c.realName = r.need("real_name", "请输入持卡人姓名");
            c.identity = r.need("identity_card", "请输入身份证号");
            if (!c.identity.matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("身份证号不正确");
            c.id = st.next();
            c.user = u;
            c.lastUsed = st.now();
            st.cards.add(c);
            return m("id", c.id);
        });
        s.on("/bank_card/remove", r -> {
            st.cards.remove(card(st, r.user(), r.l("bank_card_id")));
            return m();
        });

        s.on("/withdrawal/temporary/apply", r -> {
            User u = r.user();
            Withdrawal w = apply(st, r, u, r.d("amount"));
            w.fundPart = Store.r2(r.d("love_fund_amount"));
            if (w.fundPart < 0 || w.fundPart > st.fund(w.couple) + 0.001) throw fail("恋爱基金余额不足");
            double sum = w.fundPart;
            if (!r.s("user_wishes").isEmpty()) {
                try {
                    for (JsonElement e : JsonParser.parseString(r.s("user_wishes")).getAsJsonArray()) {
                        JsonObject p = e.getAsJsonObject();
                        UWish wish = st.wishOf(u, p.get("user_wish_id").getAsLong());
                        double part = Store.r2(p.get("amount").getAsDouble());
                        if (wish.status != 0 || part <= 0 || part > st.saved(wish) + 0.001) throw fail("愿望「" + wish.name + "」余额不足");
                        w.wishParts.put(wish, part);
                        sum += part;
                    }
                } catch (BackendServer.Fail e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw fail("参数错误: user_wishes");
                }
            }
            if (Math.abs(sum - w.amount) > 0.005) throw fail("提现金额与来源不符");
            return submit(st, w);
        });
        s.on("/wish/withdrawal/apply", r -> {
            User u = r.user();
            UWish wish = st.wishOf(u, r.l("user_wish_id"));
            if (wish.status != 0) throw fail("愿望已完成");
            if (st.withdrawals.stream().anyMatch(x -> x.status == 0 && x.wholeWish == wish)) throw fail("愿望正在提现中");
            double saved = st.saved(wish);
            if (saved < wish.amount) throw fail("愿望还没有存满");
            Withdrawal w = apply(st, r, u, saved);
            w.wholeWish = wish;
            w.wishParts.put(wish, saved);
            return submit(st, w);
        });
        s.on("/withdrawal/unaudited/list", r -> {
            User u = r.user();
            return m("withdrawal_d_t_o_s", draws(st, u, true).stream().map(DrawRoutes::view).collect(Collectors.toList()));
        });
        s.on("/withdrawal/audited/list", r -> {
            List<Withdrawal> all = draws(st, r.user(), r.i("type") == 1);
            return m("page_mate_account_detail_d_t_o", m("count", all.size(), "withdrawal_d_t_o_s",
                    Store.page(all, r).stream().map(DrawRoutes::view).collect(Collectors.toList())));
        });
        s.on("/withdrawal/detail/get", r -> {
            Withdrawal w = draw(st, r.user(), r.l("withdrawal_id"));
            Map<String, Object> v = view(w);
            v.put("withdrawal_audit_d_t_o_s", w.audits.stream().map(a -> m("gmt_created", a[0], "audit_desc", a[1])).collect(Collectors.toList()));
            return m("withdraw", v);
        });
        s.on("/withdrawal/audit", r -> {
            User u = r.user();
            Withdrawal w = draw(st, u, r.l("id"));
            if (w.status != 0) throw fail("申请已处理");
            if (w.applicant == u) throw fail("需要对方审核");
            int status = r.i("status");
            if (status == 2) {
                w.status = 2;
                audit(st, w, "伴侣驳回了申请");
                st.notice(w.applicant, 1, u.nick + " 拒绝了你的提现申请", w.id, u);
                return m();
            }
            if (status != 1) throw fail("参数错误: status");
            Couple c = w.couple;
            if (w.fundPart > st.fund(c) + 0.001 || w.wishParts.entrySet().stream().anyMatch(e -> e.getValue() > st.saved(e.getKey()) + 0.001)) {
                throw fail("余额不足，无法同意");
            }
            if (w.fundPart > 0) st.entry(c, w.applicant, -w.fundPart, null, 0);
            w.wishParts.forEach((wish, part) -> st.entry(c, w.applicant, -part, wish, 0));
            if (w.wholeWish != null) {
                w.wholeWish.status = 1;
                w.wholeWish.realized = st.now();
                w.wholeWish.realizeUnread.add(c.inviter.id);
                w.wholeWish.realizeUnread.add(c.invitee.id);
            }
            st.bill(c, w.applicant, -w.amount, "提现：" + Store.LABELS[w.purpose], 4);
            audit(st, w, "伴侣同意了申请");
            audit(st, w, "银行处理成功，资金已转入尾号" + w.card.cardNo.substring(w.card.cardNo.length() - 4) + "的银行卡");
            w.status = 5;
            Diary d = new Diary();
            d.id = st.next();
            d.author = w.applicant;
            d.category = w.purpose;
            d.amount = Store.money(w.amount);
            d.content = w.desc;
            d.pics = "[]";
            d.created = d.modified = st.now();
            st.diaries.add(d);
            st.notice(w.applicant, 1, u.nick + " 同意了你的提现申请", w.id, u);
            return m();
        });
        s.on("/account/bill/list", r -> {
            User u = r.user();
            List<Store.Bill> bills = u.couple == null ? List.of() : u.couple.bills.stream()
                    .sorted(Comparator.comparing((Store.Bill b) -> b.time).reversed()).collect(Collectors.toList());
            return m("page_mate_account_detail", m("count", bills.size(), "mate_account_detail_d_t_o_s",
                    Store.page(bills, r).stream().map(b -> m("user_id", b.user.id,
                            "mate_id", u.couple.other(b.user).id, "user_name", b.user.nick, "img_url", b.user.img, "account_desc", b.desc,
                            "transaction_type", b.type, "amount", b.amount, "deal_date", fmt(b.time))).collect(Collectors.toList())));
        });
    }

    private static Withdrawal apply(Store st, Req r, User u, double amount) {
        Withdrawal w = new Withdrawal();
        w.couple = st.bound(u);
        w.applicant = u;
        w.card = card(st, u, r.l("bank_card_id"));
        w.amount = Store.r2(amount);
        if (w.amount <= 0) throw fail("请输入提现金额");
        w.purpose = r.i("purpose_type");
        if (w.purpose < 0 || w.purpose > 4) throw fail("请选择用途");
        w.desc = r.need("apply_desc", "请填写提现说明");
        return w;
    }

    private static Map<String, Object> submit(Store st, Withdrawal w) {
        w.id = st.next();
        w.created = st.now();
        w.card.lastUsed = w.created;
        st.withdrawals.add(w);
        audit(st, w, "已提交申请，等待伴侣审核");
        st.notice(w.couple.other(w.applicant), 1, w.applicant.nick + " 申请提现 " + Store.money(w.amount) + " 元", w.id, w.applicant);
        return m("id", w.id);
    }

    private static void audit(Store st, Withdrawal w, String desc) {
        w.modified = st.now();
        w.audits.add(new String[]{fmt(w.modified), desc});
    }

    /** The couple's withdrawals, newest first: those waiting for my audit, or all the others. */
    private static List<Withdrawal> draws(Store st, User u, boolean waitingForMe) {
        return st.withdrawals.stream().filter(w -> w.couple == u.couple && u.couple != null
                && (w.status == 0 && w.applicant != u) == waitingForMe).sorted(Comparator.comparingLong((Withdrawal w) -> -w.id))
                .collect(Collectors.toList());
    }

    private static Withdrawal draw(Store st, User u, long id) {
        return st.withdrawals.stream().filter(w -> w.id == id && w.couple == u.couple).findFirst().orElseThrow(() -> fail("申请不存在"));
    }

    private static Map<String, Object> view(Withdrawal w) {
        return m("id", w.id, "user_id", w.applicant.id, "img_url", w.applicant.img, "apply_user_name", w.applicant.nick,
                "amount", w.amount, "purpose_type", w.purpose, "apply_desc", w.desc, "status", w.status,
                "gmt_created", fmt(w.created), "gmt_modified", fmt(w.modified), "audit_desc", w.audits.get(w.audits.size() - 1)[1]);
    }

    private static List<Card> cards(Store st, User u) {
        return st.cards.stream().filter(c -> c.user == u).collect(Collectors.toList());
    }

    private static Card card(Store st, User u, long id) {
        return cards(st, u).stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> fail("请选择银行卡"));
    }

    private static Map<String, Object> card(Card c) {
        return m("id", c.id, "bank_name", c.bankName, "bank_card_no", c.cardNo, "bank_mobile", c.mobile, "real_name", c.realName);
    }

    private DrawRoutes() {
    }
}
