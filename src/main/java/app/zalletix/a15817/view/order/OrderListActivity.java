package app.zalletix.a15817.view.order;

import com.u1city.module.base.BaseActivity;

/** The order list of the full app, in no file here: opens with its extra (tab), nothing more. */
public class OrderListActivity extends BaseActivity {
}
