package app.zalletix.a15817.view.H5;

import com.u1city.module.base.BaseActivity;

/** The detail page of a store activity, opened by GoodsNavigator.startWikipediaDetail; its content is in no file. */
public class WikipediaDetailActivity extends BaseActivity {
}
