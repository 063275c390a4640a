package me.fenvifen.loverfund.bean.user;

/**
 * One top-up entry: who paid, when, and how much.
 */
public class UserDailySaveDetailBean {

    //wish_topup_type 打赏类型:1：普通充值，2:兑换心愿，3:奖励心愿
    public int wish_topup_type;
    public String user_img;
    //daily_topup_status 0:=满足条件显示已打赏，1:= 已打赏按金额判断满足条件显示已打赏，2:= 未打赏，3:= 忽略
    public int daily_topup_status;
    public String user_name;
    public String gmt_created;
    public double amount;
}
