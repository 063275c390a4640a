package me.fenvifen.loverfund.event;

/**
 * Posted when the user's profile changed, so the me tab reloads it.
 */
public class MeRefreshEvent {
}
