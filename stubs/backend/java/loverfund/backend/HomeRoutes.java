// Backend stand-in: the home page (match type, activation, cards, the lover account, daily top-ups)
// and the share-wish reward account.
package loverfund.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loverfund.backend.Store.Couple;
import loverfund.backend.Store.User;

import static loverfund.backend.Store.fail;
import static loverfund.backend.Store.fmt;
import static loverfund.backend.Store.m;

final class HomeRoutes {

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("/homepage/card_type/get", r -> {
            User u = r.user();
            return m("type", st.type(u), "invite_type", u.couple != null && u.couple.invitee == u ? 1 : 0);
        });
        s.on("/homepage/activation/get", r -> {
            User u = r.user();
            return m("result", u.couple != null && u.couple.activated ? 1 : 0);
        });
        s.on("/homepage/activation/activate", r -> {
            st.bound(r.user()).activated = true;
            return m();
        });
        s.on("/homepage/card/list", r -> {
            User u = r.user();
            List<Map<String, Object>> cards = new ArrayList<>();
            if (st.type(u) == 2) {
                Couple c = u.couple;
                st.withdrawals.stream().filter(w -> w.couple == c && w.status == 0 && w.applicant != u).forEach(w ->
                        cards.add(m("card_type", 0, "withdrawal_d_t_o", m("id", w.id, "amount", w.amount, "apply_desc", w.desc,
                                "purpose_type", w.purpose, "gmt_created", fmt(w.created), "apply_user_name", w.applicant.nick))));
                st.changes.stream().filter(x -> x.contract == c.contract && x.status == 0 && x.requester != u).forEach(x ->
                        cards.add(m("card_type", 4, "user_contract_change_d_t_o", m("id", x.id, "contract_id", c.contract.id,
                                "origin_contract_amount", x.origin, "target_contract_amount", x.target, "gmt_created", fmt(x.created)))));
                st.ongoing(c).forEach(w -> cards.add(m("card_type", 3, "wish_market_d_t_o", st.wishInfo(w, u))));
                if (st.wishes.stream().noneMatch(w -> w.couple == c)) cards.add(m("card_type", 1));
                st.banners.stream().filter(b -> b.home).forEach(b -> cards.add(m("card_type", 2, "homepage_banner_d_t_o", st.bannerInfo(b))));
            }
            return m("homepage_v3_card_d_t_o_s", cards);
        });
        s.on("/homepage/account/get", r -> account(st, r.user(), r.s("date")));
        s.on("/account/lover/get", r -> account(st, r.user(), ""));
        s.on("/homepage/daily_topup/get", r -> {
            User u = r.user();
            return m("daily_topup_status", st.type(u) == 2 ? st.dayStatus(u.couple, st.dayOr(r.s("topup_date"))) : 0);
        });
        s.on("/homepage/daily_topup/list", r -> {
            User u = r.user();
            return m("user_daily_topup_d_t_o_s", st.type(u) == 2
                    ? st.days(u.couple, r.need("begin_date", "请选择日期"), r.need("end_date", "请选择日期"), null) : new ArrayList<>());
        });
        s.on("/homepage/share_wish_account/get", r -> {
            User u = r.user();
            boolean due = u.couple != null && u.likeGain + u.shareGain > 0;
            return m("share_wish_account_d_t_o", m("like_gain_amount", u.likeGain, "like_gain_count", u.likeGainCount,
                    "share_gain_amount", u.shareGain, "share_gain_count", u.shareGainCount, "need_window", due ? 1 : 0));
        });
        s.on("/homepage/share_wish_account/receive", r -> {
            User u = r.user();
            Couple c = st.couple(u);
            double gain = Store.r2(u.likeGain + u.shareGain);
            if (gain <= 0) throw fail("没有可领取的奖励");
            st.entry(c, u, gain, null, 3);
            st.bill(c, u, gain, "助力奖励", 3);
            u.likeGain = u.shareGain = 0;
            u.likeGainCount = u.shareGainCount = 0;
            return m("amount", gain);
        });
    }

    /** The couple's account; date, when it is one, is the day whose eve counts as "yesterday". */
    static Map<String, Object> account(Store st, User u, String date) {
        Couple c = u.couple;
        if (c == null || c.matchDate == null) {
            return m("account_d_t_o", m("amount", 0, "yesterday_topup_amount", 0, "yesterday_avg_topup_amount", 0, "status", 0, "least_amount", "0"));
        }
        LocalDate day = st.dayOr(date).minusDays(1);
        double wishes = st.wishes.stream().filter(w -> w.couple == c && w.status >= 0).mapToDouble(st::saved).sum();
        double yesterday = st.deposits(c, day);
        return m("account_d_t_o", m("amount", Store.r2(st.fund(c) + wishes), "yesterday_topup_amount", yesterday,
                "yesterday_avg_topup_amount", Store.r2(yesterday / 2), "topup_amount", yesterday, "status", c.activated ? 1 : 0,
                "least_amount", Store.money(c.contract.creatorAmount)));
    }

    private HomeRoutes() {
    }
}
