package app.zalletix.a15817.view.pay;

import com.u1city.module.base.BaseActivity;

/** The pay failure page of the full app, in no file here: opens with its extras (order_id, money_id, Payment, refundMethod), nothing more. */
public class PayFailedActivity extends BaseActivity {
}
