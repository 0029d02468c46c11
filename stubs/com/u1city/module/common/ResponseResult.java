/* Replacement of the maker's framework answer reader (com.u1city.module): members called only. */
package com.u1city.module.common;

import org.json.JSONObject;

/** The server's envelope (ApiResponse) under the name the found tab reads it by. */
public class ResponseResult extends ApiResponse {

    public ResponseResult(JSONObject json) {
        super(json);
    }

    /** A field of the Result object, as text ("" when absent). */
    public String getStringValue(String key) {
        return getString(key);
    }

    /** The Result's "total". */
    public int getTotal() {
        return getTotalCount();
    }

    /** The whole envelope, as it can be saved and read again. */
    public JSONObject getResponseJson() {
        return getResultObject();
    }
}
