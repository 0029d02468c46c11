/* Part of the server stand-in (StubServer): the calls of the categories and goods. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables: categories (flat, by parentId), brand_classes, brands, goods (the shared catalogue) and
 * goods_likes (customerId, localItemId).
 */
class CategoryApi {
    /** Brands a group's grid shows; a group with more marks its last cell "more". */
    private static final int BRANDS_SHOWN = 16;

    static void register(StubServer server) {
        server.on("getItemCategoryList", params -> categoryTree(server, params.getString("parentId"),
                params.getIntValue("withBanner") == 1));
        server.on("getBrandItemList", params -> brandPage(server, params));
        server.on("loadAllBrands", params -> {
            JSONArray brands = new JSONArray();
            for (Object row : server.table("brands")) {
                JSONObject brand = (JSONObject) row;
                JSONObject item = new JSONObject();
                item.put("brandId", brand.getString("brandId"));
                item.put("brandName", brand.getString("brandName"));
                brands.add(item);
            }
            return brands;
        });
        server.on("loadGoodsList", params -> goodsPage(server, params));
        server.on("submitGoodsLike", params -> like(server, params));
    }

    private static List<JSONObject> children(StubServer server, String parentId) {
        List<JSONObject> children = new ArrayList<>();
        for (Object row : server.table("categories")) {
            if (parentId.equals(((JSONObject) row).getString("parentId"))) {
                children.add((JSONObject) row);
            }
        }
        return children;
    }

    private static JSONObject categoryTree(StubServer server, String parentId, boolean withBanner) {
        JSONArray firstLevels = new JSONArray();
        for (JSONObject first : children(server, parentId == null ? "0" : parentId)) {
            JSONObject firstItem = new JSONObject();
            firstItem.put("firstLevelId", first.getString("id"));
            firstItem.put("firstLevelName", first.getString("name"));
            firstItem.put("bannerUrl", withBanner ? first.getString("bannerUrl") : "");
            firstItem.put("linkId", first.getString("linkId"));
            firstItem.put("advertisementType", first.getIntValue("advertisementType"));
            int isThirdLevel = 0;
            JSONArray secondLevels = new JSONArray();
            for (JSONObject second : children(server, first.getString("id"))) {
                JSONObject secondItem = new JSONObject();
                secondItem.put("secondLevelId", second.getString("id"));
                secondItem.put("secondLevelName", second.getString("name"));
                secondItem.put("categoryType", second.getIntValue("categoryType"));
                JSONArray thirdLevels = new JSONArray();
                for (JSONObject third : children(server, second.getString("id"))) {
                    JSONObject thirdItem = new JSONObject();
                    thirdItem.put("thirdLevelId", third.getString("id"));
                    thirdItem.put("thirdLevelName", third.getString("name"));
                    thirdItem.put("firstLevelIds", first.getString("id"));
                    thirdItem.put("secondLevelIds", second.getString("id"));
                    thirdItem.put("categoryType", third.getIntValue("categoryType"));
                    thirdLevels.add(thirdItem);
                    isThirdLevel = 1;
                }
                secondItem.put("thirdLevelList", thirdLevels);
                secondLevels.add(secondItem);
            }
            firstItem.put("isThirdLevel", isThirdLevel);
            firstItem.put("secondLevelList", secondLevels);
            firstLevels.add(firstItem);
        }
        JSONObject tree = new JSONObject();
        tree.put("leftBeen", firstLevels);
        return tree;
    }

