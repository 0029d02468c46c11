/* Replacement of the maker's framework answer reader (com.u1city.module): members called only. */
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the server's envelope: Code ("000" on success), Message, Result (a JSON string). */
public class ApiResult {
    protected final JSONObject envelope;

    public ApiResult(JSONObject envelope) {
        this.envelope = envelope == null ? new JSONObject() : envelope;
    }

    public boolean isSuccess() {
        return "000".equals(envelope.optString("Code"));
    }

    public String getCode() {
        return envelope.optString("Code");
    }

    public String getMessage() {
        return envelope.optString("Message");
    }

    /** The Result, as the JSON text the server sent. */
    public String getResult() {
        return envelope.optString("Result");
    }

    /** A field of the Result object. */
    public String getString(String name) throws JSONException {
        return new JSONObject(getResult()).getString(name);
    }

    /** A field of the envelope itself (Code, Message, Result). */
    public Object getValue(String name) {
        return envelope.opt(name);
    }
}
