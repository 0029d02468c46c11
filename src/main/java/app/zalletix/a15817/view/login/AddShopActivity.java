package app.zalletix.a15817.view.login;

import com.u1city.module.base.BaseActivity;

/** Adding a store to the customer's stores, opened from the found tab; its content is in no file. */
public class AddShopActivity extends BaseActivity {
}
