/*
 * Each change to the search text, once trimmed, either empties the list or starts an asynchronous
 * keyword search with PoiSearch. The search is limited to the selected city and, when the map has
 * a camera position, to a circle around the map centre. Only the answer belonging to the query in
 * latestQuery is shown, and only while the results panel lvRl is visible, so answers for keywords
 * typed earlier are dropped. Places are converted with MapPoiLoader.toMapInfos, the same
 * conversion the category tabs use.
 */
package app.zalletix.a15817.view.found;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * The search panel of the map picker: as text is typed, the places of the selected city whose name
 * or address holds it, nearest the map centre first; a tap on one returns it (MapAdapter).
 */
public class AddressSearchView implements TextWatcher, PoiSearch.OnPoiSearchListener {
    /** How far from the map centre places are searched, in metres. */
    private static final int RADIUS = 50000;
    /**
     * Only page 1 of this size is ever requested here, so at most the first 20 matches are listed.
     */
    private static final int PAGE_SIZE = 20;

    private final GetMapAddressesActivity activity;
    private final View lvRl;
    private final MapInfoBean mapInfo;
    private final MapAdapter adapter;
    /**
     * The query of the most recent search, or null once the text is emptied; onPoiSearched
     * compares answers to it by identity.
     */
    private PoiSearch.Query latestQuery;

    public AddressSearchView(GetMapAddressesActivity activity, ListView searchTopLv, AutoCompleteTextView inputTv,
                             View lvRl, MapInfoBean mapInfo) {
        this.activity = activity;
        this.lvRl = lvRl;
        this.mapInfo = mapInfo;
        adapter = new MapAdapter(activity, 2);
        searchTopLv.setAdapter(adapter);
        inputTv.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (keyword.isEmpty()) {
            // Clearing the latest query means an answer still in flight for the earlier keyword no
            // longer matches, so it cannot refill the emptied list.
            latestQuery = null;
            adapter.clear();
            return;
        }
        // The category is "" and the city is null when no map info was given.
        latestQuery = new PoiSearch.Query(keyword, "", mapInfo == null ? null : mapInfo.getSelectedCity());
        latestQuery.setPageSize(PAGE_SIZE);
        latestQuery.setPageNum(1);
        PoiSearch search = new PoiSearch(activity, latestQuery);
        // The map view is looked up anew on every keystroke; with no camera position the bound is
        // skipped and the search covers the whole city.
        CameraPosition centre = ((MapView) activity.findViewById(R.id.get_map_top_map_mv)).getMap().getCameraPosition();
        if (centre != null) {
            search.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(centre.target.latitude, centre.target.longitude), RADIUS));
        }
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Example: typing "ab" and then "abc" starts two searches; if the answer for "ab" arrives
        // last, its query is not latestQuery and it is ignored. Answers that arrive while the
        // panel is hidden are ignored too.
        if (code != AMapException.CODE_AMAP_SUCCESS || result == null || result.getQuery() != latestQuery
                || lvRl.getVisibility() != View.VISIBLE) {
            return;
        }
        // Clearing before adding replaces the previous keyword's places instead of appending to
        // them.
        adapter.clear();
        adapter.addData(MapPoiLoader.toMapInfos(result.getPois()));
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }
}
