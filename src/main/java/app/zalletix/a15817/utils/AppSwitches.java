package app.zalletix.a15817.utils;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;

/** The app's feature switches, set in its resources. */
public class AppSwitches {

    /** Whether the business's logo goes into the middle of share QR codes. */
    public static boolean isBusinessLogoEnabled() {
        // Read from the resources on every call, so the value comes from the build.
        return App.getContext().getResources().getBoolean(R.bool.business_logo_enabled);
    }

    /** The customer's location as "lat,lng" (0,0 before the first fix). */
    public static String getLocation() {
        // The two fields are joined by a comma with no space, each in its default text form.
        return App.getContext().customerLat + "," + App.getContext().customerLng;
    }
}
