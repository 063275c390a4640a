/*
 * Per-day record pairing a date string with integer status and diary flags.
 */
package me.fenvifen.loverfund.bean.home;

public class UserDailyTopUpBean {
    public String topup_date;//时间
    public int status; //每日充值状态
    public int has_diary;//是否已经写过日记
}
