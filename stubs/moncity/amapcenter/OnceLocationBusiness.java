/*
 * Replacement of the maker's map module (moncity.amapcenter): one location fix through the served
 * AMap location SDK (AMapLocationClient, once), handed on as a LocationInfo; the client is released
 * after the fix.
 */
package moncity.amapcenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class OnceLocationBusiness implements AMapLocationListener {
    public interface LocationInfoListener {
        void getLocation(LocationInfo locationInfo);
    }

    private final LocationInfoListener listener;
    private AMapLocationClient client;

    public OnceLocationBusiness(Context context, LocationInfoListener listener) {
        this.listener = listener;
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        stop();
        if (listener != null) {
            listener.getLocation(new LocationInfo(location.getLatitude(), location.getLongitude(), location.getCity()));
        }
    }
}
