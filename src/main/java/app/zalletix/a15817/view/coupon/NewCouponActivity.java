package app.zalletix.a15817.view.coupon;

import com.u1city.module.base.BaseActivity;

/** The customer's coupons of the full app, in no file here: opens, nothing more. */
public class NewCouponActivity extends BaseActivity {
}
