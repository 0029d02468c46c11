package app.zalletix.a15817.view.found;

import android.content.Context;


import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;
import com.u1city.module.log.AppLog;

/**
 * Tells the map picker each new centre: the point set from a location fix, and wherever the map
 * comes to rest after a move, so the places listed are those around it.
 */
public class LocationHelper implements AMap.OnCameraChangeListener {
    private static final String TAG = "LocationHelper";

    private final Context context;
    private final String selectedCity;

    public LocationHelper(Context context, AMap aMap, String selectedCity) {
        this.context = context;
        this.selectedCity = selectedCity;
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * A location fix is passed on the same way as a camera that has come to rest.
     */
    public void setLocation(double latitude, double longitude) {
        report(latitude, longitude);
    }

    /**
     * Left empty so places are loaded once per move, not for every frame of it.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        report(position.target.latitude, position.target.longitude);
    }

    private void report(double latitude, double longitude) {
        AppLog.d(TAG, "centre in " + selectedCity + ": " + latitude + "," + longitude);
        // Only the picker screen is told the new centre; with any other context the centre is only
        // logged.
        if (context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).getMapInfo(latitude, longitude);
        }
    }
}
