package app.zalletix.a15817.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;

import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;

/** The display settings the sign-in hands the app (store, guide's title, home mode), kept in preferences. */
public class DisplayModeUtils {
    private static final String PREFS = "display_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The last modular home answer (the envelope's text), or null. */
    public static String getCachedNewHome() {
        return prefs(App.getContext()).getString("cachedNewHome", null);
    }

    public static void saveCachedNewHome(String home) {
        prefs(App.getContext()).edit().putString("cachedNewHome", home).apply();
    }

    /** Whether the chat connection has to be made again (set when the chat account changed). */
    public static boolean needReinitIm() {
        return prefs(App.getContext()).getBoolean("needReinitIm", false);
    }

    /** The last fix as "latitude,longitude", or null. */
    public static String getCachedLocation() {
        return prefs(App.getContext()).getString("location", null);
    }

    public static void saveLocation(double latitude, double longitude) {
        prefs(App.getContext()).edit().putString("location", latitude + "," + longitude).apply();
    }

    public static void saveStoreId(Context context, int storeId) {
        prefs(context).edit().putString("storeId", String.valueOf(storeId)).apply();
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
