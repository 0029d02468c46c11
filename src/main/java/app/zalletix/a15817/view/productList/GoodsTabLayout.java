/*
 * Keeps a row of text tabs in a horizontal scroll view in step with a ViewPager. setViewPager
 * builds one tab per page from the adapter's titles and listens for page changes, recolouring the
 * tabs and notifying the listener each time. Tabs are built only in setViewPager, so the pager's
 * adapter must be set first, and later changes to the page count leave the strip as it was. A tap
 * on another tab only moves the pager; the listener hears about it through onPageSelected.
 */
package app.zalletix.a15817.view.productList;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;

/**
 * A scrolling strip of the pager's page titles: the current page's title is in the main colour; a
 * tap moves the pager there, and the listener hears each page selected, by a tap or a swipe
 * (onTabReselect on a tap of the current one).
 */
public class GoodsTabLayout extends HorizontalScrollView {
    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    /**
     * The scroll view's only child; a tab's child index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public GoodsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The page listener is added and never removed, so it stays on this pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }
        });
        buildTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Counts the built tabs; this is 0 before setViewPager.
     */
    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = getResources().getDimensionPixelSize(R.dimen.goods_tab_padding);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab leaves the pager where it is, so only onTabReselect
                    // reports it. Any other tab goes through setCurrentItem and then
                    // onPageSelected.
                    if (viewPager.getCurrentItem() == position) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Colours the tabs once at build time, since onPageSelected does not fire for the page
        // already showing.
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The tab whose index equals the current item gets main_color; every other tab gets
            // dark_text_color.
            tab.setTextColor(getResources().getColor(i == viewPager.getCurrentItem()
                    ? R.color.main_color : R.color.dark_text_color));
        }
    }
}
