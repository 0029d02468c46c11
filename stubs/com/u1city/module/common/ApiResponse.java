/* Replacement of the maker's framework answer reader (com.u1city.module.common): members called only. */
package com.u1city.module.common;

import org.json.JSONObject;

/** Reads the server's envelope: Code ("000" = success), Message, Result (a JSON string). */
public class ApiResponse {
    private final JSONObject response;
    private JSONObject result;

    public ApiResponse(JSONObject response) {
        this.response = response == null ? new JSONObject() : response;
    }

    public boolean isSuccess() {
        return "000".equals(response.optString("Code"));
    }

    public String getCode() {
        return response.optString("Code");
    }

    public String getMessage() {
        return response.optString("Message");
    }

    /** The whole envelope. */
    public JSONObject getResultObject() {
        return response;
    }

    public String getResultString() {
        return response.optString("Result");
    }

    private JSONObject result() {
        if (result == null) {
            try {
                result = new JSONObject(getResultString());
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
