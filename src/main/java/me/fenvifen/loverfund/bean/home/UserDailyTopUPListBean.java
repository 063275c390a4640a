/*
 * Holds a list of daily top-up records typed as DailyTopUpBean.
 */
package me.fenvifen.loverfund.bean.home;

import java.util.ArrayList;

import me.fenvifen.loverfund.bean.user.DailyTopUpBean;

public class UserDailyTopUPListBean {
    public ArrayList<DailyTopUpBean> user_daily_topup_d_t_o_s;
}
