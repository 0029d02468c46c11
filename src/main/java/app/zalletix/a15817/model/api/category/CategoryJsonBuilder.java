/*
 * Turns a coupon's applicable categories into one JSON string. Each category becomes an object of
 * its three ids, in list order, under the single CategoryInfo key, and an empty list gives an
 * empty array.
 */
package app.zalletix.a15817.model.api.category;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.zalletix.a15817.model.javabean.coupon.CouponDetailBean;

/** Builds the goods list's category filter, {"CategoryInfo":[{"FirstCategoryId":..,..},..]}, from a coupon's categories. */
public class CategoryJsonBuilder {
    public String build(List<CouponDetailBean.ApplicableCategory> categories) {
        JSONArray array = new JSONArray();
        for (CouponDetailBean.ApplicableCategory category : categories) {
            // The true argument makes fastjson keep insertion order, so each item lists First,
            // Second, Third in that order.
            JSONObject item = new JSONObject(true);
            item.put("FirstCategoryId", category.getFirstCategoryId());
            item.put("SecondCategoryId", category.getSecondCategoryId());
            item.put("ThirdCategoryId", category.getThirdCategoryId());
            array.add(item);
        }
        JSONObject json = new JSONObject();
        json.put("CategoryInfo", array);
        return json.toJSONString();
    }
}
