/* Replacement of the maker's framework grid (com.u1city.module.widget): members called only. */
package com.u1city.module.widget;

import android.content.Context;
import android.widget.GridView;

/** The grid of a PullToRefreshHeadableGridView: two columns by default. */
public class HeadableGridView extends GridView {
    public HeadableGridView(Context context) {
        super(context);
        setNumColumns(2);
    }
}
