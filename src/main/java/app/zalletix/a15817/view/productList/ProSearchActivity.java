package app.zalletix.a15817.view.productList;

import com.u1city.module.base.BaseActivity;

/** Goods search: a screen of the full app that no file holds; it opens empty. */
public class ProSearchActivity extends BaseActivity {
}
