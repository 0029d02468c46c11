package app.zalletix.a15817.view.article;

import com.u1city.module.base.BaseActivity;

/** The article screen of the full app, in no file here: opens with its itemWikipediaId, nothing more. */
public class ArticleDetailActivity extends BaseActivity {
}
