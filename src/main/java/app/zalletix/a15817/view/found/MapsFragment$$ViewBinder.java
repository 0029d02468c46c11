/*
 * Binds the fragment_map_lv view to MapsFragment.mapValueLv when ButterKnife.bind runs, failing if
 * the layout lacks it, and clears the field on unbind.
 */
package app.zalletix.a15817.view.found;

import android.view.View;
import android.widget.ListView;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;

public class MapsFragment$$ViewBinder<T extends MapsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_map_lv, "field 'mapValueLv'");
    target.mapValueLv = finder.castView(view, R.id.fragment_map_lv, "field 'mapValueLv'");
  }

  @Override public void unbind(T target) {
    target.mapValueLv = null;
  }
}
