/* Replacement of the maker's map module (moncity.amapcenter): starts one location fix for a screen. */
package moncity.amapcenter;

import android.app.Activity;

public class LocationCenter {
    private static final LocationCenter INSTANCE = new LocationCenter();

    public static LocationCenter getInstance() {
        return INSTANCE;
    }

    /** Starts one fix; the listener gets it when it arrives (no answer when none can be had). */
    public void startLocation(Activity activity, OnceLocationBusiness.LocationInfoListener listener) {
        new OnceLocationBusiness(activity, listener).start();
    }
}
