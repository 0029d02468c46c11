package app.zalletix.a15817.view.integral;

import com.u1city.module.base.BaseActivity;

/** The daily sign-in screen of the full app, in no file here: opens, nothing more. */
public class SignInActivity extends BaseActivity {
}
