package app.zalletix.a15817.sdk.IM;

import android.content.Context;
import android.content.SharedPreferences;

import com.u1city.module.common.ApiResponse;

import app.zalletix.a15817.core.App;

/** The customer's chat settings, kept in preferences. */
public class ImUtil {
    private static final String PREFS = "im";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps whether the business answers chats through its online service (isOnlineService 1) instead of the guide. */
    public static void saveImInfo(ApiResponse response) {
        prefs().edit().putInt("isOnlineService", response.getInt("isOnlineService")).apply();
    }

    public static boolean isOnlineService() {
        return prefs().getInt("isOnlineService", 0) == 1;
    }
}
