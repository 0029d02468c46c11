package app.zalletix.a15817.utils;

import android.content.Context;

import com.u1city.androidframe.common.number.NumberUtil;

import app.zalletix.a15817.core.AppGlobals;

/** The display settings the app keeps: the store the customer shops in. */
public class DisplayModeUtils {
    private static final String PREFS = "display_mode";

    /** The store saved last, or the customer's guide's store when none was saved. */
    public static int getStoreId(Context context) {
        int saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("storeId", 0);
        if (saved == 0 && AppGlobals.customerSession.getGuideBean() != null) {
            return NumberUtil.toInt(AppGlobals.customerSession.getGuideBean().getStoreId());
        }
        return saved;
    }
}
