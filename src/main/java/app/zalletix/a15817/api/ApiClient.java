package app.zalletix.a15817.api;

import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.StandardCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;

/**
 * The app's one client of its server: each call is a POST of its parameters as a JSON object to
 * the base address (string resource api_base_url, or the system property a15817.api_base_url when
 * set) plus the call's name. Every answer is one
 * envelope, {"Code": "000" on success, "Message": text, "Result": the result as a JSON string},
 * handed to the callback type the caller passed.
 */
public class ApiClient {
    private static ApiClient instance;

    private final App app;
    private final RequestQueue queue;
    private final String baseUrl;

    private ApiClient(App app) {
        this.app = app;
        queue = Volley.newRequestQueue(app);
        baseUrl = System.getProperty("a15817.api_base_url", app.getString(R.string.api_base_url));
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null || instance.app != App.getContext()) {
            instance = new ApiClient(App.getContext());
        }
        return instance;
    }

    /** Sends the call with the given tag; keyValues are the parameters as name, value pairs. */
    public void send(String method, Object tag, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener, Object... keyValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                params.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, baseUrl + method, params,
                listener, errorListener);
        request.setTag(tag);
        queue.add(request);
    }

    /** Sends the call to a callback that takes both the answer and the error; it is the tag too. */
    public <C extends Response.Listener<JSONObject> & Response.ErrorListener> void send(String method, C callback,
                                                                                      Object... keyValues) {
        send(method, callback, callback, callback, keyValues);
    }

    public void cancelRequests(Object tag) {
        if (tag != null) {
            queue.cancelAll(tag);
        }
    }

    // ---- sign-in (issue 3) ----

    // ---- home (issue 4) ----

    // ---- categories (issue 5) ----

    // ---- found (issue 6) ----

    // ---- cart (issues 7, 8) ----

    // ---- pay (issue 8) ----

    // ---- address (issue 9) ----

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
        send("uploadImage", callback.getContext(), callback, callback, "fileName", fileName,
                "image", Base64.encodeToString(image, Base64.NO_WRAP));
    }

    // ---- evaluation (issue 10) ----
}
