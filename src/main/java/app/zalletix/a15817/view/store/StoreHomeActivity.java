package app.zalletix.a15817.view.store;

import com.u1city.module.base.BaseActivity;

/** A store's home page, opened by GoodsNavigator.openStore; its content is in no file. */
public class StoreHomeActivity extends BaseActivity {
}
