/* Replacement of the maker's framework picture dialog (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.Component.pictureTaker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A choice at the bottom of the screen: take a photo, pick one from the gallery, or cancel. */
public class PictureTakeDialog extends Dialog implements View.OnClickListener {
    private final PictureTaker pictureTaker;
    private final TextView cameraView;
    private final TextView galleryView;

    public PictureTakeDialog(Activity activity, PictureTaker pictureTaker) {
        super(activity);
        this.pictureTaker = pictureTaker;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        cameraView = addChoice(layout, "拍照");
        galleryView = addChoice(layout, "从相册选择");
        addChoice(layout, "取消");
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView addChoice(LinearLayout layout, String text) {
        TextView view = new TextView(getContext());
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(text);
        view.setOnClickListener(this);
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == cameraView) {
            pictureTaker.takePhoto();
        } else if (v == galleryView) {
            pictureTaker.pickPhoto();
        }
    }
}
