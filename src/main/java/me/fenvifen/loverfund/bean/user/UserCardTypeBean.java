package me.fenvifen.loverfund.bean.user;

/**
 * type uses the same codes as UserInfo.type. invite_type has no codes stated here.
 */
public class UserCardTypeBean {

    //0: 为“未绑定用户”, 1: 为“对方未注册”用户 2: 正常绑定状态, 3:邀请了但对方手机号未注册, 4:被邀请未接受
    public int type;
    public int invite_type;
}
