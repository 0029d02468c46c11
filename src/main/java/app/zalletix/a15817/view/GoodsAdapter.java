/*
 * Binds GoodsBean items to recycled grid cells. getView inflates a cell only when no recycled one
 * is given, then sets every field and the click listener again, so nothing from an earlier item
 * stays behind. The isStore and storeId values from the constructor choose the store a tap opens,
 * and goodsType, set afterwards, decides whether likes show.
 */
package app.zalletix.a15817.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.GoodsBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;
import com.u1city.businessframe.framework.model.image.util.ImageUrlUtil;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;

import java.text.DecimalFormat;

/**
 * Goods cells of a grid (picture, title, price, sales, likes); a tap opens the goods, in the
 * given store for a store's own list (isStore).
 */
public class GoodsAdapter extends U1CityAdapter<GoodsBean> {
    private final Activity activity;
    private final boolean isStore;
    private final int storeId;
    /** As GoodsRcyAdapter's: 0 search results, 3 category page, 5 brand zone, 6 favourites, 7 store list. */
    private int goodsType;
    private final DisplayImageOptions options = ImageOptionsUtil.getDisplayOptions(R.drawable.ic_goods_default);
    private final DecimalFormat df = new DecimalFormat("0.00");

    /**
     * A general list: taps use each goods' own store.
     */
    public GoodsAdapter(Activity activity) {
        this(activity, false, 0);
    }

    public GoodsAdapter(Activity activity, boolean isStore, int storeId) {
        super(activity);
        this.activity = activity;
        this.isStore = isStore;
        this.storeId = storeId;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they come, so every field below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_grid, parent, false);
        }
        final GoodsBean goods = (GoodsBean) getItem(position);
        ImageView picIv = ViewHolderUtil.get(convertView, R.id.item_goods_grid_iv);
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getResizedUrl(activity, goods.getPicUrl(), 400), picIv, options);
        StringUtil.setText((TextView) ViewHolderUtil.get(convertView, R.id.item_goods_grid_title_tv), goods.getTitle());
        // The member price is used only when it is above 0; otherwise the list price. Formatted as
        // "0.00", so 12.5 shows as "¥12.50".
        double price = goods.getMemberPrice() > 0 ? goods.getMemberPrice() : goods.getPrice();
        ((TextView) ViewHolderUtil.get(convertView, R.id.item_goods_grid_price_tv)).setText("¥" + df.format(price));
        ((TextView) ViewHolderUtil.get(convertView, R.id.item_goods_grid_sale_tv)).setText(
                activity.getString(R.string.goods_sale_num, goods.getSaleNum()));
        TextView likeTv = ViewHolderUtil.get(convertView, R.id.item_goods_grid_like_tv);
        likeTv.setText(String.valueOf(goods.getLikeNum()));
        // Set in both directions because a recycled cell may have had it hidden. Only goodsType 7
        // hides the likes.
        likeTv.setVisibility(goodsType == 7 ? View.GONE : View.VISIBLE);
        // Replaced on each bind so a recycled cell opens the goods it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A store's own list opens every goods in that store; otherwise each goods' own
                // store id is sent, as text.
                GoodsNavigator.startStoreGoodsDetail(activity, goods.getLocalItemId(),
                        String.valueOf(isStore ? storeId : goods.getStoreId()));
            }
        });
        return convertView;
    }
}
