/* Replacement of the maker's framework answer wrapper (com.u1city.module): reads the server envelope, members called only. */
package com.u1city.module.base;

import org.json.JSONException;
import org.json.JSONObject;

/** One server answer: {"Code": "000" on success, "Message": text, "Result": the result as a JSON string}, read as common.ApiResult reads it. */
public class ApiResult extends com.u1city.module.common.ApiResult {

    public ApiResult(JSONObject envelope) {
        super(envelope);
    }

    /** "all" is the whole result text; any other key is read from the result as a JSON object. */
    @Override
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
