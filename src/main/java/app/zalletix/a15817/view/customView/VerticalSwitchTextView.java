/*
 * Runs one Runnable that reschedules itself every INTERVAL. Each run moves the index forward,
 * wraps it at the end of the list, shows that title and calls showNext with the view's id. A tap
 * reports the index currently shown. setTextContent resets to the first title and restarts the
 * timer; detaching stops it.
 */
package app.zalletix.a15817.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.zalletix.a15817.model.javabean.homepage.ArticleInfoBean;

/** Shows the articles' titles one after another, a new one every few seconds; a tap reports the one shown. */
public class VerticalSwitchTextView extends TextView implements View.OnClickListener {
    /**
     * The delay between titles, in milliseconds.
     */
    private static final long INTERVAL = 3000;

    public interface VerticalSwitchTextViewCbInterface {
        void showNext(int viewId);

        void onItemClick(int index);
    }

    private ArrayList<ArticleInfoBean> articles = new ArrayList<ArticleInfoBean>();
    private VerticalSwitchTextViewCbInterface cbInterface;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 articles nothing changes, yet the Runnable keeps rescheduling itself.
            // With 3 articles, index 2 wraps to 0.
            if (articles.size() > 1) {
                index = (index + 1) % articles.size();
                setText(articles.get(index).getTitle());
                if (cbInterface != null) {
                    cbInterface.showNext(getId());
                }
            }
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCbInterface(VerticalSwitchTextViewCbInterface cbInterface) {
        this.cbInterface = cbInterface;
    }

    public void setTextContent(ArrayList<ArticleInfoBean> articles) {
        this.articles = articles == null ? new ArrayList<ArticleInfoBean>() : articles;
        index = 0;
        setText(this.articles.isEmpty() ? "" : this.articles.get(0).getTitle());
        // The pending run is removed before posting, so repeated calls never leave two chains
        // running that would advance twice per interval.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    public void onClick(View v) {
        // The size check covers an empty list, where the index is 0 and the size is 0.
        if (cbInterface != null && index < articles.size()) {
            cbInterface.onItemClick(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the chain; only a later setTextContent starts it again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
