package app.zalletix.a15817.view.found;

import com.u1city.module.base.BaseActivity;

/** A branch store's page, opened with its SubbranchInfoBean in extra "subbranchInfo"; its content is in no file. */
public class SubbranchInfoActivity extends BaseActivity {
}
