/*
 * Carries a single integer daily top-up status field.
 */
package me.fenvifen.loverfund.bean.user;

public class UserDailySaveStatusBean {
    public int daily_topup_status;
}
