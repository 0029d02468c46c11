/* Replacement of the maker's framework answer reader (com.u1city.module): members called only. */
package com.u1city.module.common;

import org.json.JSONObject;

/**
 * One server answer: the envelope {Code, Message, Result}. Code "000" is success; "001" is a
 * failure to answer yet (the server has no result so far: ask again); other codes refuse.
 * getString/getInt/getDouble read fields of the Result object.
 */
public class HttpResponse {
    private final JSONObject json;
    private JSONObject result;

    public HttpResponse(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return json.optString("Code");
    }

    public String getMessage() {
        return json.optString("Message");
    }

    public String getData() {
        return json.optString("Result");
    }

    public boolean isSuccess() {
        return "000".equals(getCode());
    }

    public boolean isFailure() {
        return "001".equals(getCode());
    }

    private JSONObject result() {
        if (result == null) {
            try {
                result = new JSONObject(getData());
            } catch (Exception e) {
                result = new JSONObject();
            }
        }
        return result;
    }

    public String getString(String key) {
        return result().optString(key);
    }

    public int getInt(String key) {
        return result().optInt(key);
    }

    public double getDouble(String key) {
        return result().optDouble(key, 0);
    }
}
