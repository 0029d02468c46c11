package app.zalletix.a15817.utils;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;

/** The app's display switches, read from its settings (resources). */
public class DisplayModeUtils {
    /** Whether the category tab shows its title area with the 分类/品牌 indicator. */
    public static boolean isTopIndicatorEnabled() {
        return App.getContext().getResources().getBoolean(R.bool.top_indicator_enabled);
    }
}
