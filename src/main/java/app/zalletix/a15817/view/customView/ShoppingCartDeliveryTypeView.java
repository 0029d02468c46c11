/*
 * A TextView that keeps a chosen flag. setCheck swaps the background and the text colour together
 * with the flag, and the constructor starts it unchosen. The flag changes only through setCheck; a
 * tap does not toggle it.
 */
package app.zalletix.a15817.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.zalletix.a15817.R;

/** One delivery type of the cart's header: its name, drawn as chosen or not. */
public class ShoppingCartDeliveryTypeView extends TextView {
    private boolean checked;

    public ShoppingCartDeliveryTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheck(false);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        // The background and the colour always follow the same flag, so the two cannot disagree.
        setBackgroundResource(checked ? R.drawable.bg_delivery_type_checked : R.drawable.bg_delivery_type_normal);
        setTextColor(getResources().getColor(checked ? R.color.main_color : R.color.cart_text_color));
    }

    public boolean isChecked() {
        return checked;
    }
}
