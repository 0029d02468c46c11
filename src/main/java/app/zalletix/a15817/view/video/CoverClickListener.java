package app.zalletix.a15817.view.video;

/** Told when the cover picture of a VideoLayout is tapped. */
public interface CoverClickListener {
    /**
     * This takes no arguments, so a listener shared by several layouts cannot tell which one was
     * tapped.
     */
    void onCoverClick();
}
