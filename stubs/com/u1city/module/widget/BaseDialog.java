/* Replacement of the maker's framework dialog base (com.u1city.module): members called only. */
package com.u1city.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** A dialog of one layout and style; subclasses look up their views in init and hear their clicks. */
public class BaseDialog extends Dialog implements View.OnClickListener {
    private final int layoutResId;

    public BaseDialog(Activity activity, int layoutResId, int styleResId) {
        super(activity, styleResId);
        this.layoutResId = layoutResId;
    }

    /** Sets the layout as the dialog's content. */
    public void init() {
        setContentView(layoutResId);
    }

    @Override
    public void onClick(View v) {
    }
}
