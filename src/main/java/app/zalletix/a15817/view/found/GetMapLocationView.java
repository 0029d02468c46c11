/*
 * Drives an AMap 2D map for picking a location: the constructor hands the saved state to the
 * MapView, takes its map and starts an async geocode of the selected region or city. When the
 * geocode answers, the camera is centred on one of three points: an edit-mode point, the stored
 * current-city point or the geocoded point. This object then registers itself as the map's
 * location source, and the map drives activate and deactivate through that interface. Activation
 * starts the location client, and each fix updates the blue dot, the optional LocationHelper and
 * the GetMapInfoData callback.
 */
package app.zalletix.a15817.view.found;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.log.AppLog;

public class GetMapLocationView implements AMapLocationListener, LocationSource,
        DistrictSearch.OnDistrictSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "GetMapLocationView";
    private MapView mapView;
    private Context context;
    /**
     * A value of 0 makes activate request a single fix. Any other value, including the default -1,
     * asks for a fix every 3 seconds.
     */
    private int locateMode = -1;
    private LocationHelper locationHelper;
    /**
     * When true, initMap creates a LocationHelper from the selected city, so mapInfo must then be
     * non-null.
     */
    private boolean eventEnabled;
    private boolean activated = false;
    private AMap aMap;
    private static final int SUCCESS_CODE = 1000;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Both current values stay 0.0 until the first successful fix, and onLocationChanged uses that
     * to detect the first fix. The center pair holds the point chosen in onGeocodeSearched.
     */
    private double currentLatitude, currentLongitude, centerLatitude, centerLongitude;
    private GetMapInfoData mapInfoData;
    private MapInfoBean mapInfo;

    public void setMapInfoData(GetMapInfoData mapInfoData) {
        this.mapInfoData = mapInfoData;
    }


    public GetMapLocationView(Context context, boolean eventEnabled, MapView mapView_, int locateMode, MapInfoBean mapInfo, Bundle savedInstanceState) {
        this.context = context;
        this.mapView = mapView_;
        this.locateMode = locateMode;
        this.eventEnabled = eventEnabled;
        this.mapInfo = mapInfo;
        // The MapView is created with the saved state before initMap reads its map.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {

        // The map and helper are set up only once, but the geocoder below is rebuilt on every
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();
            AppLog.d(TAG, "getMap-----1---->" + locationHelper + ";isEvent=" + eventEnabled);
            if (locationHelper == null && eventEnabled) {
                AppLog.d(TAG, "getMap-----2---->" + locationHelper + ";isEvent=" + eventEnabled);
                locationHelper = new LocationHelper(context, aMap, mapInfo.getSelectedCity());
            }
        }
        // The geocoder must exist before geocodeSelectedCity runs, because that method reads the
        // field set here.
        geocodeSearch = new GeocodeSearch(context.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        geocodeSelectedCity();
    }

    /**
     * 按所选区域（或城市）发起地理编码查询
     */
    public void geocodeSelectedCity() {
        // The progress dialog opened here is closed in onGeocodeSearched for both success and
        // failure codes. The region name is preferred over the city as the address, and the city
        // name, or an empty string, limits the search. For example, a selected city with an empty
        // region name geocodes the city name within that same city.
        showProgress();
        String cityName = "";
        if (mapInfo != null && !StringUtil.isEmpty(mapInfo.getSelectedCity())) {
            cityName = mapInfo.getSelectedCity();
        }
        String addressName = "";
        if (mapInfo != null && !"".equals(mapInfo.getSelectedRegionName())) {
            addressName = mapInfo.getSelectedRegionName() + "";
        } else {
            addressName = cityName + "";
        }
        GeocodeQuery query = new GeocodeQuery(addressName, cityName);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Set in initMap. geocodeSelectedCity can be called again later to re-centre on a new
     * selection, and it reuses this geocoder.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Only the first geocode hit is read. The center is chosen in this order: edit-mode
     * coordinates when both are positive, then the stored coordinates when the selection is the
     * current city, otherwise the geocoded point. For example, editing values of 30.2 and 120.1
     * win over any geocode result, while a zero editing longitude falls through to the next case.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        dismissProgress();
        if (resultCode == SUCCESS_CODE) {
            LatLonPoint center = null;
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                center = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
                LatLng latLng = null;
                if (mapInfo != null && mapInfo.getEditingLatitude() > 0 && mapInfo.getEditingLongitude() > 0) {
                    // 编辑模式直接使用编辑获取的值
                    latLng = new LatLng(mapInfo.getEditingLatitude(), mapInfo.getEditingLongitude());
                    AppLog.e("querySubDistrict", "querySubDistrict 1 isCurrentCity=" + mapInfo.toString());
                } else if (mapInfo != null && mapInfo.isCurrentCity()) {
                    AppLog.e("querySubDistrict", "querySubDistrict 2 isCurrentCity=" + mapInfo.toString());
                    latLng = new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude());
                } else {
                    AppLog.d("querySubDistrict", "querySubDistrict 3 " + "center.getLatitude()=" + center.getLatitude() + ";center.getLongitude()=" + center.getLongitude());
                    latLng = new LatLng(center.getLatitude(), center.getLongitude());
                }
                centerLatitude = latLng.latitude;
                centerLongitude = latLng.longitude;
                // The camera keeps the map's present zoom level and only changes its target.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, aMap.getCameraPosition().zoom));
                aMap.moveCamera(update);
                // Registering as location source and turning on the my-location layer is what
                // leads the map to call activate and start locating.
                aMap.setLocationSource(this);
                aMap.getUiSettings().setMyLocationButtonEnabled(false);
                aMap.getUiSettings().setZoomControlsEnabled(false);
                aMap.setMyLocationEnabled(true);
                applyLocationStyle();
                AppLog.d(TAG, "currentDistrictItem 1--->" + latLng.toString());
            } else {
                ToastUtil.show(context.getApplicationContext(), "");
            }
        } else {
            ToastUtil.show(context.getApplicationContext(), "");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Both progress helpers act only when the context is a GetMapAddressesActivity; in any other
     * host they do nothing.
     */
    public void showProgress() {
        if (context != null && context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).showProgressDialog();
        }
    }

    public void dismissProgress() {
        if (context != null && context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).dissmissProgressDialog();
        }
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult != null) {
            if (districtResult.getAMapException().getErrorCode() == SUCCESS_CODE) {
                districtResult.getDistrict();
            }
        }
    }

    /**
     * 设置定位小蓝点样式
     */
    private void applyLocationStyle() {
        // Uses the gps_point drawable as the position marker and draws the accuracy circle in
        // translucent blue.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(25, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.8f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * Builds newline-separated text of the district's name, adcode, citycode and level, followed
     * by the longitude and latitude of its center when one exists.
     */
    private String describeDistrict(DistrictItem mCurrentDistrictItem) {
        StringBuffer sb = new StringBuffer();

        String name = mCurrentDistrictItem.getName();
        String adcode = mCurrentDistrictItem.getAdcode();
        String level = mCurrentDistrictItem.getLevel();
        String citycode = mCurrentDistrictItem.getCitycode();

        LatLonPoint center = mCurrentDistrictItem.getCenter();

        sb.append("" + name + "\n");
        sb.append("" + adcode + "\n");
        sb.append("" + citycode + "\n");
        sb.append("" + level + "\n");

        if (center != null) {
            sb.append("" + center.getLongitude() + ", " + center.getLatitude() + ")\n");
        }
        return sb.toString();
    }

    private void querySubDistrict(DistrictItem mCurrentDistrictItem) {
        DistrictSearch mDistrictSearch = new DistrictSearch(context.getApplicationContext());
        mDistrictSearch.setOnDistrictSearchListener(GetMapLocationView.this);
        mDistrictSearch.searchDistrictAnsy();
        mDistrictSearch.setQuery(new DistrictSearchQuery(mCurrentDistrictItem.getName(), mCurrentDistrictItem.getLevel(), 0));
    }

    /**
     * Fixes are ignored when no map listener is held, that is, before activate or after
     * deactivate. The blue dot follows the device only when the selection is the current city;
     * otherwise the LocationHelper gets the searched center instead of the fix. Every successful
     * fix is still passed to mapInfoData when one is set.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && locationChangedListener != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                if (mapInfo.isCurrentCity())
                    locationChangedListener.onLocationChanged(aMapLocation);// 高德地图定位点
                // only the first fix zooms in, so later fixes keep the user's zoom
                if (currentLatitude == 0 && currentLongitude == 0)
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0F));

                // Stored after the first-fix check, so the zoom happens only while both values are
                // still 0.0.
                currentLatitude = aMapLocation.getLatitude();
                currentLongitude = aMapLocation.getLongitude();
                if (mapInfo.isCurrentCity()) {
                    if (locationHelper != null) {
                        locationHelper.setLocation(currentLatitude, currentLongitude);
                    }
                } else {
                    if (locationHelper != null) {
                        locationHelper.setLocation(centerLatitude, centerLongitude);
                    }
                }
                AppLog.d(TAG, "querySubDistrict 先到---->" + currentLatitude + ";currentLongitude=" + currentLongitude + ";getMapInfoData" + mapInfoData);
                if (mapInfoData != null) {
                    mapInfoData.getMapInfo(aMapLocation);
                }
            } else {

                ToastUtil.show(context, "");
            }
        }
    }

    /**
     * Lets the host receive each successful raw location fix. It is set through setMapInfoData and
     * may be null.
     */
    public interface GetMapInfoData {
        void getMapInfo(AMapLocation aMapLocation);
    }


    /**
     * The client is built only when none exists, so repeated activate calls just swap the
     * listener. After deactivate, a fresh client with fresh options is made.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 模式 0 只定位一次，其余模式按间隔持续定位
            if (locateMode == 0) {
                // With a single fix, the first-fix zoom and the callbacks run once per activation.
                locationOption.setOnceLocation(true);
            } else {
                locationOption.setInterval(3000L);
            }

            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first turns any late fix into a no-op in onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;
    }

    /**
     * 将地图移动至当前定位点或搜索到的中心点
     */
    public void moveToCurrentLocation() {
        // Before any fix or geocode result arrives, the stored coordinates are 0.0 and the camera
        // moves to that point. Without mapInfo, the device position is used. Only the target
        // changes; the zoom is kept.
        LatLng latLng = null;
        if (mapInfo != null) {
            if (mapInfo.isCurrentCity()) {
                latLng = new LatLng(currentLatitude, currentLongitude);
            } else {
                latLng = new LatLng(centerLatitude, centerLongitude);
            }
        } else {
            latLng = new LatLng(currentLatitude, currentLongitude);
        }
        AppLog.d(TAG, "querySubDistrict ---->" + latLng.toString());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    protected void destroyMap() {
        if (mapView != null)
            mapView.onDestroy();
    }


}
