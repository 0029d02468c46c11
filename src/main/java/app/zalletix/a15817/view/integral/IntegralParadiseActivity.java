package app.zalletix.a15817.view.integral;

import com.u1city.module.base.BaseActivity;

/** The points shop of the full app, in no file here: opens, nothing more. */
public class IntegralParadiseActivity extends BaseActivity {
}
