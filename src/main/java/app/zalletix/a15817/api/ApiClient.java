package app.zalletix.a15817.api;

import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.common.FragmentCallback;

import com.u1city.module.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;

/**
 * The app's one client of its server: each call is a POST of its parameters as a JSON object to
 * the base address (string resource api_base_url, or the system property a15817.api_base_url when
 * set) plus the call's name. Every answer is one
 * envelope, {"Code": "000" on success, "Message": text, "Result": the result as a JSON string},
 * handed to the callback type the caller passed.
 */
public class ApiClient {
    /**
     * The one shared client, built lazily; getInstance replaces it whenever the App context
     * changes.
     */
    private static ApiClient instance;

    private final App app;
    private final RequestQueue queue;
    private final String baseUrl;

    private ApiClient(App app) {
        this.app = app;
        queue = Volley.newRequestQueue(app);
        // A set system property wins over the string resource; both are read once, when the client
        // is built.
        baseUrl = System.getProperty("a15817.api_base_url", app.getString(R.string.api_base_url));
    }

    public static synchronized ApiClient getInstance() {
        // A rebuilt client gets a new queue, so requests still in the old queue are out of reach
        // of cancelRequests on the new one.
        if (instance == null || instance.app != App.getContext()) {
            instance = new ApiClient(App.getContext());
        }
        return instance;
    }

