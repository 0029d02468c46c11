/*
 * Shows one web page in a full-screen WebView, with the activity title taken from the title extra
 * and the page from the url extra.
 */
package app.zalletix.a15817.view.web;

import android.os.Bundle;
import android.webkit.WebView;

import com.u1city.module.base.BaseActivity;

/** The web (H5) page screen: loads the page at EXTRA_URL, titled EXTRA_TITLE. */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Only URLs starting with http are loaded, which also covers https. A missing URL or one
        // with another scheme leaves the page blank.
        if (url != null && url.startsWith("http")) {
            webView.loadUrl(url);
        }
    }
}
