/*
 * Holds the unread notification indicator as a single integer.
 */
package me.fenvifen.loverfund.bean.home;

public class NotifyCountBean {
    public int unread_count; //类型(0:无提示;1:有提示)
}
