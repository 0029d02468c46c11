/* Replacement of the maker's framework JSON reader (com.u1city.module.common): members called only. */
package com.u1city.module.common;

import java.util.List;

/** Reads beans from JSON text (JsonParser) under the names the found tab uses. */
public class JsonAnalysis<T> extends JsonParser<T> {

    public List<T> listFromJson(String json, Class<T> type) {
        return parseList(json, type);
    }

    public T fromJson(String json, Class<T> type) {
        return parseObject(json, type);
    }
}
