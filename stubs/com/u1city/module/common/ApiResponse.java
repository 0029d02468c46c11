/* Replacement of the maker's framework answer reader (com.u1city.module): members called only. */
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the server's envelope: Code ("000" on success), Message, Result (a JSON string). */
public class ApiResponse {
    private final JSONObject json;
    private JSONObject result;

    public ApiResponse(JSONObject json) {
        this.json = json;
    }

    public boolean isSuccess() {
        return "000".equals(getCode());
    }

    public String getCode() {
        return json.optString("Code");
    }

    public String getMessage() {
        return json.optString("Message");
    }

    public String getResult() {
        return json.optString("Result");
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public JSONObject getJson() {
        return json;
    }

    /** A field of the result object, as text. */
    public String getResultField(String name) throws JSONException {
        return new JSONObject(getResult()).getString(name);
    }

    public String getResultString() {
        return getResult();
    }

    /** The whole envelope. */
    public JSONObject getResultObject() {
        return json;
    }

    /** The Result object ({} when it isn't one). */
    protected JSONObject result() {
        if (result == null) {
            try {
                result = new JSONObject(getResult());
            } catch (Exception e) {
                result = new JSONObject();
            }
        }
        return result;
    }

    /** A field of the Result object (0 when absent). */
    public int getInt(String key) {
        return result().optInt(key);
    }

    /** A field of the Result object ("" when absent). */
    public String getString(String key) {
        return result().optString(key);
    }

    /** The Result's "total": how many items all pages hold. */
    public int getTotalCount() {
        return result().optInt("total");
    }
}
