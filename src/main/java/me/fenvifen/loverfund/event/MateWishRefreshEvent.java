package me.fenvifen.loverfund.event;

/**
 * Posted when the wish lists of the couple changed.
 */
public class MateWishRefreshEvent {
}
