/* Part of the server stand-in (StubServer): the calls of the cart, goods detail and pay result. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The cart, per customer (table carts: itemCartId, customerId, localItemId, skuId, itemNum, storeId),
 * over the goods catalogue (goods: stock, limit, status, trade type, delivery types, full-cut
 * promotion, skus with their own stock) and the full-cut promotions (fullReduces). Trade types of goods: 0 general,
 * 1 bonded, 2 direct mail (both cross border); the cart's groups add 4 (invalid goods) and 5
 * (goods the chosen delivery type can't deliver).
 */
class CartApi {
    static final String TRADE_INVALID = "4";
    static final String TRADE_UNDELIVERABLE = "5";
    /** The customs limit of one cross-border order. */
    static final BigDecimal CROSS_BORDER_LIMIT = new BigDecimal("2000");

    private final StubServer server;

    private CartApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        final CartApi api = new CartApi(server);
        server.on("getDeliveryTypeList", params -> api.deliveryTypes(params.getString("storeId")));
        server.on("getUpdateCartItemList", params -> api.cart(params.getString("customerId"),
                api.selection(params.getString("itemCartIds")), params.getString("deliveryTypeId")));
        server.on("deleteCartItems", params -> api.delete(params.getString("customerId"), params.getString("itemCartIds")));
        server.on("updateCartItemNum", params -> api.updateNum(params.getString("customerId"),
                params.getString("itemCartId"), params.getString("num")));
        server.on("submitNewShoppingCartCalc", params -> api.settle(params.getString("customerId"),
                api.selection(params.getString("itemCartIds")), params.getString("deliveryTypeId")));
        server.on("getShoppingCart", params -> api.cartScreen(params.getString("customerId"),
                api.selection(params.getString("jsonItemCartIds"))));
        server.on("calculateShoppingCart", params -> api.calculate(params.getString("customerId"),
                params.getString("itemCartIds")));
        server.on("getFullCutGoodsList", api::fullCutGoods);
        server.on("getProDetail", params -> api.proDetail(params.getString("ItemId")));
        server.on("verifyItem", params -> {
            api.verify(params);
            return "";
        });
        server.on("addToCart", api::addToCart);
        server.on("queryPaySuccess", params -> api.paySuccess(params.getString("customerId"), params.getString("orderNo")));
    }

    // ---- reading the tables ----

    private JSONObject good(Object localItemId) {
        return server.find("goods", "localItemId", localItemId);
    }

    private JSONObject sku(JSONObject good, Object skuId) {
        JSONArray skus = good.getJSONArray("skuProps");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            if (String.valueOf(skus.getJSONObject(i).get("skuId")).equals(String.valueOf(skuId))) {
                return skus.getJSONObject(i);
            }
        }
        return null;
    }

    private List<JSONObject> rows(String customerId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.table("carts")) {
            if (String.valueOf(((JSONObject) row).get("customerId")).equals(customerId)) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    private JSONObject row(String customerId, String itemCartId) throws StubServer.Failure {
        for (JSONObject row : rows(customerId)) {
            if (row.getString("itemCartId").equals(itemCartId)) {
                return row;
            }
        }
        throw new StubServer.Failure("001", "购物车中没有该商品");
    }

    /** The ids of a selection sent as {"ItemCartIds":[{"itemCartId":"3"},...]} (or plain ids); none for "". */
    Set<String> selection(String json) {
        Set<String> ids = new HashSet<>();
        if (json != null && json.trim().startsWith("{")) {
            JSONArray list = JSON.parseObject(json).getJSONArray("ItemCartIds");
            for (int i = 0; list != null && i < list.size(); i++) {
                Object id = list.get(i);
                ids.add(id instanceof JSONObject ? ((JSONObject) id).getString("itemCartId") : String.valueOf(id));
            }
        }
        return ids;
    }

    private static BigDecimal money(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private int stock(JSONObject good, JSONObject sku) {
        return sku != null ? sku.getIntValue("stock") : good.getIntValue("stock");
    }

    /** The member price, or the price where the good has none (0). */
    private static BigDecimal memberPrice(JSONObject good) {
        BigDecimal member = money(good.get("memberPrice"));
        return member.signum() > 0 ? member : money(good.get("price"));
    }

    private BigDecimal price(JSONObject good, JSONObject sku) {
        return sku != null ? money(sku.get("price")) : memberPrice(good);
    }

    /** Why the good can't be bought at all now, or null. */
    private static String invalidTips(JSONObject good, int stock) {
        if (good == null || good.getIntValue("itemStatus") == 1) {
            return "宝贝已下架";
        }
        if (good.getIntValue("itemStatus") == 2 || stock <= 0) {
            return "宝贝已售罄";
        }
        return null;
    }

    /** Whether the delivery type (none: any) delivers the good; goods without types go by express ("1") only. */
    private static boolean deliverable(JSONObject good, String deliveryTypeId) {
        JSONArray types = good.getJSONArray("deliveryTypes");
        return deliveryTypeId == null || deliveryTypeId.isEmpty()
                || (types == null ? "1".equals(deliveryTypeId) : types.contains(deliveryTypeId));
    }

    private String deliveryTypeName(String deliveryTypeId) {
        for (Object row : server.table("deliveryTypes")) {
            for (Object type : ((JSONObject) row).getJSONArray("deliveryTypeList")) {
                if (((JSONObject) type).getString("deliveryTypeId").equals(deliveryTypeId)) {
                    return ((JSONObject) type).getString("deliveryTypeName");
                }
            }
        }
        return "";
    }

    // ---- the calls ----

    /** The store's delivery types, or the default ones (row without storeId). */
    JSONObject deliveryTypes(String storeId) {
        JSONObject fallback = null;
        for (Object row : server.table("deliveryTypes")) {
            JSONObject types = (JSONObject) row;
            if (types.get("storeId") == null) {
                fallback = types;
            } else if (types.getString("storeId").equals(storeId)) {
                fallback = types;
                break;
            }
        }
        JSONObject result = new JSONObject();
        result.put("deliveryTypeList", fallback == null ? new JSONArray() : fallback.getJSONArray("deliveryTypeList"));
        return result;
    }

    /** One cart item as the cart pages read it. */
    private JSONObject item(JSONObject row, JSONObject good, boolean selected) {
        JSONObject sku = good == null ? null : sku(good, row.get("skuId"));
        int stock = good == null ? 0 : stock(good, sku);
        int num = row.getIntValue("itemNum");
        int limit = good == null ? 0 : good.getIntValue("limitItemNum");
        JSONObject item = new JSONObject();
        item.put("itemCartId", row.getString("itemCartId"));
        item.put("localItemId", row.getString("localItemId"));
        item.put("title", good == null ? "" : good.getString("title"));
        item.put("picUrl", good == null ? "" : good.getString("picUrl"));
        item.put("itemNum", String.valueOf(num));
        item.put("memberPrice", good == null ? "0.00" : text(price(good, sku)));
        item.put("price", good == null ? "0.00" : text(money(good.get("price"))));
        item.put("skuProperty", sku == null ? "" : sku.getString("skuName"));
        item.put("storeCount", String.valueOf(stock));
        item.put("limitItemNum", String.valueOf(limit));
        item.put("buyItemNum", "0");
        item.put("isOverLimitItemNum", limit > 0 && num > limit ? "1" : "0");
        item.put("isSelected", selected ? "1" : "0");
        item.put("isPromotion", good != null && good.get("fullReduceId") != null ? "1" : "0");
        item.put("taxRate", good == null ? 0 : good.getDoubleValue("taxRate"));
        item.put("invalidCartTypeTips", good == null ? "宝贝已下架" : invalidTips(good, stock));
        item.put("onSale", item.get("invalidCartTypeTips") == null ? "1" : "0");
        item.put("itemSaveAmount", good == null ? "0.00" : text(money(good.get("price")).subtract(price(good, sku)).max(BigDecimal.ZERO)));
        item.put("couponList", new JSONArray());
        return item;
    }

    /** The cart grouped by trade type, then by full-cut promotion, with the selection's totals. */
    JSONObject cart(String customerId, Set<String> selected, String deliveryTypeId) {
        Map<String, List<JSONObject>> groups = new TreeMap<>();
        for (JSONObject row : rows(customerId)) {
            JSONObject good = good(row.get("localItemId"));
            JSONObject item = item(row, good, false);
            String group;
            if (item.getString("invalidCartTypeTips") != null) {
                group = TRADE_INVALID;
            } else if (!deliverable(good, deliveryTypeId)) {
                group = TRADE_UNDELIVERABLE;
            } else {
                group = good.getString("itemTradeType") == null ? "0" : good.getString("itemTradeType");
                item.put("isSelected", selected.contains(item.getString("itemCartId")) ? "1" : "0");
            }
            item.put("fullReduceId", good == null ? null : good.getString("fullReduceId"));
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<JSONObject>());
            }
            groups.get(group).add(item);
        }
        boolean crossBorder = false;
        JSONArray list = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> entry : groups.entrySet()) {
            String type = entry.getKey();
            if (!type.equals(TRADE_INVALID) && !type.equals(TRADE_UNDELIVERABLE)) {
                crossBorder |= !type.equals("0");
                list.add(group(type, entry.getValue()));
            }
        }
        // the groups that can't be settled go last: undeliverable, then invalid
        if (groups.containsKey(TRADE_UNDELIVERABLE)) {
            list.add(disabledGroup(TRADE_UNDELIVERABLE, "以下宝贝不支持" + deliveryTypeName(deliveryTypeId),
                    groups.get(TRADE_UNDELIVERABLE)));
        }
        if (groups.containsKey(TRADE_INVALID)) {
            list.add(disabledGroup(TRADE_INVALID, "失效宝贝", groups.get(TRADE_INVALID)));
        }
        JSONObject customer = server.find("customers", "customerId", customerId);
        JSONObject cart = new JSONObject();
        cart.put("isCrossBorderBusiness", crossBorder ? "1" : "0");
        cart.put("businessName", customer == null ? "" : customer.getJSONObject("guideBean").getString("businessName"));
        cart.put("shoppingCartList", list);
        return cart;
    }

    private JSONObject disabledGroup(String type, String title, List<JSONObject> items) {
        JSONObject activity = new JSONObject();
        activity.put("cartActivityItemType", "-1");
        activity.put("cartItemList", items);
        JSONObject group = new JSONObject();
        group.put("cartItemTradeType", type);
        group.put("cartItemTradeTypeTitle", title);
        JSONArray activities = new JSONArray();
        activities.add(activity);
        group.put("cartActivityItemList", activities);
        for (String amount : new String[]{"itemTotalAmount", "taxAmount", "totalAmount"}) {
            group.put(amount, "0.00");
        }
        return group;
    }

    /** A trade-type group: its promotions' items and the totals of the selected ones (full cut off, tax on). */
    private JSONObject group(String type, List<JSONObject> items) {
        Map<String, List<JSONObject>> activities = new LinkedHashMap<>();
        for (JSONObject item : items) {
            String promotion = item.getString("fullReduceId") == null ? "" : item.getString("fullReduceId");
            if (!activities.containsKey(promotion)) {
                activities.put(promotion, new ArrayList<JSONObject>());
            }
            activities.get(promotion).add(item);
        }
        BigDecimal goodsTotal = BigDecimal.ZERO;
        BigDecimal reduce = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        int selectedCount = 0;
        JSONArray activityList = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> entry : activities.entrySet()) {
            BigDecimal subtotal = BigDecimal.ZERO;
            for (JSONObject item : entry.getValue()) {
                if ("1".equals(item.getString("isSelected"))) {
                    BigDecimal amount = money(item.get("memberPrice")).multiply(new BigDecimal(item.getString("itemNum")));
                    subtotal = subtotal.add(amount);
                    tax = tax.add(amount.multiply(money(item.get("taxRate"))));
                    selectedCount++;
                }
            }
            goodsTotal = goodsTotal.add(subtotal);
            JSONObject activity = new JSONObject();
            activity.put("cartItemList", entry.getValue());
            JSONObject promotion = entry.getKey().isEmpty() ? null : server.find("fullReduces", "fullReduceId", entry.getKey());
            if (promotion == null) {
                activity.put("cartActivityItemType", "0");
            } else {
                activity.put("cartActivityItemType", "1");
                activity.put("cartActivityItemTypeId", entry.getKey());
                activity.put("cartActivityItemSubTitle", promotion.getString("title"));
                if (subtotal.compareTo(money(promotion.get("fullAmount"))) >= 0) {
                    reduce = reduce.add(money(promotion.get("reduceAmount")));
                }
            }
            activityList.add(activity);
        }
        JSONObject group = new JSONObject();
        group.put("cartItemTradeType", type);
        group.put("cartItemTradeTypeTitle", "0".equals(type) ? "普通商品" : "1".equals(type) ? "保税区发货" : "海外直邮");
        group.put("cartActivityItemList", activityList);
        if ("0".equals(type)) {
            tax = BigDecimal.ZERO;
        } else {
            group.put("taxTips", "跨境商品需缴纳跨境电商综合税，按商品金额乘以税率计算");
            if (selectedCount > 1 && goodsTotal.compareTo(CROSS_BORDER_LIMIT) > 0) {
                group.put("buyMultiItemTips", "海关规定单笔订单不能超过2000元，请分单购买");
            }
        }
        group.put("itemTotalAmount", text(goodsTotal));
        group.put("taxAmount", text(tax));
        group.put("reduceAmount", text(reduce));
        group.put("totalAmount", text(goodsTotal.subtract(reduce).add(tax)));
        return group;
    }

    /**
     * The cart for the cart screen: the same groups with their goods in one list each, trade types
     * as numbers, the count of selected goods, and the cross-border tax exemption and order limit.
     */
    JSONObject cartScreen(String customerId, Set<String> selected) {
        JSONObject cart = cart(customerId, selected, "");
        JSONArray groups = new JSONArray();
        for (Object value : cart.getJSONArray("shoppingCartList")) {
            JSONObject group = (JSONObject) value;
            JSONArray items = new JSONArray();
            int selectedNum = 0;
            for (Object activity : group.getJSONArray("cartActivityItemList")) {
                for (Object item : ((JSONObject) activity).getJSONArray("cartItemList")) {
                    items.add(item);
                    if ("1".equals(((JSONObject) item).getString("isSelected"))) {
                        selectedNum += ((JSONObject) item).getIntValue("itemNum");
                    }
                }
            }
            group.remove("cartActivityItemList");
            group.put("cartItemList", items);
            group.put("itemTotalNum", String.valueOf(selectedNum));
            groups.add(group);
        }
        cart.put("shoppingCartList", groups);
        cart.put("exemptionAmount", "50");
        cart.put("maxCrossBorderProductAmount", CROSS_BORDER_LIMIT.toPlainString());
        return cart;
    }

    /**
     * The cart screen's settlement of the ids ("id1,id2"): refused with the goods off sale ("002"),
     * else with those over their stock or limit ("001"); else the trade type of the order.
     */
    Object calculate(String customerId, String itemCartIds) throws StubServer.Failure {
        Set<String> ids = new HashSet<>();
        for (String id : (itemCartIds == null ? "" : itemCartIds).split(",")) {
            ids.add(id.trim());
        }
        JSONArray offSale = new JSONArray();
        JSONArray overStock = new JSONArray();
        int tradeType = 0;
        int count = 0;
        for (JSONObject row : rows(customerId)) {
            if (!ids.contains(row.getString("itemCartId"))) {
                continue;
            }
            count++;
            JSONObject good = good(row.get("localItemId"));
            JSONObject item = item(row, good, true);
            if ("0".equals(item.getString("onSale"))) {
                offSale.add(item);
            } else if (row.getIntValue("itemNum") > item.getIntValue("storeCount") || "1".equals(item.getString("isOverLimitItemNum"))) {
                overStock.add(item);
            } else {
                tradeType = Math.max(tradeType, good.getIntValue("itemTradeType"));
            }
        }
        if (count == 0) {
            throw new StubServer.Failure("005", "请选择要结算的商品");
        }
        if (!offSale.isEmpty() || !overStock.isEmpty()) {
            JSONObject result = new JSONObject();
            result.put("cartItemList", offSale.isEmpty() ? overStock : offSale);
            throw new StubServer.Failure(offSale.isEmpty() ? "001" : "002", "部分商品无法结算", result);
        }
        JSONObject result = new JSONObject();
        result.put("itemType", tradeType);
        return result;
    }

    Object delete(String customerId, String itemCartIds) throws StubServer.Failure {
        Set<String> ids = new HashSet<>();
        for (String id : (itemCartIds == null ? "" : itemCartIds).split(",")) {
            ids.add(id.trim());
        }
        int removed = 0;
        for (JSONObject row : rows(customerId)) {
            if (ids.contains(row.getString("itemCartId"))) {
                server.table("carts").remove(row);
                removed++;
            }
        }
        if (removed == 0) {
            throw new StubServer.Failure("001", "请选择要删除的商品");
        }
        return "";
    }

    /** Sets an item's quantity: at least 1, at most the stock and the good's limit. */
    Object updateNum(String customerId, String itemCartId, String num) throws StubServer.Failure {
        JSONObject row = row(customerId, itemCartId);
        JSONObject good = good(row.get("localItemId"));
        int count;
        try {
            count = Integer.parseInt(num.trim());
        } catch (RuntimeException e) {
            throw new StubServer.Failure("001", "数量输入错误");
        }
        if (count < 1) {
            throw new StubServer.Failure("001", "商品数量不能少于1件");
        }
        int stock = good == null ? 0 : stock(good, sku(good, row.get("skuId")));
        if (count > stock) {
            throw new StubServer.Failure("001", "库存不足，仅剩" + stock + "件");
        }
        int limit = good.getIntValue("limitItemNum");
        if (limit > 0 && count > limit) {
            throw new StubServer.Failure("002", "该商品限购" + limit + "件");
        }
        row.put("itemNum", count);
        return item(row, good, false);
    }

    /** Settles the selection: every selected good must be on sale, in stock for its quantity and deliverable. */
    Object settle(String customerId, Set<String> selected, String deliveryTypeId) throws StubServer.Failure {
        JSONArray refused = new JSONArray();
        int count = 0;
        int tradeType = 0;
        for (JSONObject row : rows(customerId)) {
            if (!selected.contains(row.getString("itemCartId"))) {
                continue;
            }
            count++;
            JSONObject good = good(row.get("localItemId"));
            JSONObject item = item(row, good, true);
            String tips = item.getString("invalidCartTypeTips");
            if (tips == null && row.getIntValue("itemNum") > Integer.parseInt(item.getString("storeCount"))) {
                tips = "库存不足，仅剩" + item.getString("storeCount") + "件";
            }
            if (tips == null && !deliverable(good, deliveryTypeId)) {
                tips = "不支持" + deliveryTypeName(deliveryTypeId);
            }
            if (tips != null) {
                item.put("invalidCartTypeTips", tips);
                refused.add(item);
            } else {
                tradeType = Math.max(tradeType, good.getIntValue("itemTradeType"));
            }
        }
        if (count == 0) {
            throw new StubServer.Failure("001", "请选择要结算的商品");
        }
        if (!refused.isEmpty()) {
            JSONObject result = new JSONObject();
            result.put("cartItemList", refused);
            throw new StubServer.Failure("002", "部分商品无法结算", result);
        }
        JSONObject result = new JSONObject();
        result.put("itemType", tradeType);
        return result;
    }

    /** A promotion's goods, a page at a time (PageIndex from 1). */
    Object fullCutGoods(JSONObject params) throws StubServer.Failure {
        JSONObject promotion = server.find("fullReduces", "fullReduceId", params.getString("FullReduceId"));
        if (promotion == null) {
            throw new StubServer.Failure("001", "活动不存在");
        }
        List<JSONObject> goods = new ArrayList<>();
        for (Object row : server.table("goods")) {
            if (promotion.getString("fullReduceId").equals(((JSONObject) row).getString("fullReduceId"))) {
                goods.add((JSONObject) row);
            }
        }
        int pageSize = Math.max(1, params.getIntValue("PageSize"));
        int from = Math.max(0, (params.getIntValue("PageIndex") - 1) * pageSize);
        JSONArray page = new JSONArray();
        for (int i = from; i < goods.size() && i < from + pageSize; i++) {
            JSONObject good = (JSONObject) goods.get(i).clone();
            good.put("memberPrice", memberPrice(good));
            page.add(good);
        }
        JSONObject result = new JSONObject();
        result.put("fullReduceTitle", promotion.getString("title"));
        result.put("total", goods.size());
        result.put("itemList", page);
        return result;
    }

    Object proDetail(String localItemId) throws StubServer.Failure {
        JSONObject good = good(localItemId);
        if (good == null) {
            throw new StubServer.Failure("001", "商品不存在");
        }
        JSONObject detail = (JSONObject) good.clone();
        detail.put("memberPrice", text(memberPrice(good)));
        detail.put("storeCount", good.getIntValue("stock"));
        detail.put("isPromotion", good.get("fullReduceId") != null ? 1 : 0);
        detail.put("isCrossBorderProduct", good.getIntValue("itemTradeType") > 0 ? 1 : 0);
        return detail;
    }

    /** Checks that the count of the good (and sku) can be bought, together with what the cart holds of it. */
    void verify(JSONObject params) throws StubServer.Failure {
        JSONObject good = good(params.getString("ItemId"));
        if (good == null || good.getIntValue("itemStatus") == 1) {
            throw new StubServer.Failure("001", "商品已下架");
        }
        JSONObject sku = sku(good, params.get("SkuId"));
        JSONArray skus = good.getJSONArray("skuProps");
        if (sku == null && skus != null && !skus.isEmpty()) {
            throw new StubServer.Failure("001", "请选择商品规格");
        }
        int count = params.getIntValue("ItemCount");
        if (count < 1) {
            throw new StubServer.Failure("001", "商品数量不能少于1件");
        }
        JSONObject row = cartRow(params);
        int total = count + (row == null ? 0 : row.getIntValue("itemNum"));
        if (total > stock(good, sku)) {
            throw new StubServer.Failure("001", "库存不足");
        }
        int limit = good.getIntValue("limitItemNum");
        if (limit > 0 && total > limit) {
            throw new StubServer.Failure("004", "该商品限购" + limit + "件");
        }
    }

    private JSONObject cartRow(JSONObject params) {
        for (JSONObject row : rows(params.getString("CustomerId"))) {
            if (row.getString("localItemId").equals(params.getString("ItemId"))
                    && String.valueOf(row.get("skuId")).equals(String.valueOf(params.get("SkuId")))) {
                return row;
            }
        }
        return null;
    }

    /** Adds the count to the cart's item of the same good and sku, or a new item. */
    Object addToCart(JSONObject params) throws StubServer.Failure {
        verify(params);
        JSONObject row = cartRow(params);
        if (row == null) {
            int next = 0;
            for (Object other : server.table("carts")) {
                next = Math.max(next, ((JSONObject) other).getIntValue("itemCartId"));
            }
            row = new JSONObject();
            row.put("itemCartId", String.valueOf(next + 1));
            row.put("customerId", params.getString("CustomerId"));
            row.put("localItemId", params.getString("ItemId"));
            row.put("skuId", params.getString("SkuId"));
            row.put("storeId", params.getString("StoreId"));
            row.put("itemNum", 0);
            server.table("carts").add(row);
        }
        row.put("itemNum", row.getIntValue("itemNum") + params.getIntValue("ItemCount"));
        JSONObject result = new JSONObject();
        result.put("itemCartId", row.getString("itemCartId"));
        return result;
    }

    /** A good as lists show it. */
    private static JSONObject listGood(JSONObject good) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"localItemId", "title", "picUrl", "price", "memberPrice"}) {
            item.put(key, good.get(key));
        }
        return item;
    }

    /**
     * The pay result of the customer's order (table orders): paid gives the order with its group
     * buy (ending groupMinutesLeft after the server's time) and three goods to buy next; still
     * paying answers "001" (ask again); failed answers "002" with the order and the refund.
     */
    Object paySuccess(String customerId, String orderNo) throws StubServer.Failure {
        JSONObject order = server.find("orders", "orderNo", orderNo);
        if (order == null || !String.valueOf(order.get("customerId")).equals(customerId)) {
            throw new StubServer.Failure("003", "订单不存在");
        }
        if ("paying".equals(order.getString("payStatus"))) {
            throw new StubServer.Failure("001", "支付结果确认中");
        }
        if ("failed".equals(order.getString("payStatus"))) {
            JSONObject refund = new JSONObject();
            refund.put("orderId", order.getIntValue("orderId"));
            refund.put("moneyId", order.getIntValue("moneyId"));
            refund.put("refundMoney", order.getDoubleValue("refundMoney"));
            refund.put("refundMethod", order.getIntValue("refundMethod"));
            throw new StubServer.Failure("002", "支付失败", refund);
        }
        JSONObject result = (JSONObject) order.clone();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        long now = System.currentTimeMillis();
        result.put("serverTime", format.format(new java.util.Date(now)));
        if (order.get("groupMinutesLeft") != null) {
            result.put("groupEndTime", format.format(new java.util.Date(now + order.getLongValue("groupMinutesLeft") * 60000)));
            JSONArray groupItems = new JSONArray();
            for (Object id : order.getJSONArray("groupItemIds")) {
                groupItems.add(listGood(good(id)));
            }
            result.put("groupItemList", groupItems);
        }
        JSONArray favor = new JSONArray();
        for (Object row : server.table("goods")) {
            if (((JSONObject) row).getIntValue("itemStatus") == 0 && favor.size() < 3) {
                favor.add(listGood((JSONObject) row));
            }
        }
        result.put("favorItemList", favor);
        return result;
    }
}
