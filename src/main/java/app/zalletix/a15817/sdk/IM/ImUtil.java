package app.zalletix.a15817.sdk.IM;

import android.content.Context;
import android.content.SharedPreferences;

import com.u1city.module.common.ApiResponse;

import app.zalletix.a15817.core.App;
import app.zalletix.a15817.model.response.login.LoginResponse;

/** The customer's chat account (the customer chats with the guide) and chat settings, kept in preferences. */
public class ImUtil {
    private static final String PREFS = "im";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Saves the chat account of the signed-in customer. */
    public static void saveLoginInfo(LoginResponse loginResponse) {
        // customerId "123" is saved as "customer_123". A later sign-in overwrites it.
        prefs().edit().putString("account", "customer_" + loginResponse.getOptString("customerId")).apply();
    }

    /** The saved chat account, or "" when none. */
    public static String getAccount() {
        return prefs().getString("account", "");
    }

    /** Keeps whether the business answers chats through its online service (isOnlineService 1) instead of the guide. */
    public static void saveImInfo(ApiResponse response) {
        // Each call overwrites the previous value.
        prefs().edit().putInt("isOnlineService", response.getInt("isOnlineService")).apply();
    }

    public static boolean isOnlineService() {
        // Only exactly 1 means the online service. A missing value reads as 0, which means the
        // guide.
        return prefs().getInt("isOnlineService", 0) == 1;
    }
}
