package app.zalletix.a15817.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.response.login.LoginResponse;

/** The display settings the sign-in hands the app (store, guide's title, home mode), kept in preferences; the ID number check. */
public class DisplayModeUtils {
    private static final String PREFS = "display_mode";
    /**
     * The first 17 digits are each multiplied by the weight at the same position.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The weighted sum mod 11 indexes this string: remainder 0 expects '1', and remainder 2
     * expects 'X'.
     */
    private static final String ID_CHECKS = "10X98765432";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveSetting(Context context, String key, String value) {
        // Writes to the same preferences and keys as saveString.
        saveString(context, key, value);
    }

    /** Keeps who signed in last and when. */
    public static void saveLogin(LoginResponse loginResponse) {
        // loginTime is the device clock in milliseconds.
        prefs(App.getContext()).edit()
                .putString("loginCustomerId", loginResponse.getOptString("customerId"))
                .putLong("loginTime", System.currentTimeMillis())
                .apply();
    }

    /** The home mode the server set: 1 the new home, 0 the old one. */
    public static void saveNewHome(String isNewHome) {
        // The server sends the mode as text.
        setNewHomeFlag(NumberUtil.toInt(isNewHome));
    }

    public static void setNewHomeFlag(int isNewHome) {
        prefs(App.getContext()).edit().putInt("isNewHome", isNewHome).apply();
    }

    public static int getNewHomeFlag() {
        // With nothing saved, the new home is used.
        return prefs(App.getContext()).getInt("isNewHome", 1);
    }

    /** The store saved last, or the customer's guide's store when none was saved. */
    public static int getStoreId(Context context) {
        // The store id is kept as text by saveStoreId, and 0 counts as nothing saved.
        int saved = NumberUtil.toInt(prefs(context).getString("storeId", ""));
        // Without a guide, 0 is returned.
        if (saved == 0 && AppGlobals.customerSession.getGuideBean() != null) {
            return NumberUtil.toInt(AppGlobals.customerSession.getGuideBean().getStoreId());
        }
        return saved;
    }

    /** What the business calls its guides ("导购" unless it set another name). */
    public static String getGuiderTitle(Context context) {
        String alias = prefs(context).getString("guiderAlias", "");
        // An empty alias falls back to the default title, the same as a missing one.
        return StringUtil.isEmpty(alias) ? "导购" : alias;
    }

    /** Minutes after which the home page reloads (0: every time). */
    public static int getRefreshMinutes(Context context) {
        // Stored as text. With nothing saved it reads as 0.
        return NumberUtil.toInt(prefs(context).getString("homeRefreshMinutes", "0"));
    }

    /**
     * Whether the text is a mainland resident ID number: 18 characters, 17 digits and a check
     * character (a digit or X) that matches the ISO 7064 sum of the others, with a plausible birth
     * date; or the old 15-digit form.
     */
    public static boolean isValidIdNumber(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        // In the 15-digit form the birth date sits at positions 6–11 as yymmdd and gets "19" in
        // front. It has no check character.
        if (idNumber.matches("\\d{15}")) {
            return validDate("19" + idNumber.substring(6, 12));
        }
        // Only an uppercase X is accepted. In the 18-character form the birth date sits at
        // positions 6–13 as yyyymmdd.
        if (!idNumber.matches("\\d{17}[0-9X]") || !validDate(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, a sum of 200 gives 200 % 11 = 2, so the last character must be 'X'.
        return ID_CHECKS.charAt(sum % 11) == idNumber.charAt(17);
    }

    private static boolean validDate(String yyyymmdd) {
        int year = Integer.parseInt(yyyymmdd.substring(0, 4));
        int month = Integer.parseInt(yyyymmdd.substring(4, 6));
        int day = Integer.parseInt(yyyymmdd.substring(6, 8));
        // Only the ranges are checked: a year from 1900, month 1–12 and day 1–31 in any month.
        return year >= 1900 && month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }

    /** Whether the category tab shows its title area with the 分类/品牌 indicator. */
    public static boolean isTopIndicatorEnabled() {
        return App.getContext().getResources().getBoolean(R.bool.top_indicator_enabled);
    }

    /** The last modular home answer (the envelope's text), or null. */
    public static String getCachedNewHome() {
        // Null until a home answer has been saved.
        return prefs(App.getContext()).getString("cachedNewHome", null);
    }

    public static void saveCachedNewHome(String home) {
        prefs(App.getContext()).edit().putString("cachedNewHome", home).apply();
    }

    /** Whether the chat connection has to be made again (set when the chat account changed). */
    public static boolean needReinitIm() {
        // False when the flag was never set.
        return prefs(App.getContext()).getBoolean("needReinitIm", false);
    }

    /** The last fix as "latitude,longitude", or null. */
    public static String getCachedLocation() {
        return prefs(App.getContext()).getString("location", null);
    }

    public static void saveLocation(double latitude, double longitude) {
        // Saved as text so it reads back in the same "latitude,longitude" form.
        prefs(App.getContext()).edit().putString("location", latitude + "," + longitude).apply();
    }

    public static void saveStoreId(Context context, int storeId) {
        // Kept as text, and getStoreId parses it back.
        prefs(context).edit().putString("storeId", String.valueOf(storeId)).apply();
    }
}
