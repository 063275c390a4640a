package me.fenvifen.loverfund.event;

/**
 * Asks the home tab to reload; bid says which part.
 */
public class HomeRefreshEvent {
    private final int bid;

    public HomeRefreshEvent(int bid) {
        this.bid = bid;
    }

    public int getBid() {
        return bid;
    }
}
