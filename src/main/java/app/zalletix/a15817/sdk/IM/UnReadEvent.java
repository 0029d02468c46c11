package app.zalletix.a15817.sdk.IM;

/** The count of unread chat messages changed (clear: all were read). */
public class UnReadEvent {
    /**
     * Both fields are fixed when the event is made.
     */
    private final boolean clear;
    private final int count;

    public UnReadEvent(boolean clear, int count) {
        this.clear = clear;
        this.count = count;
    }

    public boolean isClear() {
        return clear;
    }

    public int getCount() {
        return count;
    }
}
