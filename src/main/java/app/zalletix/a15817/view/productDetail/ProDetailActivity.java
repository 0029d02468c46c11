package app.zalletix.a15817.view.productDetail;

import com.u1city.module.base.BaseActivity;

/** The goods detail screen of the full app, in no file here: opens with its localItemId, nothing more. */
public class ProDetailActivity extends BaseActivity {
}
