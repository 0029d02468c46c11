/*
 * Generated ButterKnife binder for FoundNewFragment. bind looks up the pull-to-refresh list and
 * the layout that wraps it in source by id, casts each view to its field's type and stores it on
 * the target. unbind clears both fields again.
 */
package app.zalletix.a15817.view.found;

import android.widget.LinearLayout;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;

import com.u1city.module.pulltorefresh.PullToRefreshListView;

public class FoundNewFragment$$ViewBinder<T extends app.zalletix.a15817.view.found.FoundNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing, so the
    // layout must contain both views.
    target.fragmentFoundUpdateCustomerPtr = finder.castView(finder.findRequiredView(source, R.id.fragment_found_update_customer_ptr, "field 'fragmentFoundUpdateCustomerPtr'"), R.id.fragment_found_update_customer_ptr, "field 'fragmentFoundUpdateCustomerPtr'");
    target.fragmentFoundUpdateCustomerLl = finder.castView(finder.findRequiredView(source, R.id.fragment_found_update_customer_ll, "field 'fragmentFoundUpdateCustomerLl'"), R.id.fragment_found_update_customer_ll, "field 'fragmentFoundUpdateCustomerLl'");
  }

  @Override
  public void unbind(T target) {
    target.fragmentFoundUpdateCustomerPtr = null;
    target.fragmentFoundUpdateCustomerLl = null;
  }
}
