package me.fenvifen.loverfund.event;

/**
 * EventBus event asking the screens to reload; the older invite dialog posts it with "login".
 */
public class RefreshEvent {
    public final String type;

    public RefreshEvent(String type) {
        this.type = type;
    }
}
