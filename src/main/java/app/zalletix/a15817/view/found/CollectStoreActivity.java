package app.zalletix.a15817.view.found;

import com.u1city.module.base.BaseActivity;

/** The customer's favourite stores, opened from the found tab; its content is in no file. */
public class CollectStoreActivity extends BaseActivity {
}
