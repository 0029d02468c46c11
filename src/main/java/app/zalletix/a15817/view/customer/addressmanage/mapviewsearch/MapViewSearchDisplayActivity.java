package app.zalletix.a15817.view.customer.addressmanage.mapviewsearch;

import com.u1city.module.base.BaseActivity;

/** The screen of the map search of a delivery place (extras mapInfo, quickDeliveryAlias) of the full app, in no file here: opens, nothing more. */
public class MapViewSearchDisplayActivity extends BaseActivity {
}
