/*
 * Holds a list of per-day top-up records, one UserDailyTopUpBean each.
 */
package me.fenvifen.loverfund.bean.home;

import java.util.ArrayList;

public class DailyTopUPBean {
    public ArrayList<UserDailyTopUpBean> user_daily_topup_d_t_o_s;
}
