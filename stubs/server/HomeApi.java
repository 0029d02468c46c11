/* Part of the server stand-in (StubServer): the calls of the home tab. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home of the customer's business (data/home_*.json, goods from data/goods.json): which layout
 * it uses, the modular home paged by module, the old home's header and goods pages, the daily
 * sign-in (data kept in the table home_sign_ins) and the guider's auto-reply state.
 */
class HomeApi {
    static void register(StubServer server) {
        server.on("getIsNewHome", params -> {
            JSONObject result = new JSONObject();
            result.put("isNewHome", business(server, customer(server, params)).getIntValue("isNewHome"));
            return result;
        });
        server.on("getHomeData", params -> {
            JSONObject customer = customer(server, params);
            JSONObject business = business(server, customer);
            List<JSONObject> modules = new ArrayList<>();
            for (Object row : server.table("home_modules")) {
                if (business.getString("businessId").equals(((JSONObject) row).getString("businessId"))) {
                    modules.add((JSONObject) row);
                }
            }
            JSONArray page = new JSONArray();
            for (JSONObject module : page(modules, params)) {
                page.add(module(server, customer, business, module, params));
            }
            JSONObject result = new JSONObject();
            result.put("distance", distance(business, params));
            result.put("total", modules.size());
            result.put("homeDataList", page);
            return result;
        });
        server.on("getCustomerHome", params -> {
            JSONObject customer = customer(server, params);
            JSONObject business = business(server, customer);
            JSONObject head = head(server, customer, business, params);
            head.put("storeBannerListModel", rows(server, "home_banners", business, "top"));
            head.put("isOnlineService", business.getIntValue("isOnlineService"));
            return head;
        });
        server.on("getCustomerInfoHome", params -> {
            JSONObject customer = customer(server, params);
            JSONObject business = business(server, customer);
            List<JSONObject> goods = storeGoods(server, business);
            JSONObject result = new JSONObject();
            JSONArray special = new JSONArray();
            for (JSONObject banner : rows(server, "home_banners", business, "special")) {
                JSONObject entry = new JSONObject();
                entry.put("title", banner.getString("title"));
                entry.put("bannerUrl", banner.getString("bannerUrl"));
                entry.put("advertisementType", banner.getIntValue("advertisementType"));
                entry.put("itemType", banner.getIntValue("itemType"));
                entry.put("linkId", banner.getString("linkId"));
                special.add(entry);
            }
            result.put("bannerUrlList", special);
            List<JSONObject> hot = new ArrayList<>(goods);
            hot.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("saleNum")).reversed());
            result.put("totalhotSaleProduct", hot.size());
            result.put("hotSaleProductList", copies(hot.subList(0, Math.min(3, hot.size()))));
            List<JSONObject> newest = new ArrayList<>(goods);
            newest.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("localItemId")).reversed());
            result.put("newLocalItems", copies(newest.subList(0, Math.min(3, newest.size()))));
            result.put("isNewProduct", newest.size() > 3 ? 1 : 0);
            result.put("localItemsTotal", goods.size());
            result.put("localItems", page(goods, params));
            return result;
        });
        server.on("requestSignIn", params -> {
            JSONObject customer = customer(server, params);
            if (signedToday(server, customer)) {
                throw new StubServer.Failure("001", "今天已经签到过了");
            }
            JSONObject record = new JSONObject();
            record.put("customerId", customer.getIntValue("customerId"));
            record.put("date", LocalDate.now().toString());
            server.table("home_sign_ins").add(record);
            JSONObject result = new JSONObject();
            result.put("signPointNum", business(server, customer).getIntValue("signPoints"));
            return result;
        });
        server.on("getGuiderOnlineStatus", params -> {
            JSONObject guider = guider(server, customer(server, params));
            JSONObject result = new JSONObject();
            result.put("isAutoReplyDuration", guider.getIntValue("isAutoReplyDuration"));
            result.put("autoReplyMessage", guider.getString("autoReplyMessage"));
            return result;
        });
    }

    private static JSONObject customer(StubServer server, JSONObject params) throws StubServer.Failure {
        JSONObject customer = server.find("customers", "customerId", params.getIntValue("customerId"));
        if (customer == null) {
            throw new StubServer.Failure("002", "请先登录");
        }
        return customer;
    }

    private static JSONObject business(StubServer server, JSONObject customer) throws StubServer.Failure {
        JSONObject business = server.find("home_businesses", "businessId",
                customer.getJSONObject("guideBean").getString("businessId"));
        if (business == null) {
            throw new StubServer.Failure("003", "店铺不存在");
        }
        return business;
    }

    private static JSONObject guider(StubServer server, JSONObject customer) throws StubServer.Failure {
        JSONObject guider = server.find("home_guiders", "guiderId", customer.getJSONObject("guideBean").getIntValue("guiderId"));
        if (guider == null) {
            throw new StubServer.Failure("004", "导购不存在");
        }
        return guider;
    }

    private static boolean signedToday(StubServer server, JSONObject customer) {
        for (Object row : server.table("home_sign_ins")) {
            JSONObject record = (JSONObject) row;
            if (record.getIntValue("customerId") == customer.getIntValue("customerId")
                    && LocalDate.now().toString().equals(record.getString("date"))) {
                return true;
            }
        }
        return false;
    }

    /** Copies of the rows of a business's table (and of one place, when given): one answer may hold a row twice. */
    private static List<JSONObject> rows(StubServer server, String table, JSONObject business, String place) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.table(table)) {
            JSONObject object = (JSONObject) row;
            if (business.getString("businessId").equals(object.getString("businessId"))
                    && (place == null || place.equals(object.getString("place")))) {
                rows.add((JSONObject) object.clone());
            }
        }
        return rows;
    }

    private static List<JSONObject> storeGoods(StubServer server, JSONObject business) {
        List<JSONObject> goods = new ArrayList<>();
        for (Object row : server.table("goods")) {
            if (((JSONObject) row).getIntValue("storeId") == business.getIntValue("storeId")) {
                goods.add((JSONObject) ((JSONObject) row).clone());
            }
        }
        return goods;
    }

    private static List<JSONObject> copies(List<JSONObject> rows) {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject row : rows) {
            copies.add((JSONObject) row.clone());
        }
        return copies;
    }

    /** Page pageIndex (from 1) of pageSize rows. */
    private static <T> List<T> page(List<T> rows, JSONObject params) {
        int size = Math.max(1, params.getIntValue("pageSize"));
        int from = Math.max(0, (params.getIntValue("pageIndex") - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Metres from the customer's position to the store, "" when the customer sent none. */
    private static String distance(JSONObject business, JSONObject params) {
        double lat = params.getDoubleValue("latitude");
        double lng = params.getDoubleValue("longitude");
        if (lat == 0 && lng == 0) {
            return "";
        }
        double lat2 = business.getDoubleValue("storeLatitude");
        double lng2 = business.getDoubleValue("storeLongitude");
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return String.valueOf(Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))));
    }

    /** The header of the customer's home: guider, store, counters, hot news and quick icons. */
    private static JSONObject head(StubServer server, JSONObject customer, JSONObject business, JSONObject params)
            throws StubServer.Failure {
        JSONObject guider = guider(server, customer);
        JSONObject head = new JSONObject();
        for (String key : new String[]{"guiderId", "guiderNick", "guiderLogo", "guiderBack", "couponNum", "dynmaicNum",
                "shopActiveNum"}) {
            head.put(key, guider.get(key));
        }
        for (String key : new String[]{"businessId", "businessName", "businessLogo", "storeId", "storeName",
                "eachLineIcon"}) {
            head.put(key, business.get(key));
        }
        head.put("distance", distance(business, params));
        head.put("signPointNum", signedToday(server, customer) ? -1 : business.getIntValue("signPoints"));
        head.put("hotStoreActiveList", rows(server, "home_articles", business, null));
        head.put("iconList", rows(server, "home_icons", business, null));
        return head;
    }

    /** A module as the app reads it, its modularDataList filled from the tables (goods without a member price: their price). */
    private static JSONObject module(StubServer server, JSONObject customer, JSONObject business, JSONObject module,
                                     JSONObject params) throws StubServer.Failure {
        JSONObject out = new JSONObject();
        out.putAll(module);
        out.remove("goodsIds");
        JSONArray data = new JSONArray();
        switch (module.getIntValue("modularType")) {
            case 0:
                for (JSONObject banner : rows(server, "home_banners", business, "top")) {
                    JSONObject ad = new JSONObject();
                    ad.put("title", banner.getString("title"));
                    ad.put("picUrl", banner.getString("bannerUrl"));
                    ad.put("advertisementType", banner.getIntValue("advertisementType"));
                    ad.put("itemType", banner.getIntValue("itemType"));
                    ad.put("linkId", banner.getString("linkId"));
                    data.add(ad);
                }
                break;
            case 1:
            case 3:
                for (Object id : module.getJSONArray("goodsIds")) {
                    JSONObject goods = server.find("goods", "localItemId", id);
                    if (goods != null) {
                        JSONObject good = (JSONObject) goods.clone();
                        if (good.getDoubleValue("memberPrice") == 0) {
                            good.put("memberPrice", good.get("price"));
                        }
                        data.add(good);
                    }
                }
                out.put("itemTotal", data.size());
                break;
            case 2:
                data.add(head(server, customer, business, params));
                break;
            case 4:
                data.addAll(rows(server, "home_articles", business, null));
                break;
            default:
                JSONObject spacing = new JSONObject();
                spacing.put("spacingHeight", module.getIntValue("spacingHeight"));
                spacing.put("spacingColor", module.getString("spacingColor"));
                data.add(spacing);
                break;
        }
        out.put("modularDataList", data);
        return out;
    }
}
