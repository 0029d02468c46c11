/* Replacement of the maker's framework dialogs (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for a number: OK hands a whole number of at least 1 to onOkClick, anything else to onErrorClick. */
public class EditTextDialog {
    public interface OnOkClickListener {
        void onOkClick(String editContent);

        void onErrorClick();
    }

    private Dialog dialog;
    private EditText editText;
    private OnOkClickListener onOkClickListener;

    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (!text.matches("\\d{1,9}") || Integer.parseInt(text) < 1) {
                    if (onOkClickListener != null) {
                        onOkClickListener.onErrorClick();
                    }
                    return;
                }
                dialog.dismiss();
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick(String.valueOf(Integer.parseInt(text)));
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(editText);
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void setEditText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        onOkClickListener = listener;
    }
}
