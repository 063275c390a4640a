/*
 * Holds withdrawal settings: a withdrawal count, a maximum withdrawal amount and a service fee.
 */
package me.fenvifen.loverfund.bean.drawmoney;

public class AccountConfigBean {

    public AccountConfigInfoBean account_config_d_t_o;

    public class AccountConfigInfoBean {
        public int withdraw_count;
        public double max_withdraw;
        public double service_fee;
    }
}
