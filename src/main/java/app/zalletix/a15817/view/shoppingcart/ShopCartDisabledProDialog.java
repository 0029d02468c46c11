/*
 * Lists goods that could not be settled, one inflated row each with the title and a reason, inside
 * a LinearLayout. The constructor sets a default heading and wires OK to close the dialog and then
 * call the ISureListener, if one is set. Callers fill the rows with setData, pick the tip line
 * with setTipType, and may replace the heading with setTitle.
 */
package app.zalletix.a15817.view.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.shoppingCart.ShoppingCartGoodsInfoBean;

/**
 * The goods a settlement refused, each with its reason (disabledType 1 stock, 2 off sale, 3 over
 * the limit, 4 price changed, 5 business changed); OK tells the listener to start over.
 */
public class ShopCartDisabledProDialog extends Dialog {
    public interface ISureListener {
        void sure();
    }

    /**
     * Both tables are indexed by codes starting at 1, with slot 0 left blank. The callers check
     * bounds, so codes outside a table give an empty string rather than an exception.
     */
    private static final String[] REASONS = {"", "库存不足", "宝贝已下架", "超出限购数量", "价格有变化", "业务信息变更"};
    private static final String[] TIPS = {"", "以下商品暂时无法结算，请修改后再结算", "以下商品价格已更新，请确认后再结算"};

    private ISureListener sureListener;

    public ShopCartDisabledProDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_shop_cart_disabled_pro);
        setTitle("以下商品信息已失效");
        findViewById(R.id.disabled_pro_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureListener != null) {
                    sureListener.sure();
                }
            }
        });
    }

    /**
     * The title goes into the layout's own title view rather than the window title, so the
     * constructor's setTitle call lands there too.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.disabled_pro_title_tv)).setText(title);
    }

    /**
     * Casting to CharSequence sends String titles to the overriding method above instead of
     * calling this overload again.
     */
    public void setTitle(String title) {
        setTitle((CharSequence) title);
    }

    /**
     * tipType 1 gives the cannot-settle tip and 2 the price-updated tip; 0, negative values and
     * anything above 2 clear the text.
     */
    public void setTipType(int tipType) {
        ((TextView) findViewById(R.id.disabled_pro_tip_tv)).setText(tipType > 0 && tipType < TIPS.length ? TIPS[tipType] : "");
    }

    public void setData(List<ShoppingCartGoodsInfoBean> goods) {
        LinearLayout list = (LinearLayout) findViewById(R.id.disabled_pro_ll);
        // Old rows are removed first, so calling setData again replaces the list instead of
        // appending to it.
        list.removeAllViews();
        for (ShoppingCartGoodsInfoBean good : goods) {
            // The row is inflated against the list but not attached, so it gets the LinearLayout's
            // layout params before addView adds it.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_cart_disabled_pro, list, false);
            ((TextView) row.findViewById(R.id.disabled_pro_goods_title_tv)).setText(good.getTitle());
            String reason = good.getDisabledType() > 0 && good.getDisabledType() < REASONS.length ? REASONS[good.getDisabledType()] : "";
            // Stock-shortage rows also show what is left. For example, type 1 with storeCount 2
            // shows the stock reason followed by a remaining count of 2.
            if (good.getDisabledType() == 1) {
                reason = reason + "，仅剩" + good.getStoreCount() + "件";
            }
            ((TextView) row.findViewById(R.id.disabled_pro_reason_tv)).setText(reason);
            list.addView(row);
        }
    }

    public void setISureListener(ISureListener listener) {
        sureListener = listener;
    }
}
