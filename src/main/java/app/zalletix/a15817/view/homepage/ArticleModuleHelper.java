/*
 * createView must run before setData, because setData uses the switch view and activity that
 * createView stores. The "more" button starts ActivityNewsActivity with a flag that is true only
 * when shopActiveNum is above zero. setData links the rotating titles to their articles.
 */
package app.zalletix.a15817.view.homepage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.homepage.ArticleInfoBean;
import app.zalletix.a15817.view.customView.VerticalSwitchTextView;

/**
 * Builds the article module of the modular home: the articles' titles in turn (a tap opens the one
 * shown) and "more", which opens the store's activity news (asking it to refresh when some are new).
 */
public class ArticleModuleHelper {
    private BaseActivity activity;
    private VerticalSwitchTextView switchTextView;

    public View createView(final BaseActivity activity, final int shopActiveNum) {
        this.activity = activity;
        // Inflated with no parent, so the caller adds the returned view to its own container.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_hotnews_home, null);
        switchTextView = (VerticalSwitchTextView) view.findViewById(R.id.hot_news_message_tv);
        view.findViewById(R.id.hot_news_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityNewsActivity.class);
                // Example: shopActiveNum 3 sends true and shopActiveNum 0 sends false.
                intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", shopActiveNum > 0);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    public void setData(final List<ArticleInfoBean> articles) {
        switchTextView.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
            @Override
            public void showNext(int viewId) {
            }

            @Override
            public void onItemClick(int index) {
                // The index comes from the switch view and is used directly on the list passed to
                // setData, so that list must stay in the order of the titles shown.
                GoodsNavigator.openArticle(activity, articles.get(index).getItemWikipediaId());
            }
        });
        // The view gets a copy while the click listener keeps the caller's list, so the caller
        // must not reorder or shrink that list afterwards.
        switchTextView.setTextContent(new ArrayList<ArticleInfoBean>(articles));
    }
}
