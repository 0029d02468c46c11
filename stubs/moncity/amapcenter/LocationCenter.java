/* Replacement of the maker's location module (moncity.amapcenter): starts one-shot fixes on the AMap location SDK. */
package moncity.amapcenter;

import android.content.Context;

/** The app's entry to the device location: each start asks the AMap location SDK for one fix. */
public class LocationCenter {
    private static LocationCenter instance;

    public static synchronized LocationCenter getInstance() {
        if (instance == null) {
            instance = new LocationCenter();
        }
        return instance;
    }

    /** Asks for one fix; the listener hears it when it arrives (nothing when the SDK reports an error). */
    public void startLocation(Context context, OnceLocationBusiness.LocationInfoListener listener) {
        new OnceLocationBusiness(context, listener).start();
    }
}
