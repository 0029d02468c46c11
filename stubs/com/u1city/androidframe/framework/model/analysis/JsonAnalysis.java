/* Replacement of the maker's framework JSON helper (com.u1city.androidframe): members called only. */
package com.u1city.androidframe.framework.model.analysis;

import com.alibaba.fastjson.JSON;

public class JsonAnalysis<T> {
    public T parse(String json, Class<T> type) {
        return json == null || json.isEmpty() ? null : JSON.parseObject(json, type);
    }
}
