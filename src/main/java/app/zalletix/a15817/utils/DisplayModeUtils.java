package app.zalletix.a15817.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.zalletix.a15817.core.App;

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
}
