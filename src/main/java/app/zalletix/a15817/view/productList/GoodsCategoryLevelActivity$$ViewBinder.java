/*
 * Connects GoodsCategoryLevelActivity to its inflated layout. bind looks up each required view by
 * resource id, casts it to the field's type and stores it on the activity, and hooks click
 * listeners that forward to the activity's onClick. unbind clears the same ten fields. bind has to
 * run after the layout is set, because findRequiredView fails on any id the layout lacks.
 */
package app.zalletix.a15817.view.productList;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on any subclass of the activity, so the same binder fills the fields a subclass inherits.
 */
public class GoodsCategoryLevelActivity$$ViewBinder<T extends app.zalletix.a15817.view.productList.GoodsCategoryLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a lookup failure reports which
    // binding had no view.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
    target.backIb = finder.castView(view, R.id.ibt_back, "field 'backIb'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.activity_goods_second_level_tab_tv, "field 'tabTitleTv'");
    target.tabTitleTv = finder.castView(view, R.id.activity_goods_second_level_tab_tv, "field 'tabTitleTv'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.activity_goods_second_level_view_page, "field 'goodsVp'");
    target.goodsVp = finder.castView(view, R.id.activity_goods_second_level_view_page, "field 'goodsVp'");
    view = finder.findRequiredView(source, R.id.activity_goods_second_level_all_rl, "field 'goodsAllRl' and method 'onClick'");
    // Stored without castView because goodsAllRl is declared as a plain View.
    target.goodsAllRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_goods_second_level_tab_rl, "field 'goodsTabRl'");
    target.goodsTabRl = view;
    view = finder.findRequiredView(source, R.id.activity_goods_second_level_tab, "field 'goodsTab'");
    target.goodsTab = finder.castView(view, R.id.activity_goods_second_level_tab, "field 'goodsTab'");
    view = finder.findRequiredView(source, R.id.activity_goods_second_right_layout, "field 'rootRl'");
    target.rootRl = finder.castView(view, R.id.activity_goods_second_right_layout, "field 'rootRl'");
    view = finder.findRequiredView(source, R.id.activity_goods_second_right_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.activity_goods_second_right_drawer_layout, "field 'drawerLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released with the destroyed activity; any later
    // use of these fields sees null.
    target.backIb = null;
    target.titleTv = null;
    target.tabTitleTv = null;
    target.progressBar = null;
    target.goodsVp = null;
    target.goodsAllRl = null;
    target.goodsTabRl = null;
    target.goodsTab = null;
    target.rootRl = null;
    target.drawerLayout = null;
  }
}
