package app.zalletix.a15817.view.productList;

import android.content.Context;

import com.u1city.module.pulltorefresh.LoadingLayout;

import app.zalletix.a15817.R;

/** The category tab's loading row below the brand list, on the page background. */
public class GoodsFooterLayout extends LoadingLayout {
    public GoodsFooterLayout(Context context) {
        super(context);
        // Painted with the page background so the loading row matches the page around it.
        setBackgroundColor(context.getResources().getColor(R.color.background_color));
    }
}
