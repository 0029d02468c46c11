package app.zalletix.a15817.model.logic.tag;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The trade-type tags drawn on goods pictures: type 1 (bonded) and type 2 (direct mail from
 * abroad), their picture URLs as the business set them at sign-in, and their sizes.
 */
public class GoodsTagModel {
    /**
     * This name must match the prefs file the sign-in writes the tag URLs to. Renaming it here
     * alone makes both getters return "".
     */
    private static final String PREFS = "display_mode";

    private final Context context;

    public GoodsTagModel(Context context) {
        this.context = context;
    }

    public String getFirstTagUrl() {
        // Returns "" when the key was never written. An empty URL means no tag is shown.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("tradeTypeOneTag", "");
    }

    public String getSecondTagUrl() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("tradeTypeTwoTag", "");
    }

    public void applyFirstTagLayout(ViewGroup.LayoutParams params) {
        params.width = dp(36);
        params.height = dp(16);
    }

    public void applySecondTagLayout(ViewGroup.LayoutParams params) {
        params.width = dp(48);
        params.height = dp(16);
    }

    private int dp(int dp) {
        // Rounds dp times density. For example, at density 2.75, 36dp gives 99px and 16dp gives
        // 44px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
