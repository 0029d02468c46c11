/* Replacement of the maker's framework answer (com.u1city.module): members called only. */
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

/** One server answer: the envelope {Code, Message, Result}, Result being JSON text. */
public class ApiResponse {
    public static final String SUCCESS = "000";

    private final JSONObject json;

    public ApiResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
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

    public boolean isSuccess() {
        return SUCCESS.equals(getCode());
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /** A field of the result object, as text. */
    public String getResultField(String name) throws JSONException {
        return new JSONObject(getResult()).getString(name);
    }
}
