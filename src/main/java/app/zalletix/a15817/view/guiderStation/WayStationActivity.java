package app.zalletix.a15817.view.guiderStation;

import com.u1city.module.base.BaseActivity;

/** The guide's posts ("guider says") of the full app, in no file here: opens with EXTRA_HAS_TO_CALL_REFREASH, nothing more. */
public class WayStationActivity extends BaseActivity {
}
