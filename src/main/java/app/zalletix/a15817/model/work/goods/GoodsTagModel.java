package app.zalletix.a15817.model.work.goods;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The trade-type tags of goods pictures: type 1 (tax free) and type 2 (cross border). This app
 * configures no tag pictures, so both URLs are empty and the cells show no tag.
 */
public class GoodsTagModel {
    private final Context context;
    /**
     * Starts empty and has no setter, so both getters always return "".
     */
    private String tradeTypeOneTag = "";
    private String tradeTypeTwoTag = "";

    public GoodsTagModel(Context context) {
        this.context = context;
    }

    public String getTradeTypeOneTag() {
        return tradeTypeOneTag;
    }

    public String getTradeTypeTwoTag() {
        return tradeTypeTwoTag;
    }

    public void setTradeTypeOneTagSize(ViewGroup.LayoutParams params) {
        setTagSize(params);
    }

    public void setTradeTypeTwoTagSize(ViewGroup.LayoutParams params) {
        setTagSize(params);
    }

    /** A tag is a 32dp square in the picture's corner. */
    private void setTagSize(ViewGroup.LayoutParams params) {
        // Both tag types share this one size. For example, 32dp at density 3 gives a 96px side.
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        params.width = size;
        params.height = size;
    }
}
