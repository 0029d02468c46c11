/* Replacement of the maker's framework answer (com.u1city.module): members called only. */
package com.u1city.module.http;

import org.json.JSONObject;

/** One server answer: the envelope {Code, Message, Result}, Result being JSON text. */
public class BaseResponse {
    private final JSONObject json;

    public BaseResponse(JSONObject json) {
        this.json = json;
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

    /** A field of the envelope, as text. */
    public String getString(String name) {
        return json.optString(name);
    }
}
