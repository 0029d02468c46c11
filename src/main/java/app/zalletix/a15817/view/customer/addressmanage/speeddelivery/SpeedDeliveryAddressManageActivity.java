package app.zalletix.a15817.view.customer.addressmanage.speeddelivery;

import com.u1city.module.base.BaseActivity;

/** The screen of the same-city delivery addresses (extras fromCar, region) of the full app, in no file here: opens, nothing more. */
public class SpeedDeliveryAddressManageActivity extends BaseActivity {
}
