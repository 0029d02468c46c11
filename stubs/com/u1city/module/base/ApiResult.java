/* Replacement of the maker's framework answer wrapper (com.u1city.module): reads the server envelope, members called only. */
package com.u1city.module.base;

import org.json.JSONException;
import org.json.JSONObject;

/** One server answer: {"Code": "000" on success, "Message": text, "Result": the result as a JSON string}. */
public class ApiResult {
    private final JSONObject envelope;

    public ApiResult(JSONObject envelope) {
        this.envelope = envelope;
    }

    public boolean isSuccess() {
        return "000".equals(envelope.optString("Code"));
    }

    public String getMessage() {
        return envelope.optString("Message");
    }

    /** "all" is the whole result text; any other key is read from the result as a JSON object. */
    public String getString(String key) throws JSONException {
        String result = envelope.getString("Result");
        if ("all".equals(key)) {
            return result;
        }
        return new JSONObject(result).getString(key);
    }

    @Override
    public String toString() {
        return envelope.toString();
    }
}
