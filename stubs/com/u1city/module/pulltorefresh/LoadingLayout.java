/* Replacement of the maker's pull-to-refresh library (com.u1city.module.pulltorefresh): members called only. */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The row shown below the list while the next page loads. */
public class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
