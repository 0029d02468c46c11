package app.zalletix.a15817.view.order;

import com.u1city.module.base.BaseActivity;

/** The refund form of the full app, in no file here: opens with its extras (refundType, moneyId, fromPay, animated), nothing more. */
public class RefundActivity extends BaseActivity {
}
