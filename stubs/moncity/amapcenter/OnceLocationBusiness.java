/* Replacement of the maker's location module (moncity.amapcenter): one fix from the AMap location SDK. */
package moncity.amapcenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/** One location request: an AMapLocationClient set to locate once, released after its answer. */
public class OnceLocationBusiness implements AMapLocationListener {

    public interface LocationInfoListener {
        void getLocation(LocationInfo locationInfo);
    }

    private final AMapLocationClient client;
    private final LocationInfoListener listener;

    public OnceLocationBusiness(Context context, LocationInfoListener listener) {
        this.listener = listener;
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        // The device's own fix (GPS): network location asks AMap's servers, which no host here reaches.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void start() {
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        client.stopLocation();
        client.onDestroy();
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS || listener == null) {
            return;
        }
        listener.getLocation(new LocationInfo(location.getLatitude(), location.getLongitude(), location.getCity()));
    }
}
