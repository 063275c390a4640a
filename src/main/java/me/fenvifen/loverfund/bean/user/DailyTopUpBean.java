/*
 * Holds one day's top-up status, its date string and an int has_diary flag.
 */
package me.fenvifen.loverfund.bean.user;

public class DailyTopUpBean {
    public int status;
    public String topup_date;
    public int has_diary;
}