    private static JSONObject brandPage(StubServer server, JSONObject params) {
        String classId = params.getString("brandClassId");
        List<JSONObject> classes = new ArrayList<>();
        for (Object row : server.table("brand_classes")) {
            JSONObject brandClass = (JSONObject) row;
            if (classId == null || "0".equals(classId) || classId.equals(brandClass.getString("brandClassId"))) {
                classes.add(brandClass);
            }
        }
        JSONArray page = new JSONArray();
        for (JSONObject brandClass : page(classes, params)) {
            JSONArray brands = new JSONArray();
            for (Object row : server.table("brands")) {
                JSONObject brand = (JSONObject) row;
                if (brandClass.getString("brandClassId").equals(brand.getString("brandClassId"))) {
                    JSONObject item = new JSONObject();
                    item.put("brandId", brand.getString("brandId"));
                    item.put("brandLogo", brand.getString("brandLogo"));
                    brands.add(item);
                }
            }
            JSONObject item = new JSONObject();
            item.put("brandClassId", brandClass.getString("brandClassId"));
            item.put("brandClassName", brandClass.getString("brandClassName"));
            item.put("isShowMore", brands.size() > BRANDS_SHOWN ? "1" : "0");
            item.put("brandList", brands.size() > BRANDS_SHOWN ? new JSONArray(brands.subList(0, BRANDS_SHOWN)) : brands);
            page.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("total", classes.size());
        result.put("brandClassList", page);
        return result;
    }

    /** The rows of page pageIndex (from 1) of pageSize rows. */
    private static <T> List<T> page(List<T> rows, JSONObject params) {
        int pageSize = params.getIntValue("pageSize");
        int from = Math.max(0, (params.getIntValue("pageIndex") - 1) * pageSize);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()));
    }

    /** An id that filters: not empty, "0" or "null". */
    private static boolean filters(String id) {
        return id != null && !id.isEmpty() && !"0".equals(id) && !"null".equals(id);
    }

    private static boolean inCategory(JSONObject goods, JSONObject category) {
        return (!filters(category.getString("FirstCategoryId"))
                || category.getString("FirstCategoryId").equals(goods.getString("firstLevelId")))
                && (!filters(category.getString("SecondCategoryId"))
                || category.getString("SecondCategoryId").equals(goods.getString("secondLevelId")))
                && (!filters(category.getString("ThirdCategoryId"))
                || category.getString("ThirdCategoryId").equals(goods.getString("thirdLevelId")));
    }

    private static JSONObject goodsPage(StubServer server, JSONObject params) throws StubServer.Failure {
        JSONArray categories = null;
        Set<String> brandIds = new HashSet<>();
        try {
            String categoryJson = params.getString("jsonItemCategoryId");
            if (categoryJson != null && !categoryJson.isEmpty()) {
                categories = JSON.parseObject(categoryJson).getJSONArray("CategoryInfo");
            }
            String brandJson = params.getString("jsonBrandId");
            if (brandJson != null && !brandJson.isEmpty()) {
                for (Object brand : JSON.parseObject(brandJson).getJSONArray("BrandInfo")) {
                    brandIds.add(((JSONObject) brand).getString("BrandId"));
                }
            }
        } catch (RuntimeException e) {
            throw new StubServer.Failure("001", "filter is not valid JSON");
        }
        List<JSONObject> matches = new ArrayList<>();
        for (Object row : server.table("goods")) {
            JSONObject goods = (JSONObject) row;
            boolean inCategories = categories == null || categories.isEmpty();
            for (int i = 0; !inCategories && i < categories.size(); i++) {
                inCategories = inCategory(goods, categories.getJSONObject(i));
            }
            if (inCategories && (brandIds.isEmpty() || brandIds.contains(goods.getString("brandId")))) {
                matches.add(goods);
            }
        }
        matches.sort(order(params.getIntValue("orderType"), params.getIntValue("orderTypeIndex")));

        String customerId = params.getString("customerId");
        JSONArray items = new JSONArray();
        for (JSONObject goods : page(matches, params)) {
            JSONObject item = (JSONObject) goods.clone();
            item.put("hasLike", likeOf(server, customerId, goods.getString("localItemId")) != null ? 1 : 0);
            items.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("total", matches.size());
        result.put("title", title(server, categories, brandIds));
        result.put("itemList", items);
        return result;
    }

    /** 0 as listed, 1 price (orderTypeIndex 1 ascending, else descending), 2 sales, 3 likes (most first). */
    private static Comparator<JSONObject> order(int orderType, int orderTypeIndex) {
        Comparator<JSONObject> byId = Comparator.comparingInt(goods -> goods.getIntValue("localItemId"));
        switch (orderType) {
            case 1:
                Comparator<JSONObject> byPrice = Comparator.comparingDouble(goods -> goods.getDoubleValue("price"));
                return (orderTypeIndex == 1 ? byPrice : byPrice.reversed()).thenComparing(byId);
            case 2:
                return Comparator.<JSONObject>comparingInt(goods -> goods.getIntValue("saleNum")).reversed()
                        .thenComparing(byId);
            case 3:
                return Comparator.<JSONObject>comparingInt(goods -> goods.getIntValue("likeNum")).reversed()
                        .thenComparing(byId);
            default:
                return byId;
        }
    }

    /** The name of the most precise category of the first filter, else of the one brand filtered. */
    private static String title(StubServer server, JSONArray categories, Set<String> brandIds) {
        if (categories != null && !categories.isEmpty()) {
            JSONObject category = categories.getJSONObject(0);
            for (String key : new String[]{"ThirdCategoryId", "SecondCategoryId", "FirstCategoryId"}) {
                if (filters(category.getString(key))) {
                    JSONObject row = server.find("categories", "id", category.getString(key));
                    return row == null ? "" : row.getString("name");
                }
            }
        }
        if (brandIds.size() == 1) {
            JSONObject brand = server.find("brands", "brandId", brandIds.iterator().next());
            return brand == null ? "" : brand.getString("brandName");
        }
        return "";
    }

    private static JSONObject likeOf(StubServer server, String customerId, String localItemId) {
        for (Object row : server.table("goods_likes")) {
            JSONObject like = (JSONObject) row;
            if (like.getString("customerId").equals(customerId) && like.getString("localItemId").equals(localItemId)) {
                return like;
            }
        }
        return null;
    }

    /** option 1 likes, 0 unlikes; the goods' like count follows. */
    private static JSONObject like(StubServer server, JSONObject params) throws StubServer.Failure {
        String customerId = params.getString("customerId");
        String localItemId = params.getString("localItemId");
        JSONObject goods = server.find("goods", "localItemId", localItemId);
        if (goods == null || server.find("customers", "customerId", customerId) == null) {
            throw new StubServer.Failure("001", "no such goods or customer");
        }
        JSONObject like = likeOf(server, customerId, localItemId);
        if (params.getIntValue("option") == 1) {
            if (like != null) {
                throw new StubServer.Failure("002", "already liked");
            }
            like = new JSONObject();
            like.put("customerId", customerId);
            like.put("localItemId", localItemId);
            server.table("goods_likes").add(like);
            goods.put("likeNum", goods.getIntValue("likeNum") + 1);
        } else {
            if (like == null) {
                throw new StubServer.Failure("002", "not liked");
            }
            server.table("goods_likes").remove(like);
            goods.put("likeNum", goods.getIntValue("likeNum") - 1);
        }
        JSONObject result = new JSONObject();
        result.put("likeNum", goods.getIntValue("likeNum"));
        return result;
    }
}
