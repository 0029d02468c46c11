package app.zalletix.a15817.view.homepage;

import com.u1city.module.base.BaseActivity;

/** The new arrivals list of the full app, in no file here: opens, nothing more. */
public class ProNewArrivalActivity extends BaseActivity {
}
