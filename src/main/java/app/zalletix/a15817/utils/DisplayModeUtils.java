package app.zalletix.a15817.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;

import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.response.login.LoginResponse;

/** The display settings the sign-in hands the app (store, guide's title, home mode), kept in preferences. */
public class DisplayModeUtils {
    private static final String PREFS = "display_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveSetting(Context context, String key, String value) {
        saveString(context, key, value);
    }

    /** Keeps who signed in last and when. */
    public static void saveLogin(LoginResponse loginResponse) {
        prefs(App.getContext()).edit()
                .putString("loginCustomerId", loginResponse.getOptString("customerId"))
                .putLong("loginTime", System.currentTimeMillis())
                .apply();
    }

    /** The home mode the server set: 1 the new home, 0 the old one. */
    public static void saveNewHome(String isNewHome) {
        setNewHomeFlag(NumberUtil.toInt(isNewHome));
    }

    public static void setNewHomeFlag(int isNewHome) {
        prefs(App.getContext()).edit().putInt("isNewHome", isNewHome).apply();
    }

    public static int getNewHomeFlag() {
        return prefs(App.getContext()).getInt("isNewHome", 1);
    }

    /** The store saved last, or the customer's guide's store when none was saved. */
    public static int getStoreId(Context context) {
        int saved = NumberUtil.toInt(prefs(context).getString("storeId", ""));
        if (saved == 0 && AppGlobals.customerSession.getGuideBean() != null) {
            return NumberUtil.toInt(AppGlobals.customerSession.getGuideBean().getStoreId());
        }
        return saved;
    }

    /** What the business calls its guides ("导购" unless it set another name). */
    public static String getGuiderTitle(Context context) {
        String alias = prefs(context).getString("guiderAlias", "");
        return StringUtil.isEmpty(alias) ? "导购" : alias;
    }

    /** Minutes after which the home page reloads (0: every time). */
    public static int getRefreshMinutes(Context context) {
        return NumberUtil.toInt(prefs(context).getString("homeRefreshMinutes", "0"));
    }
}
