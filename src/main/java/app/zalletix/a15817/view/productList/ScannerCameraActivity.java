package app.zalletix.a15817.view.productList;

import com.u1city.module.base.BaseActivity;

/** The code scanner of the full app, in no file here: opens, nothing more. */
public class ScannerCameraActivity extends BaseActivity {
}
