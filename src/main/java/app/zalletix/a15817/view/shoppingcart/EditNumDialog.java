/*
 * Shows a cart good's current quantity in an editable field and checks the typed value when OK is
 * pressed. Cancel only closes the dialog. OK runs onOk, which either shows a toast naming the
 * first broken rule and keeps the dialog open, or closes it and passes the cart line id and the
 * new quantity to the listener given to setOnEditListener.
 */
package app.zalletix.a15817.view.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.toast.ToastUtil;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.shoppingCart.ShoppingCartGoodsInfoBean;
import app.zalletix.a15817.view.customView.EditNumEditText;

/** Types a cart good's quantity: at least 1, at most its stock and its limit; OK hands it to the listener. */
public class EditNumDialog extends Dialog {
    public interface OnEditListener {
        void onEdit(String id, int num);
    }

    private final ShoppingCartGoodsInfoBean bean;
    private final EditNumEditText numEet;
    private OnEditListener onEditListener;

    public EditNumDialog(Context context, ShoppingCartGoodsInfoBean bean) {
        super(context);
        this.bean = bean;
        setContentView(R.layout.dialog_edit_num);
        numEet = (EditNumEditText) findViewById(R.id.edit_num_dialog_eet);
        numEet.setText(bean.getItemNum());
        // The inner EditText is made focusable in touch mode so a tap can place the cursor and
        // bring up typing.
        EditText field = numEet.getEditNumEt();
        field.setFocusableInTouchMode(true);
        field.setFocusable(true);
        findViewById(R.id.edit_num_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.edit_num_dialog_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
    }

    public void setOnEditListener(OnEditListener listener) {
        onEditListener = listener;
    }

    private void onOk() {
        // The field text and the stock both arrive as strings, so each goes through
        // NumberUtil.toInt before the comparisons.
        int num = NumberUtil.toInt(numEet.getEditNumEt().getText().toString());
        int stock = NumberUtil.toInt(bean.getStoreCount());
        // The checks run in a fixed order and only the first failing one shows its toast. For
        // example, with stock 5 and limit 3, typing 6 reports the stock, while typing 4 passes the
        // stock check and then fails the limit.
        if (num < 1) {
            ToastUtil.show(getContext(), "亲，宝贝不能再减了哦");
        } else if (num > stock) {
            ToastUtil.show(getContext(), "库存不足，仅剩" + stock + "件");
        } else if (bean.getLimitItemNum() > 0 && num > bean.getLimitItemNum()) {
            ToastUtil.show(getContext(), "已达到限购数量，不能购买更多了哦");
        } else {
            // The dialog closes before the listener runs; with no listener set, a valid value just
            // closes it.
            dismiss();
            if (onEditListener != null) {
                onEditListener.onEdit(bean.getItemCartId(), num);
            }
        }
    }
}
