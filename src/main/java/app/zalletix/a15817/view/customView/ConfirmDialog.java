/*
 * Wraps the dialog_confirm layout and gives both buttons a listener that only dismisses. Setting a
 * left or right listener replaces that default, so the dialog stays open unless the new listener
 * dismisses it. The title and button getters look the views up again on each call.
 */
package app.zalletix.a15817.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15817.R;

/** A question with a left and a right button, each closing it unless given its own listener. */
public class ConfirmDialog extends Dialog {
    /**
     * The root view is looked up once, in the constructor.
     */
    private final View customView;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        customView = findViewById(R.id.confirm_dialog_root);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // One shared listener serves both buttons until a setter replaces it.
        getLeftButton().setOnClickListener(close);
        getRightButton().setOnClickListener(close);
    }

    public View getCustomView() {
        return customView;
    }

    public TextView getTitleView() {
        return (TextView) findViewById(R.id.title);
    }

    public TextView getLeftButton() {
        return (TextView) findViewById(R.id.confirm_dialog_left_tv);
    }

    public TextView getRightButton() {
        return (TextView) findViewById(R.id.confirm_dialog_right_tv);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        getLeftButton().setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        getRightButton().setOnClickListener(listener);
    }
}
