package app.zalletix.a15817.core;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.u1city.module.common.JsonAnalysis;
import com.u1city.module.common.ResponseResult;
import com.u1city.module.util.ListUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.model.javabean.found.FoundBean;
import app.zalletix.a15817.model.javabean.found.RecommendStoreBean;
import app.zalletix.a15817.model.javabean.login.CustomerBean;

/** Global state: the one customer session, loaded from CustomerDbHelper, under every name the files use. */
public class AppGlobals {
    /** The one session holder; refreshSession loads into it, so every alias below sees the same values. */
    public static final CustomerBean customerSession = new CustomerBean();
    /**
     * These are aliases of one object and are never reassigned. Loads change it in place, so every
     * alias stays in step.
     */
    public static final CustomerBean CustomerSession = customerSession;
    public static final CustomerBean customer = customerSession;
    public static final CustomerBean customerInfo = customerSession;

    public static void refreshSession(Context context) {
        CustomerDbHelper.getInstance(context).loadCustomer(customerSession);
    }

    public static void refreshCustomer(Context context) {
        refreshSession(context);
    }

    public static boolean isLogin() {
        // Signed in means an id above 0. A session loaded with no saved customer fails this test.
        return customerSession.getCustomerId() > 0;
    }

    public static int getCustomerId() {
        return customerSession.getCustomerId();
    }

    /** The key the server knows the signed-in customer by: the customer's id ("" when none). */
    public static String getSessionKey(Context context) {
        return isLogin() ? String.valueOf(customerSession.getCustomerId()) : "";
    }

    /** Whether a customer is signed in; reloads the saved one first when the session is empty. */
    public static boolean checkLogin(Activity activity) {
        // Reloads only when the session is empty. A signed-in session is not refreshed from the
        // database here.
        if (!isLogin()) {
            refreshSession(activity);
        }
        return isLogin();
    }

    public static String getDeviceId() {
        // Reads through App.getContext, so it only works after App.onCreate. getDeviceToken
        // returns this same value.
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceToken() {
        return getDeviceId();
    }

    // ---- found ----

    /** Whether the customer has a guide, and so a business. */
    public static boolean hasGuideBean() {
        return customerSession.getGuideBean() != null;
    }

    /** The stores the customer added, as the last all-stores answer (the found cache) listed them. */
    public static List<RecommendStoreBean> getAddedStores() {
        // The key true selects the all-stores answer. The lookup is null when none was saved under
        // the current customer id.
        JSONObject cache = CustomerDbHelper.getInstance(App.getContext()).getFoundCache().get(true);
        if (cache == null) {
            return new ArrayList<>();
        }
        // Parses the result part of the cached answer into FoundBean.
        FoundBean bean = new JsonAnalysis<FoundBean>().fromJson(new ResponseResult(cache).getResult(), FoundBean.class);
        return ListUtil.toList(bean.getMyAddStoreList());
    }
}
