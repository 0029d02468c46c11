package app.zalletix.a15817.sdk.IM;

import android.view.View;
import android.widget.TextView;

/** Shows an unread-message count on a badge: hidden at 0, "99+" above 99. */
public class UnReadHelper {
    private final TextView badge;
    /**
     * This stays false until setAutoRefresh is called.
     */
    private boolean autoRefresh;

    public UnReadHelper(TextView badge) {
        this.badge = badge;
    }

    /** Whether the chat connection updates this badge as messages arrive. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setUnReadCount(int count) {
        // Zero and negative counts hide the badge.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden. A count of 99 shows "99" and 150 shows
        // "99+".
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
