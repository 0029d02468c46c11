package app.zalletix.a15817.presenter.found;

import android.app.Activity;

import com.u1city.module.common.ApiResult;
import com.u1city.module.common.JsonAnalysis;
import com.u1city.module.common.ResponseResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.model.javabean.found.FoundNewBean;

/**
 * Loads the found tab's stores and store activities. It keeps the activities loaded so far: page 1
 * replaces them, a later page is appended, and the view is given the whole kept bean.
 */
public class FoundDataPresenter {
    private final Activity activity;
    private final FoundDataContract view;
    /**
     * Holds the bean the view was last given. Later pages are appended into it.
     */
    private FoundNewBean foundNewBean;
    private int activityTotal;

    public FoundDataPresenter(Activity activity, FoundDataContract view) {
        this.activity = activity;
        this.view = view;
    }

    public void requestAllStores(String customerId, String businessId, double longitude, double latitude, String city,
                                 int pageIndex, int pageSize) {
        ApiClient.getInstance().getCustomerStores(customerId, businessId, longitude, latitude, city, pageIndex, pageSize,
                new ViewCallback() {
                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        view.getNewCustomerFoundData(response);
                    }
                });
    }

    public void requestStoreActivities(int customerId, double longitude, double latitude, String city, final int page,
                                       int count) {
        ApiClient.getInstance().getStoreActivities(customerId, longitude, latitude, city, page, count,
                new ViewCallback() {
                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        FoundNewBean bean = new JsonAnalysis<FoundNewBean>().fromJson(response.getResult(), FoundNewBean.class);
                        // Taken from every answer, page 1 included. It is the total across all
                        // pages, not this page's count.
                        activityTotal = response.getTotal();
                        // Appends only for a later page when both lists exist. Any other case
                        // replaces the kept bean, including a later page when nothing is kept yet.
                        if (page > 1 && foundNewBean != null && foundNewBean.getItemWikipediaList() != null
                                && bean.getItemWikipediaList() != null) {
                            // Appends in place, so a list the view still holds from an earlier
                            // call also gains the new items.
                            foundNewBean.getItemWikipediaList().addAll(bean.getItemWikipediaList());
                            // Stores and their count are not merged. They always come from the
                            // latest answer.
                            foundNewBean.setStoreList(bean.getStoreList());
                            foundNewBean.setTotalStoreCount(bean.getTotalStoreCount());
                        } else {
                            foundNewBean = bean;
                        }
                        // The view gets the same kept object on every later page, not a copy.
                        view.getBean(foundNewBean);
                    }
                });
    }

    /** Hands a refused call's code, or the error code, to the view. */
    private class ViewCallback extends StandardCallback {
        ViewCallback() {
            super(activity);
        }

        @Override
        public void onFailure(ApiResult result) {
            view.error(code(result));
        }

        @Override
        public void onError(int code) {
            view.error(code);
        }
    }

    /** A refused call's code as a number (-1 when it is not one). */
    private static int code(ApiResult result) {
        try {
            // A null or non-numeric code throws NumberFormatException here, which becomes -1. For
            // example, "500" gives 500.
            return Integer.parseInt(result.getCode());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The activities loaded so far and the nearest branches of the last answer. */
    public FoundNewBean getFoundNewBean() {
        return foundNewBean;
    }

    /** How many activities all pages hold. */
    public int getActivityTotal() {
        return activityTotal;
    }

    /** How many branches the last answer listed. */
    public int getStoreCount() {
        return foundNewBean == null || foundNewBean.getStoreList() == null ? 0 : foundNewBean.getStoreList().size();
    }
}
