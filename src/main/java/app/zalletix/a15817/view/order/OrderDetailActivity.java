package app.zalletix.a15817.view.order;

import com.u1city.module.base.BaseActivity;

/** The order detail screen of the full app, in no file here: opens with its extras (orderId, type), nothing more. */
public class OrderDetailActivity extends BaseActivity {
}
