package app.zalletix.a15817.presenter.productList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.model.javabean.GoodsBean;
import app.zalletix.a15817.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15817.view.productList.IGoodsSecondFragmentView;

/**
 * Loads the category-level screen's data: all brands (for its drawer) and pages of goods (for its
 * tab pages). A new goods request supersedes one still under way.
 */
public class GoodsCategoryPresenter<T> {
    public static final int TYPE_BRANDS = 1;
    public static final int TYPE_GOODS = 2;

    private final IGoodsSecondFragmentView<T> view;
    private int total;
    private String lastTitle;

    public GoodsCategoryPresenter(IGoodsSecondFragmentView<T> view) {
        this.view = view;
    }

    public void loadAllBrands() {
        ApiClient.getInstance().loadAllBrands(this, new Answer(TYPE_BRANDS) {
            @SuppressWarnings("unchecked")
            @Override
            void onResult(String result) {
                view.loadThreeGoodsData((List<T>) JSON.parseArray(result, GoodsAllBrandBean.class));
            }
        }, new Failure(TYPE_BRANDS));
    }

    /**
     * Goods filtered by category (jsonItemCategoryId) and brands (jsonBrandId), in the order type
     * (0 default, 1 price, 2 sales, 3 likes; orderTypeIndex 1 ascending price), one page.
     */
    public void loadGoodsList(int tagUrl, int pageIndex, int pageSize, int orderType, int orderTypeIndex,
                              String jsonBrandId, String jsonItemCategoryId, String recordId, int categoryPlatformType) {
        ApiClient.getInstance().cancelRequests(this);
        ApiClient.getInstance().loadGoodsList(tagUrl, pageIndex, pageSize, orderType, orderTypeIndex, jsonBrandId,
                jsonItemCategoryId, recordId, categoryPlatformType, this, new Answer(TYPE_GOODS) {
                    @SuppressWarnings("unchecked")
                    @Override
                    void onResult(String result) {
                        JSONObject page = JSON.parseObject(result);
                        total = page.getIntValue("total");
                        lastTitle = page.getString("title");
                        view.loadThreeGoodsData((List<T>) page.getJSONArray("itemList").toJavaList(GoodsBean.class));
                    }
                }, new Failure(TYPE_GOODS));
    }

    public int getTotal() {
        return total;
    }

    public String getLastTitle() {
        return lastTitle;
    }

    private abstract class Answer implements Response.Listener<org.json.JSONObject> {
        private final int type;

        Answer(int type) {
            this.type = type;
        }

        abstract void onResult(String result);

        @Override
        public void onResponse(org.json.JSONObject response) {
            view.hideProgress(type);
            if ("000".equals(response.optString("Code"))) {
                onResult(response.optString("Result"));
            } else {
                view.toast(response.optString("Message"), type);
                view.loadDataError(new IllegalStateException(response.optString("Message")), type);
            }
        }
    }

    private class Failure implements Response.ErrorListener {
        private final int type;

        Failure(int type) {
            this.type = type;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            view.hideProgress(type);
            view.loadDataError(error, type);
        }
    }
}
