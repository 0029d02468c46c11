/*
 * Replacement of AMap's search SDK (com.amap.api.services): the district search. The query's name
 * (and level, when given) is looked up among the districts of PlaceData; the answer comes on the
 * main thread, code 1000, or 1901 when no query was set.
 */
package com.amap.api.services.district;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private OnDistrictSearchListener listener;
    private DistrictSearchQuery query;

    public DistrictSearch(Context context) {
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void searchDistrictAnsy() {
        final ArrayList<DistrictItem> found = new ArrayList<>();
        final int code = query == null ? AMapException.CODE_AMAP_INVALID_PARAMS : AMapException.CODE_AMAP_SUCCESS;
        if (query != null) {
            for (Object o : PlaceData.districts()) {
                JSONObject row = (JSONObject) o;
                String level = query.getKeywordsLevel();
                if (row.getString("name").equals(query.getKeywords())
                        && (level == null || level.isEmpty() || level.equals(row.getString("level")))) {
                    found.add(new DistrictItem(row.getString("name"), row.getString("adcode"),
                            row.getString("citycode"), row.getString("level"), PlaceData.point(row)));
                }
            }
        }
        PlaceData.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(new DistrictResult(found, new AMapException(code)));
                }
            }
        });
    }
}