    /** Sends the call with the given tag; keyValues are the parameters as name, value pairs. */
    public void send(String method, Object tag, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener, Object... keyValues) {
        // keyValues must alternate String name and value: an odd length throws
        // ArrayIndexOutOfBoundsException, a non-String name throws ClassCastException, and a
        // repeated name keeps its last value.
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                // JSONObject.put with null would drop the key, so null is sent as JSON null
                // instead; ("customerId", 5, "nick", null) gives {"customerId":5,"nick":null}.
                params.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // put throws JSONException for a NaN or infinite double, such as an unset coordinate;
            // it surfaces here as an unchecked error in the caller.
            throw new IllegalArgumentException(e);
        }
        // The address is plain concatenation, so the base must already end where the call name
        // follows.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, baseUrl + method, params,
                listener, errorListener);
        // The tag is what cancelRequests matches.
        request.setTag(tag);
        queue.add(request);
    }

    /** Sends the call to a callback that takes both the answer and the error; it is the tag too. */
    public <C extends Response.Listener<JSONObject> & Response.ErrorListener> void send(String method, C callback,
                                                                                      Object... keyValues) {
        // Because the callback is its own tag, cancelRequests(callback) drops exactly the calls
        // sent with it.
        send(method, callback, callback, callback, keyValues);
    }

    public void cancelRequests(Object tag) {
        if (tag != null) {
            // Volley's cancelAll throws IllegalArgumentException on a null tag, hence the check
            // above.
            queue.cancelAll(tag);
        }
    }

    // ---- sign-in ----

    public void loginWithTaobao(String nick, ApiCallback callback) {
        // ApiCallback must be both a Listener and an ErrorListener for this overload to compile.
        send("loginWithTaobao", callback, "nick", nick);
    }

    public void bindTaobaoAccount(int customerId, String mobile, String nick, String avatarUrl, String taobaoUserId,
                                  ApiCallback callback) {
        send("bindTaobaoAccount", callback, "customerId", customerId, "mobile", mobile, "nick", nick,
                "avatarUrl", avatarUrl, "taobaoUserId", taobaoUserId);
    }

    public void loginByMobile(String mobile, String customerMobile, int loginType, String password, String deviceId,
                              String deviceToken, ApiCallback callback) {
        send("loginByMobile", callback, "mobile", mobile, "customerMobile", customerMobile, "loginType", loginType,
                "password", password, "deviceId", deviceId, "deviceToken", deviceToken);
    }

    public void getShareTipsSetting(int customerId, ApiCallback callback) {
        send("getShareTipsSetting", callback, "customerId", customerId);
    }

    // ---- home ----

    /** Sends a FragmentCallback call; sending enables the callback again (see FragmentCallback.setEnabled). */
    private void sendFragment(String method, FragmentCallback callback, Object... keyValues) {
        callback.setEnabled(true);
        send(method, callback, keyValues);
    }

    public void getIsNewHome(int customerId, FragmentCallback callback) {
        sendFragment("getIsNewHome", callback, "customerId", customerId);
    }

    public void getCustomerHome(int customerId, String businessId, int guiderId, double longitude, double latitude,
                                FragmentCallback callback) {
        sendFragment("getCustomerHome", callback, "customerId", customerId, "businessId", businessId,
                "guiderId", guiderId, "longitude", longitude, "latitude", latitude);
    }

    public void getCustomerInfoHome(int customerId, String businessId, int guiderId, int indexPage, int pageSize,
                                    FragmentCallback callback) {
        // The parameter indexPage goes out under the key "pageIndex".
        sendFragment("getCustomerInfoHome", callback, "customerId", customerId, "businessId", businessId,
                "guiderId", guiderId, "pageIndex", indexPage, "pageSize", pageSize);
    }

    public void getHomeData(int customerId, double longitude, double latitude, String versionCode, int indexPage,
                            int pageSize, FragmentCallback callback) {
        // Here too, indexPage is sent as "pageIndex".
        sendFragment("getHomeData", callback, "customerId", customerId, "longitude", longitude,
                "latitude", latitude, "versionCode", versionCode, "pageIndex", indexPage, "pageSize", pageSize);
    }

    public void requestSignIn(int customerId, FragmentCallback callback) {
        sendFragment("requestSignIn", callback, "customerId", customerId);
    }

    public void getGuiderOnlineStatus(int customerId, FragmentCallback callback) {
        sendFragment("getGuiderOnlineStatus", callback, "customerId", customerId);
    }

    // ---- categories ----

    /** The category tree from the parent (0: the root), with the first levels' banners when withBanner is 1. */
    public void getItemCategoryList(int parentId, int withBanner, Object tag,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("getItemCategoryList", tag, listener, errorListener, "parentId", parentId, "withBanner", withBanner);
    }

    /** One page of brand groups (brandClassId 0: all groups) with their brands, and the number of groups. */
    public void getBrandItemList(int pageIndex, int pageSize, int brandClassId, Object tag,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("getBrandItemList", tag, listener, errorListener, "pageIndex", pageIndex, "pageSize", pageSize,
                "brandClassId", brandClassId);
    }

    public void loadAllBrands(Object tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("loadAllBrands", tag, listener, errorListener);
    }

    /**
     * One page of goods of the categories in jsonItemCategoryId ({"CategoryInfo":[..]}) and the brands
     * in jsonBrandId ({"BrandInfo":[..]}; "" for all), in the order type and direction, with the
     * total and the title of the category (or brand) shown.
     */
    public void loadGoodsList(int tagUrl, int pageIndex, int pageSize, int orderType, int orderTypeIndex,
                              String jsonBrandId, String jsonItemCategoryId, String recordId, int categoryPlatformType,
                              Object tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // customerId is not a parameter: it is read from AppGlobals at the moment of sending.
        send("loadGoodsList", tag, listener, errorListener, "tagUrl", tagUrl, "pageIndex", pageIndex,
                "pageSize", pageSize, "orderType", orderType, "orderTypeIndex", orderTypeIndex,
                "jsonBrandId", jsonBrandId, "jsonItemCategoryId", jsonItemCategoryId, "recordId", recordId,
                "categoryPlatformType", categoryPlatformType, "customerId", AppGlobals.getCustomerId());
    }

    /** Likes (option 1) or unlikes (option 0) the goods for the customer. */
    public void submitGoodsLike(int itemType, String customerId, String localItemId, int option, int storeId,
                                ApiCallback callback) {
        send("submitGoodsLike", callback, "itemType", itemType, "customerId", customerId,
                "localItemId", localItemId, "option", option, "storeId", storeId);
    }

    // ---- found ----

    /** The customer's favourite stores in the business, a page of its recommended stores and its nearest branches. */
    public void getCustomerStores(String customerId, String businessId, double longitude, double latitude, String city,
                                  int pageIndex, int pageSize, StandardCallback callback) {
        send("getCustomerStores", callback, "customerId", customerId, "businessId", businessId,
                "longitude", longitude, "latitude", latitude, "city", city, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** A page of the activities of the customer's business's stores near the point, and the nearest branches. */
    public void getStoreActivities(int customerId, double longitude, double latitude, String city, int pageIndex,
                                   int pageSize, StandardCallback callback) {
        send("getStoreActivities", callback, "customerId", customerId, "longitude", longitude, "latitude", latitude,
                "city", city, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** A page of the business's branches, nearest to the point first. */
    public void getNearbyStoreList(int customerId, String businessId, String longitude, String latitude, String city,
                                   int pageIndex, int pageSize, StandardCallback callback) {
        // Coordinates are Strings here, so they go out as JSON strings, not numbers as in
        // getStoreActivities.
        send("getNearbyStoreList", callback, "customerId", customerId, "businessId", businessId,
                "longitude", longitude, "latitude", latitude, "city", city, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    // ---- cart ----

    /** The cart grouped for the cart screen; jsonItemCartIds is the cross-border selection as { "ItemCartIds": [...]}. */
    public void getShoppingCart(String customerId, String businessId, String storeId, String jsonItemCartIds,
                                StandardCallback callback) {
        send("getShoppingCart", callback, "customerId", customerId, "businessId", businessId, "storeId", storeId,
                "jsonItemCartIds", jsonItemCartIds);
    }

    /** Checks the goods of the ids ("id1,id2") before the order check page. */
    public void calculateShoppingCart(String customerId, String itemCartIds, int storeId, StandardCallback callback) {
        send("calculateShoppingCart", callback, "customerId", customerId, "itemCartIds", itemCartIds, "storeId", storeId);
    }

    public void getDeliveryTypeList(String customerId, String storeId, StandardCallback callback) {
        send("getDeliveryTypeList", callback, "customerId", customerId, "storeId", storeId);
    }

    /** The cart grouped for the new cart page; itemCartIds is the selection as {"ItemCartIds":[...]} or "". */
    public void getUpdateCartItemList(String customerId, String storeId, String itemCartIds, String deliveryTypeId,
                                      StandardCallback callback) {
        send("getUpdateCartItemList", callback, "customerId", customerId, "storeId", storeId,
                "itemCartIds", itemCartIds, "deliveryTypeId", deliveryTypeId);
    }

    /** Deletes the cart items of the ids, given as "id1,id2". */
    public void deleteCartItems(String customerId, String itemCartIds, StandardCallback callback) {
        send("deleteCartItems", callback, "customerId", customerId, "itemCartIds", itemCartIds);
    }

    public void updateCartItemNum(String customerId, String itemCartId, String num, int storeId, StandardCallback callback) {
        // num is a String, so the count goes out as a JSON string.
        send("updateCartItemNum", callback, "customerId", customerId, "itemCartId", itemCartId, "num", num,
                "storeId", storeId);
    }

    public void submitNewShoppingCartCalc(String customerId, String itemCartIds, String businessId, String storeId,
                                          String deliveryTypeId, StandardCallback callback) {
        send("submitNewShoppingCartCalc", callback, "customerId", customerId, "itemCartIds", itemCartIds,
                "businessId", businessId, "storeId", storeId, "deliveryTypeId", deliveryTypeId);
    }

    public void getFullCutGoodsList(Map<String, String> params, RequestCallback callback) {
        // This resolves to the private Map overload, because a method applicable without varargs
        // is chosen before a varargs one.
        send("getFullCutGoodsList", callback, params);
    }

    public void getProDetail(Map<String, String> params, RequestCallback callback) {
        send("getProDetail", callback, params);
    }

    public void verifyItem(Map<String, String> params, RequestCallback callback) {
        send("verifyItem", callback, params);
    }

    public void addToCart(Map<String, String> params, RequestCallback callback) {
        send("addToCart", callback, params);
    }

    /**
     * Flattens the map into alternating pairs in the map's iteration order, which JSON key order
     * does not depend on; null values become JSON null and an empty map sends {}. RequestCallback
     * must be a Listener and ErrorListener for the call below.
     */
    private void send(String method, RequestCallback callback, Map<String, String> params) {
        Object[] keyValues = new Object[params.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            keyValues[i++] = entry.getKey();
            keyValues[i++] = entry.getValue();
        }
        send(method, callback, keyValues);
    }

    // ---- pay ----

    /** The pay result of the customer's order. */
    public void queryPaySuccess(int customerId, String orderNo, com.u1city.module.common.ResponseCallback callback) {
        send("queryPaySuccess", callback, "customerId", customerId, "orderNo", orderNo);
    }

    // ---- address ----

    /** The provinces with their cities and regions: Result {"areaList": [...]}. */
    public void getAreaList(String sessionKey, StandardCallback callback) {
        send("getAreaList", callback, "sessionKey", sessionKey);
    }

    /** Saves a delivery address (deliveryId "0": a new one): Result {"deliveryId": ...}. */
    public void saveDeliveryAddress(String sessionKey, String provinceName, String cityName, String regionName,
                                    String provinceCode, String cityCode, String regionCode, String detailAdress,
                                    int isDefault, String deliveryId, String receiverName, String receiverMobile,
                                    String realName, String cardNo, String cardPositivePic, String cardNativePic,
                                    String locationAdress, String longitude, String latitude,
                                    StandardCallback callback) {
        send("saveDeliveryAddress", callback, "sessionKey", sessionKey, "provinceName", provinceName,
                "cityName", cityName, "regionName", regionName, "provinceCode", provinceCode, "cityCode", cityCode,
                "regionCode", regionCode, "detailAdress", detailAdress, "isDefault", isDefault,
                "deliveryId", deliveryId, "receiverName", receiverName, "receiverMobile", receiverMobile,
                "realName", realName, "cardNo", cardNo, "cardPositivePic", cardPositivePic,
                "cardNativePic", cardNativePic, "locationAdress", locationAdress, "longitude", longitude,
                "latitude", latitude);
    }

    /** Uploads an image (sent as Base64) under the file name: Result {"all": its URL}. */
    public void uploadImage(byte[] image, String fileName, ApiCallback callback) {
        // The tag is the callback's context, not the callback, so cancelRequests(context) cancels
        // this upload and cancelRequests(callback) does not.
        send("uploadImage", callback.getContext(), callback, callback, "fileName", fileName,
                "image", Base64.encodeToString(image, Base64.NO_WRAP));
    }

    // ---- evaluation ----

    /** Uploads one picture (its bytes as Base64); the result is the picture's URL. */
    public void uploadPicture(byte[] data, String fileName, Object tag, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        // Sent as one unwrapped Base64 line; 3 bytes become 4 characters.
        send("uploadPicture", tag, listener, errorListener, "fileName", fileName,
                "fileData", Base64.encodeToString(data, Base64.NO_WRAP));
    }

    /** Records the customer's evaluation of an ordered item: text and comma-joined picture URLs. */
    public void submitEvaluate(int customerId, String localItemId, String itemOrderId, String content, String picUrls,
                               Object tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("submitEvaluate", tag, listener, errorListener, "customerId", customerId, "localItemId", localItemId,
                "itemOrderId", itemOrderId, "content", content, "picUrls", picUrls);
    }
}
