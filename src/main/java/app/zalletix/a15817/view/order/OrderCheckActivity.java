package app.zalletix.a15817.view.order;

import com.u1city.module.base.BaseActivity;

/** The order check page (an H5 page of the full app, in no file here): opens with its params, nothing more. */
public class OrderCheckActivity extends BaseActivity {
}
