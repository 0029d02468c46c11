/*
 * Inflates its layout into itself and keeps the EditText. Each button parses the current text with
 * NumberUtil, steps it by one, writes the result back, and then passes the new number to the
 * listener. No bound is kept here: from 0, minus writes -1, and no upper limit applies. A number
 * typed by hand is only read at the next button press.
 */
package app.zalletix.a15817.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.u1city.androidframe.common.number.NumberUtil;

import app.zalletix.a15817.R;

/** A quantity between a minus and a plus button; each button shows the new quantity and reports it. */
public class EditNumEditText extends LinearLayout {
    public interface OnEditNumChangeListener {
        void onReduceNumClick(EditText editText, int num);

        void onIncreaseNumClick(EditText editText, int num);
    }

    private final EditText editNumEt;
    private OnEditNumChangeListener onEditNumChangeListener;

    public EditNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_edit_num_edit_text, this, true);
        editNumEt = (EditText) findViewById(R.id.edit_num_et);
        findViewById(R.id.edit_num_reduce_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is written before the listener runs, so the listener sees the new value
                // and can overwrite it.
                int num = NumberUtil.toInt(editNumEt.getText().toString()) - 1;
                editNumEt.setText(String.valueOf(num));
                if (onEditNumChangeListener != null) {
                    onEditNumChangeListener.onReduceNumClick(editNumEt, num);
                }
            }
        });
        findViewById(R.id.edit_num_increase_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = NumberUtil.toInt(editNumEt.getText().toString()) + 1;
                editNumEt.setText(String.valueOf(num));
                if (onEditNumChangeListener != null) {
                    onEditNumChangeListener.onIncreaseNumClick(editNumEt, num);
                }
            }
        });
    }

    /**
     * Setting the text from code does not notify the listener.
     */
    public void setText(String text) {
        editNumEt.setText(text);
    }

    public EditText getEditNumEt() {
        return editNumEt;
    }

    public void setOnEditNumChangeListener(OnEditNumChangeListener listener) {
        onEditNumChangeListener = listener;
    }
}
