/*
 * Uses one layout for both kinds of dialog. TIP hides the cancel button and labels the OK button
 * with the acknowledgement text; CONFIRM shows both buttons. Both buttons only dismiss, and this
 * class offers no way to attach other click handling.
 */
package app.zalletix.a15817.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15817.R;

/** A tip with one "I see" button (TIP), or a question with cancel and OK (CONFIRM). */
public class ConfirmOrTipDialog extends Dialog {
    public enum EnumDialogType { CONFIRM, TIP }

    public ConfirmOrTipDialog(Context context, EnumDialogType type) {
        super(context);
        setContentView(R.layout.dialog_confirm_or_tip);
        // The dialog type is read once, here, so the layout cannot change kind after it is built.
        findViewById(R.id.confirm_or_tip_cancel_tv).setVisibility(type == EnumDialogType.TIP ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.confirm_or_tip_ok_tv)).setText(type == EnumDialogType.TIP ? "我知道了" : "确定");
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.confirm_or_tip_cancel_tv).setOnClickListener(close);
        findViewById(R.id.confirm_or_tip_ok_tv).setOnClickListener(close);
    }

    public void setTipContent(String content) {
        ((TextView) findViewById(R.id.confirm_or_tip_content_tv)).setText(content);
    }
}
