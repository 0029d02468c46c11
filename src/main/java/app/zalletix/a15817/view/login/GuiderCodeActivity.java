package app.zalletix.a15817.view.login;

import com.u1city.module.base.BaseActivity;

/** Entry of a guide's code for a customer without a guide (extra "Type": the customer id); its content is in no file. */
public class GuiderCodeActivity extends BaseActivity {
}
