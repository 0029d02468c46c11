package app.zalletix.a15817.view.order;

import com.u1city.module.base.BaseActivity;

/** The refund detail screen of the full app, in no file here: opens with its extras (moneyId, animated), nothing more. */
public class RefundDetailActivity extends BaseActivity {
}
