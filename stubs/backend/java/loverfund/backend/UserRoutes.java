// Backend stand-in: env/version, splash ad, users and verify codes, mates and invite codes,
// contracts and their changes, notifications, feedback and the realized-wish popup.
package loverfund.backend;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import loverfund.backend.BackendServer.Req;
import loverfund.backend.Store.Change;
import loverfund.backend.Store.Contract;
import loverfund.backend.Store.Couple;
import loverfund.backend.Store.Notice;
import loverfund.backend.Store.User;

import static loverfund.backend.Store.fail;
import static loverfund.backend.Store.fmt;
import static loverfund.backend.Store.m;

final class UserRoutes {

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("/common/env/get", r -> m("env", st.env, "version", st.serverVersion));
        s.on("/common/version/get", r -> m("is_update", st.forceUpdate, "newest_version", st.newestVersion, "content", st.updateContent));
        s.on("/activity/advertising/get", r -> st.ad == null ? m() : m("splash_screen_ad_d_t_o", st.ad));

        s.on("/common/verify_code/send", r -> {
            String mobile = mobile(r), op = r.s("operate_type");
            boolean known = st.user(mobile) != null;
            switch (op) {
                case "register":
                case "thirdpartyRegister":
                    if (known) throw fail("该手机号已注册");
                    break;
                case "resetPassword":
                case "thirdpartyBinding":
                    if (!known) throw fail("该手机号未注册");
                    break;
                default:
                    throw fail("操作类型错误");
            }
            st.sendCode(mobile, op);
            return m();
        });
        s.on("/user/is_register", r -> m("is_register", st.user(mobile(r)) == null ? 0 : 1));
        s.on("/user/register", r -> {
            String mobile = mobile(r), op = r.s("operate_type");
            if (!op.equals("register") && !op.equals("thirdpartyRegister")) throw fail("操作类型错误");
            String password = r.need("password", "请输入密码");
            st.checkCode(mobile, op, r.s("verify_code"));
            if (st.user(mobile) != null) throw fail("该手机号已注册");
            User u = new User();
            u.id = st.next();
            u.mobile = mobile;
            u.password = password;
            u.nick = r.s("nick_name").isEmpty() ? "恋人" + mobile.substring(7) : r.s("nick_name");
            u.img = r.s("img_url").isEmpty() ? null : r.s("img_url");
            u.created = st.now();
            st.users.add(u);
            if (op.equals("thirdpartyRegister")) bind(r, u);
            return st.login(u, r.s("registration_id"));
        });
        s.on("/user/thirdparty/register", r -> {
            String mobile = mobile(r);
            st.checkCode(mobile, "thirdpartyBinding", r.s("verify_code"));
            User u = st.user(mobile);
            if (u == null) throw fail("该手机号未注册");
            bind(r, u);
            return st.login(u, r.s("registration_id"));
        });
        s.on("/user/thirdparty/login", r -> {
            User u = st.thirdParty.get(r.s("thirdparty_type") + ":" + r.need("thirdparty_no", "授权失败"));
            return u == null ? m() : st.login(u, r.s("registration_id"));
        });
        s.on("/user/login", r -> {
            User u = st.user(mobile(r));
            if (u == null) throw fail("该手机号未注册");
            if (!u.password.equals(r.need("password", "请输入密码"))) throw fail("密码错误");
            return st.login(u, r.s("registration_id"));
        });
        s.on("/user/forget/resetpwd", r -> {
            String mobile = mobile(r), password = r.need("password", "请输入新密码");
            st.checkCode(mobile, "resetPassword", r.s("verify_code"));
            User u = st.user(mobile);
            if (u == null) throw fail("该手机号未注册");
            u.password = password;
            return st.login(u, r.s("registration_id"));
        });
        s.on("/user/modifypwd", r -> {
            User u = r.user();
            if (!u.mobile.equals(r.s("mobile"))) throw fail("手机号不正确");
            if (!u.password.equals(r.s("origin_password"))) throw fail("原密码错误");
            u.password = r.need("new_password", "请输入新密码");
            return m("user", st.info(u));
        });
        s.on("/user/ext_info/get", r -> m("user", st.info(r.user())));
        s.on("/user/info/get", r -> m("user", st.info(r.user())));
        s.on("/user/ext_info/modify", r -> {
            User u = r.user();
            if (r.l("user_ext_id") != u.id) throw fail("用户信息不存在");
            if (r.f.containsKey("nick_name")) u.nick = r.need("nick_name", "昵称不能为空");
            if (r.f.containsKey("sex")) u.sex = r.i("sex");
            if (r.f.containsKey("birthday")) u.birthday = r.s("birthday");
            if (!r.s("cur_img_url").isEmpty()) u.img = r.s("cur_img_url");
            return m();
        });
        s.on("/user/logout", r -> {
            r.user();
            st.tokens.get(r.token).dead = 40092;
            return m();
        });
        s.on("/user/suggest", r -> {
            Store.Suggestion g = new Store.Suggestion();
            g.id = st.next();
            g.user = r.user();
            g.text = r.need("suggestion", "请输入反馈内容");
            g.created = st.now();
            st.suggestions.add(g);
            return m();
        });
        s.on("/user/suggestion/list", r -> {
            User u = r.user();
            List<Store.Suggestion> mine = st.suggestions.stream().filter(g -> g.user == u).collect(Collectors.toList());
            return m("pagination_d_t_o", m("total_count", mine.size(), "datas", Store.page(mine, r)
                    .stream().map(g -> m("id", g.id, "user_id", u.id, "suggestion", g.text, "status", 0, "source", 1,
                            "gmt_created", fmt(g.created), "gmt_modified", fmt(g.created))).collect(Collectors.toList())));
        });

