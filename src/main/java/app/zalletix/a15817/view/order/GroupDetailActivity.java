package app.zalletix.a15817.view.order;

import com.u1city.module.base.BaseActivity;

/** The group-buy detail screen of the full app, in no file here: opens with its extras (groupDetailId, groupStatus), nothing more. */
public class GroupDetailActivity extends BaseActivity {
}
