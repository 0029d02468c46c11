package app.zalletix.a15817.view.product.productArea.nextDayService;

import com.u1city.module.base.BaseActivity;

/** The screen of the next-day service address choice (extras addreessType, addressData) of the full app, in no file here: opens, nothing more. */
public class NextDaySerAddressSelectActivity extends BaseActivity {
}
