package app.zalletix.a15817.view.video;

/** Told when the playing video is double-tapped. */
public interface SpeedListener {
    /**
     * This takes no arguments; the tap position is not passed on.
     */
    void onDoubleClick();
}
