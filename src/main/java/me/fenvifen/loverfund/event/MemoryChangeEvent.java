package me.fenvifen.loverfund.event;

/**
 * Posted when an anniversary changes; type 520 means it was deleted.
 */
public class MemoryChangeEvent {
    private int type;

    public MemoryChangeEvent() {
    }

    public MemoryChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
