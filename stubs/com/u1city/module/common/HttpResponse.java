/* Replacement of the maker's framework answer reader (com.u1city.module): members called only. */
package com.u1city.module.common;

import org.json.JSONObject;

/**
 * One server answer: the envelope {Code, Message, Result}, read as ApiResponse reads it. Code "000"
 * is success; "001" is a failure to answer yet (the server has no result so far: ask again); other
 * codes refuse. getString/getInt/getDouble read fields of the Result object.
 */
public class HttpResponse extends ApiResponse {

    public HttpResponse(JSONObject json) {
        super(json);
    }

    public String getData() {
        return getResult();
    }

    @Override
    public boolean isFailure() {
        return "001".equals(getCode());
    }

    public double getDouble(String key) {
        return result().optDouble(key, 0);
    }
}
