package app.zalletix.a15817.view.logistics;

import com.u1city.module.base.BaseActivity;

/** The screen of the pick-up store choice (extra storeId) of the full app, in no file here: opens, nothing more. */
public class SelfPickupActivity extends BaseActivity {
}
