package app.zalletix.a15817.presenter.productList;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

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
        view.showProgress(TYPE_CATEGORY);
        ApiClient.getInstance().getItemCategoryList(parentId, withBanner, this,
                new Answer(TYPE_CATEGORY) {
                    @Override
                    void onResult(String result) {
                        view.loadCategoryData(JSON.parseObject(result, GoodsClassBean.class), TYPE_CATEGORY);
                    }
                }, new Failure(TYPE_CATEGORY));
    }

    public void getBrandItemList(int pageIndex, int pageSize, int brandClassId) {
        view.showProgress(TYPE_BRAND);
        ApiClient.getInstance().getBrandItemList(pageIndex, pageSize, brandClassId, this,
                new Answer(TYPE_BRAND) {
                    @Override
                    void onResult(String result) {
                        view.loadBrandData(JSON.parseObject(result, GoodsClassBrandBean.class), TYPE_BRAND);
                    }
                }, new Failure(TYPE_BRAND));
    }

    /** Reads the envelope: the result on success, else the message to the view. */
    private abstract class Answer implements Response.Listener<JSONObject> {
        private final int type;

        Answer(int type) {
            this.type = type;
        }

        abstract void onResult(String result);

        @Override
        public void onResponse(JSONObject response) {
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
