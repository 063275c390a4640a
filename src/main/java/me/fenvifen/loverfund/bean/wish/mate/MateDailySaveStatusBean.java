/*
 * One day's save state for a matched wish: a date string and an integer status.
 */
package me.fenvifen.loverfund.bean.wish.mate;

public class MateDailySaveStatusBean {
    public String topup_date;
    public int status;
}
