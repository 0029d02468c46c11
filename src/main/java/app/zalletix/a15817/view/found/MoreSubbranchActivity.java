package app.zalletix.a15817.view.found;

import com.u1city.module.base.BaseActivity;

/** The list of all branches of the business, opened from the found tab; its content is in no file. */
public class MoreSubbranchActivity extends BaseActivity {
}
