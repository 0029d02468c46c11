/*
 * Wires GetMapAddressesActivity's annotated fields to views looked up by id in the source. Clicks
 * on the back button, the cancel text and the location icon all go to the activity's single
 * onClick, which tells them apart by view id. bind must run before any of those fields are used,
 * and unbind sets all eight back to null.
 */
package app.zalletix.a15817.view.found;

import android.view.View;

import app.zalletix.a15817.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GetMapAddressesActivity$$ViewBinder<T extends GetMapAddressesActivity >  implements ButterKnife.ViewBinder<T> {
   

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		 
		View view;
		// findRequiredView fails when the id is absent from the layout; the quoted text names the
		// field and method for that error message.
		view = finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
		target.backIb = finder.castView(view, R.id.ibt_back, "field 'backIb'");
		// The debouncing listener ignores further clicks until its re-enable step has run on the
		// main thread, so a quick double tap reaches onClick once.
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View view ) {
				target.onClick( view );
			}
		} );
		view = finder.findRequiredView(source, R.id.title_search_cancel_tv, "field 'cancelTv' and method 'onClick'");
		target.cancelTv = finder.castView(view, R.id.title_search_cancel_tv, "field 'cancelTv'");
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View view ) {
				target.onClick( view );
			}
		} );
		target.inputTv = finder.castView(finder.findRequiredView(source, R.id.input_edittext, "field 'inputTv'"), R.id.input_edittext, "field 'inputTv'");
		// lvRl and mapRl are declared as plain Views, so no cast is needed.
		target.lvRl = finder.findRequiredView(source, R.id.activity_get_map_top_rl, "field 'lvRl'");
		target.searchTopLv = finder.castView(finder.findRequiredView(source, R.id.get_map_search_lv, "field 'searchTopLv'"), R.id.get_map_search_lv, "field 'searchTopLv'");
		target.mapRl = finder.findRequiredView(source, R.id.activity_get_map_rl, "field 'mapRl'");
		target.map = finder.castView(finder.findRequiredView(source, R.id.get_map_top_map_mv, "field 'map'"), R.id.get_map_top_map_mv, "field 'map'");
		view = finder.findRequiredView(source, R.id.activity_get_map_location_iv, "field 'locationIv' and method 'onClick'");
		target.locationIv = finder.castView(view, R.id.activity_get_map_location_iv, "field 'locationIv'");
		view.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View view ) {
				target.onClick( view );
			}
		} );
	}

	/**
	 * Runs from ButterKnife.unbind in the activity's onDestroy, after map.onDestroy has already
	 * used the map field; nothing may read these fields afterwards.
	 */
	@Override
	public void unbind( T target ) {
		target.backIb = null;
		target.cancelTv = null;
		target.inputTv = null;
		target.lvRl = null;
		target.searchTopLv = null;
		target.mapRl = null;
		target.map = null;
		target.locationIv = null;
	}
}
