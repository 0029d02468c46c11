/*
 * Replacement of AMap's search SDK (com.amap.api.services): the geocoder. A place name is looked up
 * among the districts and places of PlaceData within the query's city; the answer comes on the main
 * thread with code 1000 (an empty list when nothing matches).
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK's getFromLocationName, which declares AMapException, this never throws, and a
     * missing or empty name gives an empty list.
     */
    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String name = query.getLocationName();
        if (name == null || name.isEmpty()) {
            return found;
        }
        for (Object o : PlaceData.districts()) {
            JSONObject district = (JSONObject) o;
            if (name.equals(district.getString("name")) && PlaceData.inCity(district, query.getCity())) {
                found.add(new GeocodeAddress(district.getString("name"), district.getString("adcode"),
                        PlaceData.point(district)));
            }
        }
        for (Object o : PlaceData.places()) {
            JSONObject place = (JSONObject) o;
            if (place.getString("name").contains(name) && PlaceData.inCity(place, query.getCity())) {
                found.add(new GeocodeAddress(place.getString("city") + place.getString("district")
                        + place.getString("address"), "", PlaceData.point(place)));
            }
        }
        return found;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        // The lookup runs on the caller's thread, not in the background as in the SDK; only the
        // callback is posted.
        final List<GeocodeAddress> found = getFromLocationName(query);
        PlaceData.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The code is always 1000 here, whereas the SDK passes its search's outcome
                    // code.
                    listener.onGeocodeSearched(new GeocodeResult(query, found), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
