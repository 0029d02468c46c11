/*
 * build inflates item_hot_sale, sets the module title and hides the "more" link. For each goods in
 * the module's item list, it inflates an item_hot_sale_goods cell with picture, title, price and a
 * tap that opens the goods. Every call builds a new view tree. A null item list gives a module
 * with its title only.
 */
package app.zalletix.a15817.view.homepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.businessframe.framework.model.cache.image.ImageOptionsHelper;
import com.u1city.module.base.BaseActivity;

import java.text.DecimalFormat;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.homepage.PromotionGoodsBean;
import app.zalletix.a15817.model.javabean.homepage.PromotionpListGoodsBean;

/** Builds the promotion module of the modular home: its title and a row of its goods, each opening the goods. */
public class PromotionModuleHelper {
    private final Activity activity;
    private final PromotionpListGoodsBean module;
    /**
     * Two decimals always: for example, 12.5 prints as "12.50" and 0 as "0.00".
     */
    private final DecimalFormat priceFormat = new DecimalFormat("0.00");

    public PromotionModuleHelper(Activity activity, PromotionpListGoodsBean module) {
        this.activity = activity;
        this.module = module;
    }

    public View build() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the caller adds the returned view where the module belongs.
        View view = inflater.inflate(R.layout.item_hot_sale, null);
        StringUtil.setText((TextView) view.findViewById(R.id.hot_sale_title_tv), module.getModularTitle());
        view.findViewById(R.id.hot_sale_more_tv).setVisibility(View.GONE);
        LinearLayout row = (LinearLayout) view.findViewById(R.id.hot_sale_scroll_ll);
        if (module.getItemList() != null) {
            for (final PromotionGoodsBean goods : module.getItemList()) {
                // Inflated against the row for its layout params but not attached; the cell is
                // added only after it is filled.
                View item = inflater.inflate(R.layout.item_hot_sale_goods, row, false);
                ImageLoader.getInstance().displayImage(goods.getPicUrl(),
                        (ImageView) item.findViewById(R.id.hot_sale_goods_iv),
                        ImageOptionsHelper.getOptions(R.drawable.list_loading_goods2));
                StringUtil.setText((TextView) item.findViewById(R.id.hot_sale_goods_title_tv), goods.getTitle());
                // The member price wins only when it is positive. Example: member price 0 with
                // price 39.9 shows "¥39.90", while member price 35 shows "¥35.00".
                double price = goods.getMemberPrice() > 0 ? goods.getMemberPrice() : goods.getPrice();
                ((TextView) item.findViewById(R.id.hot_sale_goods_price_tv)).setText("¥" + priceFormat.format(price));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the activity given to the constructor to be a
                        // BaseActivity; any other activity fails here on the first tap.
                        GoodsNavigator.startGoodsDetail((BaseActivity) activity, goods.getLocalItemId());
                    }
                });
                // Cells are added in list order, so the row shows the goods in the order the
                // module lists them.
                row.addView(item);
            }
        }
        return view;
    }
}
