/*
 * Holds a list of daily average top-up entries.
 */
package me.fenvifen.loverfund.bean.home;

import java.util.ArrayList;

public class AverageTopUpBean {
    public ArrayList<DayAvgTopupConfigBean> day_avg_topup_config_d_t_o_s;
}
