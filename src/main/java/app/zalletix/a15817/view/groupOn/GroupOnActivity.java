package app.zalletix.a15817.view.groupOn;

import com.u1city.module.base.BaseActivity;

/** The group-buying list of the full app, in no file here: opens, nothing more. */
public class GroupOnActivity extends BaseActivity {
}
