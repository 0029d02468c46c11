/*
 * Connects the fragment's sixteen view fields to views in its inflated layout, and later clears
 * them. bind looks up each id with findRequiredView and casts the view where the field is narrower
 * than View. It also puts debounced click listeners on the search bar and the empty-state button,
 * and both listeners forward to the fragment's onClick. unbind nulls the same sixteen fields, so
 * the fragment must not read them after that.
 */
package app.zalletix.a15817.view.productList;

import android.view.View;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsClassFragment$$ViewBinder<T extends GoodsClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and is used in the error raised when the layout lacks this
    // id, so a missing view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToGoodsShowRcy'");
    // castView narrows the found View to the field's declared type, here the pull-to-refresh list.
    target.mPullToGoodsShowRcy = finder.castView(view, R.id.pull_to_refresh_recycler_view, "field 'mPullToGoodsShowRcy'");
    view = finder.findRequiredView(source, R.id.fragment_goods_operate_ll, "field 'operateLl'");
    // Fields declared as plain View take the found view directly, without a cast.
    target.operateLl = view;
    view = finder.findRequiredView(source, R.id.fragment_goods_new_type_rl, "field 'categoryIndicatorRl'");
    target.categoryIndicatorRl = view;
    view = finder.findRequiredView(source, R.id.fragment_goods_new_type_Tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.fragment_goods_new_type_Tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.fragment_goods_new_type_indicator_v, "field 'typeIndicator'");
    target.typeIndicator = view;
    view = finder.findRequiredView(source, R.id.fragment_goods_new_brand_rl, "field 'brandIndicatorRl'");
    target.brandIndicatorRl = view;
    view = finder.findRequiredView(source, R.id.fragment_goods_new_brand_Tv, "field 'brandTv'");
    target.brandTv = finder.castView(view, R.id.fragment_goods_new_brand_Tv, "field 'brandTv'");
    view = finder.findRequiredView(source, R.id.fragment_goods_new_brand_indicator_v, "field 'brandIndicator'");
    target.brandIndicator = view;
    view = finder.findRequiredView(source, R.id.fragment_goods_new_lv, "field 'leftLv'");
    target.leftLv = finder.castView(view, R.id.fragment_goods_new_lv, "field 'leftLv'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pB'");
    target.pB = finder.castView(view, R.id.pb_loading, "field 'pB'");
    view = finder.findRequiredView(source, R.id.title_search_btn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.title_search_btn, "field 'searchBtn'");
    // This one view both fills a field and takes a click listener, which is why its description
    // names both the field and onClick.
    view = finder.findRequiredView(source, R.id.title_search_rl, "field 'searchRl' and method 'onClick'");
    target.searchRl = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the search bar
    // opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_goods_new_type_indicator_ll, "field 'indicatorLl'");
    target.indicatorLl = view;
    view = finder.findRequiredView(source, R.id.fragment_goods_new_rl, "field 'firstRl'");
    target.firstRl = view;
    view = finder.findRequiredView(source, R.id.goods_category_empty_rl, "field 'emptyRl'");
    target.emptyRl = view;
    // The listener below is set on the found view, which is the same object that was stored in
    // emptyBtn.
    view = finder.findRequiredView(source, R.id.goods_category_empty_bt, "field 'emptyBtn' and method 'onClick'");
    target.emptyBtn = finder.castView(view, R.id.goods_category_empty_bt, "field 'emptyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Every field set in bind is nulled here, so the fragment does not keep the views alive after
   * its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mPullToGoodsShowRcy = null;
    target.operateLl = null;
    target.categoryIndicatorRl = null;
    target.typeTv = null;
    target.typeIndicator = null;
    target.brandIndicatorRl = null;
    target.brandTv = null;
    target.brandIndicator = null;
    target.leftLv = null;
    target.pB = null;
    target.searchBtn = null;
    target.searchRl = null;
    target.indicatorLl = null;
    target.firstRl = null;
    target.emptyRl = null;
    target.emptyBtn = null;
  }
}
