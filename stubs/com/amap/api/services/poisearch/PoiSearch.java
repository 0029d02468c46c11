/*
 * Replacement of AMap's search SDK (com.amap.api.services): the place (POI) search. Places of
 * PlaceData are matched by keyword (name or address), category (a word of their type) and city;
 * with a bound, only those within its radius, nearest first. Pages count from 1. The answer comes
 * on the main thread with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Unlike the SDK's searchPOI, which declares AMapException and asks AMap's servers, this
     * throws nothing and pages the matches locally.
     */
    public PoiResult searchPOI() {
        ArrayList<PoiItem> all = new ArrayList<>();
        for (Object o : PlaceData.places()) {
            JSONObject place = (JSONObject) o;
            if (!place.getString("name").contains(query.query) && !place.getString("address").contains(query.query)) {
                continue;
            }
            if (!place.getString("type").contains(query.category) || !PlaceData.inCity(place, query.city)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                distance = PlaceData.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                        place.getDoubleValue("lat"), place.getDoubleValue("lng"));
                if (distance > bound.radius) {
                    continue;
                }
            }
            all.add(new PoiItem(place.getString("name"), place.getString("address"), place.getString("type"),
                    place.getString("city"), place.getString("district"), PlaceData.point(place), distance));
        }
        if (bound != null) {
            Collections.sort(all, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (query.pageNum - 1) * query.pageSize;
        for (int i = Math.max(from, 0); i < all.size() && i < from + query.pageSize; i++) {
            page.add(all.get(i));
        }
        return new PoiResult(query, page, (all.size() + query.pageSize - 1) / query.pageSize);
    }

    public void searchPOIAsyn() {
        // The search runs here on the caller's thread, unlike the SDK's asynchronous call, which
        // searches off it; only the listener call is posted to the main thread.
        final PoiResult result = searchPOI();
        PlaceData.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
