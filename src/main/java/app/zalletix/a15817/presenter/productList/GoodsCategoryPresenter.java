/*
 * Issues the category screen's two requests and hands their parsed answers to one view method.
 * Each request carries a GoodsAnswer and a Failure built with its type constant, so the view's
 * progress, toast and error calls say which request ended. Both calls pass this presenter as the
 * request tag, and a goods load cancels requests under that tag before queuing its own. A
 * successful goods page also stores the page's total and title for later reads.
 */
package app.zalletix.a15817.presenter.productList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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
    /**
     * Passed as the type to the view's progress, toast and error calls; the numbers match
     * GoodsClassPresenter's constants, but the two sets are separate.
     */
    public static final int TYPE_BRANDS = 1;
    public static final int TYPE_GOODS = 2;

    private final IGoodsSecondFragmentView<T> view;
    /**
     * Set only when a goods page succeeds, and each page overwrites it; before any page it is 0
     * and lastTitle is null.
     */
    private int total;
    private String lastTitle;

    public GoodsCategoryPresenter(IGoodsSecondFragmentView<T> view) {
        this.view = view;
    }

    public void loadAllBrands() {
        ApiClient.getInstance().loadAllBrands(this, new GoodsAnswer(view, TYPE_BRANDS) {
            @SuppressWarnings("unchecked")
            @Override
            void onResult(String result) {
                // Brands and goods pages both arrive through loadThreeGoodsData, so the element
                // type in the list depends on which request answered.
                view.loadThreeGoodsData((List<T>) JSON.parseArray(result, GoodsAllBrandBean.class));
            }
        }, new GoodsAnswer.Failure(view, TYPE_BRANDS));
    }

    /**
     * Goods filtered by category (jsonItemCategoryId) and brands (jsonBrandId), in the order type
     * (0 default, 1 price, 2 sales, 3 likes; orderTypeIndex 1 ascending price), one page.
     */
    public void loadGoodsList(int tagUrl, int pageIndex, int pageSize, int orderType, int orderTypeIndex,
                              String jsonBrandId, String jsonItemCategoryId, String recordId, int categoryPlatformType) {
        // Cancels before queuing, so the request made next is not hit; because loadAllBrands uses
        // the same tag, it can be hit too.
        ApiClient.getInstance().cancelRequests(this);
        ApiClient.getInstance().loadGoodsList(tagUrl, pageIndex, pageSize, orderType, orderTypeIndex, jsonBrandId,
                jsonItemCategoryId, recordId, categoryPlatformType, this, new GoodsAnswer(view, TYPE_GOODS) {
                    @SuppressWarnings("unchecked")
                    @Override
                    void onResult(String result) {
                        JSONObject page = JSON.parseObject(result);
                        // fastjson's getIntValue gives 0 for a missing key. For example
                        // {"total":35,"title":"Shoes","itemList":[...]} sets total 35 and
                        // lastTitle "Shoes", then passes the list as GoodsBean objects.
                        total = page.getIntValue("total");
                        lastTitle = page.getString("title");
                        view.loadThreeGoodsData((List<T>) page.getJSONArray("itemList").toJavaList(GoodsBean.class));
                    }
                }, new GoodsAnswer.Failure(view, TYPE_GOODS));
    }

    public int getTotal() {
        return total;
    }

    public String getLastTitle() {
        return lastTitle;
    }
}
