/*
 * Holds one day's average top-up amount with its date string and weekday index.
 */
package me.fenvifen.loverfund.bean.home;

public class DayAvgTopupConfigBean {
    public String topup_date;
    public double avg_amount;
    public int day_sort; // 星期几,0是星期天,1是星期一,以此类推
}
