package app.zalletix.a15817.view.homepage;

import com.u1city.module.base.BaseActivity;

/** The store's activity news of the full app, in no file here: opens with EXTRA_HAS_TO_CALL_REFREASH, nothing more. */
public class ActivityNewsActivity extends BaseActivity {
}
