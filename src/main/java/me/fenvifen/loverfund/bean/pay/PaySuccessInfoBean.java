/*
 * Groups a timestamp string, a day count, and two lists: one of top-up entries and one of wish
 * payment entries.
 */
package me.fenvifen.loverfund.bean.pay;

import java.util.ArrayList;

public class PaySuccessInfoBean {
    public String now_time;
    public ArrayList<AchievementInfoBean> topup_payment_d_t_o_s;
    public ArrayList<WishPaymentDetailBean> wish_payment_d_t_o_s;
    public int day;
}
