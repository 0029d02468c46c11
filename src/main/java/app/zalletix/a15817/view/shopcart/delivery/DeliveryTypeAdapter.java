/*
 * Binds each delivery type bean to one row of item_shop_cart_delivery_type. It sets the row's
 * name, then switches both the background and the text colour on the bean's check flag.
 */
package app.zalletix.a15817.view.shopcart.delivery;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.shopcart.DeliveryTypeItemBean;

/** The delivery types in a row, the chosen one drawn as chosen. */
public class DeliveryTypeAdapter extends BaseQuickAdapter<DeliveryTypeItemBean, BaseViewHolder> {
    public DeliveryTypeAdapter() {
        super(R.layout.item_shop_cart_delivery_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryTypeItemBean item) {
        TextView nameTv = helper.getView(R.id.delivery_type_name_tv);
        nameTv.setText(item.getDeliveryTypeName());
        // Both the checked and the normal look are set explicitly because list rows are reused.
        // Setting only the checked look would leave a recycled row still drawn as chosen.
        nameTv.setBackgroundResource(item.isCheck() ? R.drawable.bg_delivery_type_checked : R.drawable.bg_delivery_type_normal);
        nameTv.setTextColor(nameTv.getResources().getColor(item.isCheck() ? R.color.main_color : R.color.cart_text_color));
    }
}
