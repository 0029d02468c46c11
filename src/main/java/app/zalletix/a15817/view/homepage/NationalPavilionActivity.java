package app.zalletix.a15817.view.homepage;

import com.u1city.module.base.BaseActivity;

/** The country pavilion / module goods list of the full app, in no file here: opens with storeId and CountryId, or ModularId, nothing more. */
public class NationalPavilionActivity extends BaseActivity {
}
