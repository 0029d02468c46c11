/*
 * Loads the category tree and pages of brand groups, each tagged with its type so the view can
 * tell the two apart. Each request first shows its type's progress; GoodsAnswer or Failure then
 * hides it on either outcome. attachView must run before either load, since both use view at once
 * and it is null until then.
 */
package app.zalletix.a15817.presenter.productList;

import com.alibaba.fastjson.JSON;

import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBrandBean;
import app.zalletix.a15817.view.productList.IGoodsView;

/** Loads the category tab's data: the category tree and pages of brand groups. */
public class GoodsClassPresenter<V extends IGoodsView<GoodsClassBean, GoodsClassBrandBean>> {
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_BRAND = 2;

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void getItemCategoryList(int parentId, int withBanner) {
        // Shown before the request is queued, so a fast answer cannot hide the progress before it
        // appears.
        view.showProgress(TYPE_CATEGORY);
        ApiClient.getInstance().getItemCategoryList(parentId, withBanner, this,
                new GoodsAnswer(view, TYPE_CATEGORY) {
                    @Override
                    void onResult(String result) {
                        // The type goes into loadCategoryData as well, so a view can route both
                        // answers through shared handling.
                        view.loadCategoryData(JSON.parseObject(result, GoodsClassBean.class), TYPE_CATEGORY);
                    }
                }, new GoodsAnswer.Failure(view, TYPE_CATEGORY));
    }

    public void getBrandItemList(int pageIndex, int pageSize, int brandClassId) {
        view.showProgress(TYPE_BRAND);
        ApiClient.getInstance().getBrandItemList(pageIndex, pageSize, brandClassId, this,
                new GoodsAnswer(view, TYPE_BRAND) {
                    @Override
                    void onResult(String result) {
                        view.loadBrandData(JSON.parseObject(result, GoodsClassBrandBean.class), TYPE_BRAND);
                    }
                }, new GoodsAnswer.Failure(view, TYPE_BRAND));
    }
}
