/*
 * Maps the shared account summary as doubles: the total amount, yesterday's top-up figures, the
 * withdrawable amount, and the amounts held in two named funds.
 */
package me.fenvifen.loverfund.bean.drawmoney;

public class MateAccountBean {

    public MateAccountInfoBean account_d_t_o;

    public class MateAccountInfoBean {
        public double amount; // 金额
        // 昨日充值总额
        public double yesterday_topup_amount;
        // 昨日平均充值
        public double yesterday_avg_topup_amount;
        // 可提现金额
        public double un_withdraw_amount;
        // 爱心款
        public double love_fund_amount;
        // 心愿款
        public double wish_amount;
    }
}
