package app.zalletix.a15817.view.homepage;

import com.u1city.module.base.BaseActivity;

/** The special sale screen of the full app, in no file here: opens, nothing more. */
public class SpecialSalesActivity extends BaseActivity {
}
