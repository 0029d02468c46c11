package app.zalletix.a15817.view.found;

import app.zalletix.a15817.model.javabean.found.MapInfoBean;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the places of a category ("" for all) around a point in the selected city, nearest first,
 * and hands them to the category tabs; only the answer to the latest request is shown.
 */
public class MapPoiLoader implements PoiSearch.OnPoiSearchListener {
    /** How far from the centre places are listed, in metres. */
    private static final int RADIUS = 3000;
    private static final int PAGE_SIZE = 20;

    private final GetMapAddressesActivity activity;
    private final GetMapCategoryView categoryView;
    private final MapInfoBean mapInfo;
    /**
     * The newest request; answers to any earlier one are dropped in onPoiSearched.
     */
    private PoiSearch.Query latestQuery;

    public MapPoiLoader(GetMapAddressesActivity activity, GetMapCategoryView categoryView, MapInfoBean mapInfo) {
        this.activity = activity;
        this.categoryView = categoryView;
        this.mapInfo = mapInfo;
    }

    public void loadPois(double latitude, double longitude, String category) {
        if (latitude == 0 && longitude == 0) {
            // no centre yet
            return;
        }
        // An empty keyword with the category asks for every place of that category.
        latestQuery = new PoiSearch.Query("", category, mapInfo == null ? null : mapInfo.getSelectedCity());
        latestQuery.setPageSize(PAGE_SIZE);
        latestQuery.setPageNum(1);
        PoiSearch search = new PoiSearch(activity, latestQuery);
        // Places up to 3000 m from the given point.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), RADIUS));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // A failed search or a stale answer leaves the tab showing what it had.
        if (code != AMapException.CODE_AMAP_SUCCESS || result == null || result.getQuery() != latestQuery) {
            return;
        }
        List<MapInfoBean> places = toMapInfos(result.getPois());
        // an empty list empties the tab, so no place of the last centre stays
        categoryView.showMapInfos(places);
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    /** Places as the picker hands them back: name, address (city, district, street) and coordinates. */
    static List<MapInfoBean> toMapInfos(List<PoiItem> items) {
        // Never null: null items give an empty list, which callers can hand on as it is.
        List<MapInfoBean> places = new ArrayList<>();
        if (items == null) {
            return places;
        }
        for (PoiItem item : items) {
            MapInfoBean place = new MapInfoBean();
            place.setLocationAddress(item.getTitle());
            // The three parts are joined with no separator between them.
            place.setLocationDetailAddress(item.getCityName() + item.getAdName() + item.getSnippet());
            place.setLatitude(item.getLatLonPoint().getLatitude());
            place.setLongitude(item.getLatLonPoint().getLongitude());
            // The place's own city, so a picked place carries the city it really lies in.
            place.setSelectedCity(item.getCityName());
            places.add(place);
        }
        return places;
    }
}
