package app.zalletix.a15817.model.work.goods;

import android.content.Context;
import android.view.ViewGroup;

import app.zalletix.a15817.R;

/** The trade-type tags drawn over a good's picture (tax free, cross border) and their size. */
public class GoodsTagModel {
    private final Context context;

    public GoodsTagModel(Context context) {
        this.context = context;
    }

    public String getTaxFreeTagUrl() {
        return "drawable://" + R.drawable.ic_tag_tax_free;
    }

    public String getCrossBorderTagUrl() {
        return "drawable://" + R.drawable.ic_tag_cross_border;
    }

    public void setTaxFreeTagSize(ViewGroup.LayoutParams params) {
        setSize(params);
    }

    public void setCrossBorderTagSize(ViewGroup.LayoutParams params) {
        setSize(params);
    }

    private void setSize(ViewGroup.LayoutParams params) {
        params.width = context.getResources().getDimensionPixelSize(R.dimen.goods_tag_width);
        params.height = context.getResources().getDimensionPixelSize(R.dimen.goods_tag_height);
    }
}
