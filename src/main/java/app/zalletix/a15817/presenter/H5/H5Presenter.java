package app.zalletix.a15817.presenter.H5;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15817.view.web.WebActivity;

/** Opens web (H5) pages of the shop. */
public class H5Presenter {
    private final Context context;

    public H5Presenter(Context context) {
        this.context = context;
    }

    /** Opens the page at url in the web screen, titled title. */
    public void openLink(String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        // The context must be able to start an activity. No FLAG_ACTIVITY_NEW_TASK is added here.
        context.startActivity(intent);
    }
}
