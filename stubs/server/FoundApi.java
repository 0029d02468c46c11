/* Part of the server stand-in (StubServer): the calls of the stores and store activities. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores (data/stores.json: the branches of each business, with their Tmall shop and place), the
 * customers' favourite stores (data/favouriteStores.json) and the stores' activities
 * (data/storeActivities.json). Distances are metres from the point sent (-1 when none was sent,
 * 0,0); lists near a point are nearest first.
 */
class FoundApi {
    /** Favourite stores the all-stores answer lists; myStoreTotal counts them all. */
    private static final int FAVOURITES_SHOWN = 3;
    /** Branches in the all-stores answer's strip. */
    private static final int STRIP_BRANCHES = 5;
    /** Branches in the store-activities answer's header. */
    private static final int HEADER_BRANCHES = 3;

    static void register(StubServer server) {
        server.on("getCustomerStores", params -> {
            String businessId = params.getString("businessId");
            int customerId = params.getIntValue("customerId");
            List<JSONObject> stores = nearest(server, businessId, params);
            JSONArray favourites = new JSONArray();
            JSONArray recommended = new JSONArray();
            for (JSONObject store : stores) {
                if (isFavourite(server, customerId, store.getIntValue("storeId"))) {
                    favourites.add(card(store));
                } else if (store.getIntValue("isRecommend") == 1) {
                    recommended.add(card(store));
                }
            }
            JSONArray strip = new JSONArray();
            for (JSONObject store : stores.subList(0, Math.min(STRIP_BRANCHES, stores.size()))) {
                JSONObject branch = new JSONObject();
                branch.put("storeId", store.get("storeId"));
                branch.put("subbranchName", store.get("storeName"));
                branch.put("subbranchAddress", store.get("address"));
                branch.put("subbranchPicUrl", store.get("bannerUrl"));
                branch.put("telephone", store.get("telephone"));
                branch.put("distance", store.get("distance"));
                strip.add(branch);
            }
            JSONObject result = new JSONObject();
            result.put("myAddStoreList", new JSONArray(favourites.subList(0, Math.min(FAVOURITES_SHOWN, favourites.size()))));
            result.put("myStoreTotal", favourites.size());
            result.put("myFavorStoreList", page(recommended, params));
            result.put("total", recommended.size());
            result.put("storeList", strip);
            return result;
        });

        server.on("getStoreActivities", params -> {
            JSONObject customer = server.find("customers", "customerId", params.getIntValue("customerId"));
            if (customer == null || customer.getJSONObject("guideBean") == null) {
                throw new StubServer.Failure("001", "未找到该顾客的门店");
            }
            List<JSONObject> stores = nearest(server, customer.getJSONObject("guideBean").getString("businessId"), params);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            JSONArray activities = new JSONArray();
            for (JSONObject store : stores) {
                for (Object row : server.table("storeActivities")) {
                    JSONObject activity = (JSONObject) row;
                    if (activity.getIntValue("storeId") == store.getIntValue("storeId")
                            && activity.getString("endTime").compareTo(now) >= 0) {
                        activities.add(activity);
                    }
                }
            }
            JSONArray branches = new JSONArray();
            for (JSONObject store : stores.subList(0, Math.min(HEADER_BRANCHES, stores.size()))) {
                branches.add(branch(store));
            }
            JSONObject result = new JSONObject();
            result.put("itemWikipediaList", page(activities, params));
            result.put("total", activities.size());
            result.put("storeList", branches);
            result.put("totalStoreCount", stores.size());
            return result;
        });

        server.on("getNearbyStoreList", params -> {
            JSONArray branches = new JSONArray();
            for (JSONObject store : nearest(server, params.getString("businessId"), params)) {
                branches.add(branch(store));
            }
            JSONObject result = new JSONObject();
            result.put("list", page(branches, params));
            result.put("total", branches.size());
            return result;
        });
    }

    /** The business's stores, each a copy with its distance from the point sent, nearest first (by id without a point). */
    private static List<JSONObject> nearest(StubServer server, String businessId, JSONObject params) {
        double latitude = params.getDoubleValue("latitude");
        double longitude = params.getDoubleValue("longitude");
        boolean located = latitude != 0 || longitude != 0;
        List<JSONObject> stores = new ArrayList<>();
        for (Object row : server.table("stores")) {
            JSONObject store = (JSONObject) row;
            if (store.getString("businessId").equals(businessId)) {
                JSONObject copy = (JSONObject) store.clone();
                copy.put("distance", located ? distance(latitude, longitude, store.getDoubleValue("latitude"),
                        store.getDoubleValue("longitude")) : -1);
                stores.add(copy);
            }
        }
        stores.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byDistance = Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
                return byDistance != 0 ? byDistance : Integer.compare(a.getIntValue("storeId"), b.getIntValue("storeId"));
            }
        });
        return stores;
    }

    /** Metres between two points on the earth (haversine), rounded to the metre. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The page pageIndex (from 1) of pageSize rows. */
    private static JSONArray page(JSONArray rows, JSONObject params) {
        int pageSize = params.getIntValue("pageSize");
        int from = Math.max(0, (params.getIntValue("pageIndex") - 1) * pageSize);
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size())));
    }

    private static boolean isFavourite(StubServer server, int customerId, int storeId) {
        for (Object row : server.table("favouriteStores")) {
            JSONObject favourite = (JSONObject) row;
            if (favourite.getIntValue("customerId") == customerId && favourite.getIntValue("storeId") == storeId) {
                return true;
            }
        }
        return false;
    }

    /** A store as a card (its Tmall shop). */
    private static JSONObject card(JSONObject store) {
        JSONObject card = new JSONObject();
        for (String key : new String[]{"storeId", "tmallShopId", "tmallShopName", "tmallShopLogo", "city",
                "localItemUrl", "distance"}) {
            card.put(key, store.get(key));
        }
        return card;
    }

    /** A store as a branch. */
    private static JSONObject branch(JSONObject store) {
        JSONObject branch = new JSONObject();
        for (String key : new String[]{"storeId", "storeName", "address", "bannerUrl", "telephone", "distance"}) {
            branch.put(key, store.get(key));
        }
        return branch;
    }
}
