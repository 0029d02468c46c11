/* Replacement of the maker's framework answer reader (com.u1city.module): members called only. */
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the server's envelope: Code ("000" on success), Message, Result (a JSON string). */
public class ApiResponse {
    private final JSONObject json;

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
}
