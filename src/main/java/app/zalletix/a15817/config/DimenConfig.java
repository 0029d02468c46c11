package app.zalletix.a15817.config;

import android.content.res.Resources;

/** Sizes shared by the app's screens, in pixels. */
public class DimenConfig {
    /** Space between a centred dialog and each side of the screen (40dp). */
    public static final int dialogMargin = (int) (40 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
}