        s.on("/mate/contract/add", r -> {
            User u = r.user();
            if (st.contractOf(u) != null) throw fail("契约已存在");
            Contract c = new Contract();
            c.id = st.next();
            c.creator = u;
            amounts(r, c);
            c.created = c.modified = st.now();
            u.contract = c;
            return m("id", c.id);
        });
        s.on("/mate/contract/modify", r -> {
            User u = r.user();
            Contract c = st.contractOf(u);
            if (c == null || c.id != r.l("user_contract_id")) throw fail("契约不存在");
            if (c.creator != u) throw fail("只有发起人可以修改契约");
            if (c.confirmed) throw fail("契约已生效，请申请修改契约金额");
            amounts(r, c);
            c.modified = st.now();
            return m();
        });
        s.on("/mate/contract/get", r -> {
            Contract c = st.contractOf(r.user());
            return c == null ? m() : m("user_contract_d_t_o", m("id", c.id, "sort", 0, "creator", c.creator.id,
                    "contract_desc", c.desc, "creator_agree_amount", c.creatorAmount, "receiver_agree_amount", c.receiverAmount,
                    "delete_mark", 1, "gmt_created", fmt(c.created), "gmt_modified", fmt(c.modified)));
        });
        s.on("/mate/contract/is_edit", r -> {
            User u = r.user();
            Contract c = st.contractOf(u);
            return m("is_edit", u.couple != null && u.couple.invitee == u && !c.confirmed ? 1 : 0,
                    "user_type", c == null || c.creator == u ? 0 : 1);
        });
        s.on("/mate/invite_code/generate", r -> {
            User u = r.user();
            if (st.contractOf(u) == null) throw fail("请先设置契约");
            while (u.inviteCode == null) {
                String code = String.valueOf(100000 + (long) (Math.random() * 900000));
                if (st.users.stream().noneMatch(o -> code.equals(o.inviteCode))) u.inviteCode = code;
            }
            return m("invite_code", u.inviteCode);
        });
        s.on("/mate/invite_code/connect", r -> {
            User u = r.user();
            String code = String.valueOf(r.l("invite_code"));
            User inviter = st.users.stream().filter(o -> code.equals(o.inviteCode)).findFirst().orElse(null);
            if (u.couple != null) throw fail("你已经有恋人了");
            if (inviter == null) throw fail("邀请码不存在");
            if (inviter == u) throw fail("不能输入自己的邀请码");
            if (inviter.couple != null) throw fail("对方已经有恋人了");
            Couple c = new Couple();
            c.id = st.next();
            c.inviter = inviter;
            c.invitee = u;
            c.contract = inviter.contract;
            c.contract.receiver = u;
            inviter.couple = u.couple = c;
            inviter.inviteCode = u.inviteCode = null;
            u.contract = null;
            st.couples.add(c);
            st.notice(inviter, 0, u.nick + " 接受了你的邀请，等待TA确认契约", c.id, u);
            return m();
        });
        s.on("/mate/contract/confirm", r -> {
            User u = r.user();
            Couple c = st.couple(u);
            if (c.contract.id != r.l("contract_id")) throw fail("契约不存在");
            if (c.contract.confirmed) throw fail("契约已确认");
            if (c.invitee != u) throw fail("请等待对方确认契约");
            c.contract.confirmed = true;
            c.contract.modified = c.matchDate = st.now();
            st.anniversary(c, "我们在一起啦", st.today(), 0).isDefault = 0;
            st.notice(c.inviter, 0, u.nick + " 确认了契约，你们在一起啦", c.id, u);
            return m();
        });
        s.on("/mate/contract/changes/get", r -> m("contract_amount", st.bound(r.user()).contract.creatorAmount));
        s.on("/mate/contract/change", r -> {
            User u = r.user();
            Couple c = st.bound(u);
            double amount = r.d("contract_amount");
            if (amount < 5.2) throw fail("契约金额不能低于5.2元");
            if (amount == c.contract.creatorAmount) throw fail("契约金额没有变化");
            Change ch = st.changes.stream().filter(x -> x.requester == u && x.status == 0 && x.contract == c.contract)
                    .findFirst().orElseGet(() -> {
                        Change x = new Change();
                        x.id = st.next();
                        x.contract = c.contract;
                        x.requester = u;
                        st.changes.add(x);
                        return x;
                    });
            ch.origin = c.contract.creatorAmount;
            ch.target = Store.r2(amount);
            ch.created = st.now();
            st.notice(c.other(u), 0, u.nick + " 申请把契约金额改为 " + Store.money(amount) + " 元", ch.id, u);
            return m();
        });
        s.on("/mate/contract/audit", r -> {
            User u = r.user();
            Change ch = st.changes.stream().filter(x -> x.id == r.l("id") && x.status == 0).findFirst().orElse(null);
            if (ch == null || u.couple == null || ch.contract != u.couple.contract) throw fail("申请不存在或已处理");
            if (ch.requester == u) throw fail("需要对方审核");
            int status = r.i("status");
            if (status != 1 && status != 2) throw fail("参数错误: status");
            ch.status = status;
            if (status == 1) {
                ch.contract.creatorAmount = ch.contract.receiverAmount = ch.target;
                ch.contract.modified = st.now();
            }
            st.notice(ch.requester, 0, u.nick + (status == 1 ? " 同意了" : " 拒绝了") + "契约金额的修改", ch.id, u);
            return m();
        });
        s.on("/mate/break_up", r -> {
            User u = r.user();
            Couple c = st.couple(u);
            User mate = c.other(u);
            u.couple = mate.couple = null;
            c.inviter.contract = null;
            st.changes.stream().filter(x -> x.contract == c.contract && x.status == 0).forEach(x -> x.status = 2);
            st.notice(mate, 0, u.nick + " 解除了你们的关系", c.id, u);
            return m();
        });

