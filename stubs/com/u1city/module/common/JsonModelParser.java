/* Replacement of the maker's framework JSON parser (com.u1city.module): members called only. */
package com.u1city.module.common;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonModelParser<T> {
    /** The JSON array text as a list of models (empty for no text). */
    public List<T> parseList(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, type);
    }
}
