package app.zalletix.a15817.view.productList;

import com.u1city.module.base.BaseActivity;

/**
 * All brands (of one brand group: extras BrandClassId, BrandName): a screen of the full app that no
 * file holds; it opens empty.
 */
public class GoodsBrandAllActivity extends BaseActivity {
}
