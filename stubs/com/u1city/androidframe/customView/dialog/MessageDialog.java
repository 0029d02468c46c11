/* Replacement of the maker's framework dialogs (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with one OK button, which closes it unless the caller gives the button its own listener. */
public class MessageDialog {
    private Dialog dialog;
    private TextView messageTv;
    private Button okButton;

    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        messageTv = new TextView(activity);
        okButton = new Button(activity);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(messageTv);
        layout.addView(okButton);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getOkButton() {
        return okButton;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