        s.on("/notification/list", r -> {
            List<Notice> mine = notices(st, r.user());
            return m("pagination_d_t_o", m("total_count", mine.size(), "datas", Store.page(mine, r)
                    .stream().map(n -> m("id", n.id, "type", n.type, "status", n.status, "notify_content", n.content,
                            "notification_content_id", n.contentId, "user_id", n.user.id,
                            "notification_user_id", n.from == null ? 0 : n.from.id, "gmt_created", fmt(n.created)))
                    .collect(Collectors.toList())));
        });
        s.on("/notification/count", r -> m("unread_count", notices(st, r.user()).stream().filter(n -> n.status == 0).count()));
        s.on("/notification/modify", r -> {
            User u = r.user();
            notices(st, u).stream().filter(n -> n.id == r.l("notification_id")).findFirst()
                    .orElseThrow(() -> fail("消息不存在")).status = 1;
            return m();
        });
        s.on("/notification/clear", r -> {
            notices(st, r.user()).forEach(n -> n.status = 1);
            return m();
        });

        s.on("/homepage/wish_realize/list", r -> {
            User u = r.user();
            return m("datas", st.wishes.stream().filter(w -> w.realizeUnread.contains(u.id))
                    .map(w -> st.wishInfo(w, u)).collect(Collectors.toList()));
        });
        s.on("/homepage/wish_realize/read", r -> {
            User u = r.user();
            st.wishes.forEach(w -> w.realizeUnread.remove(u.id));
            return m();
        });
    }

    private static String mobile(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return mobile;
    }

    private static void bind(Req r, User u) {
        String key = r.s("thirdparty_type") + ":" + r.need("thirdparty_no", "授权失败");
        User other = r.st.thirdParty.get(key);
        if (other != null && other != u) throw fail("该账号已绑定其他手机号");
        r.st.thirdParty.put(key, u);
        if (u.img == null && !r.s("img_url").isEmpty()) u.img = r.s("img_url");
    }

    private static void amounts(Req r, Contract c) {
        double amount = r.d("creator_agree_amount");
        if (amount < 5.2) throw fail("契约金额不能低于5.2元");
        c.creatorAmount = Store.r2(amount);
        c.receiverAmount = Store.r2(r.d("receiver_agree_amount"));
        c.desc = r.s("user_contract");
    }

    private static List<Notice> notices(Store st, User u) {
        return st.notices.stream().filter(n -> n.user == u).sorted(Comparator.comparing((Notice n) -> n.created).reversed()
                .thenComparing(n -> -n.id)).collect(Collectors.toList());
    }

    private UserRoutes() {
    }
}
