/* Replacement of the maker's framework answer (com.u1city.module): members called only. */
package com.u1city.module.http;

import com.u1city.module.common.ApiResponse;

import org.json.JSONObject;

/** One server answer: the envelope {Code, Message, Result} as ApiResponse reads it, Result being JSON text. */
public class BaseResponse extends ApiResponse {

    public BaseResponse(JSONObject json) {
        super(json);
    }

    /** A field of the envelope, as text. */
    @Override
    public String getString(String name) {
        return getJson().optString(name);
    }
}
