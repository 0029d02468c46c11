package app.zalletix.a15817.sdk.IM;

/** Asks the home to open the chat: type 1 the guide's chat, 2 the online service. */
public class ImEvent {
    /**
     * Kept as given. Nothing checks that it is 1 or 2.
     */
    private final int type;

    public ImEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
