/*
 * Serializable coupon detail that here only defines the nested category type; CategoryJsonBuilder
 * reads its three ids.
 */
package app.zalletix.a15817.model.javabean.coupon;

import java.io.Serializable;

/** A coupon's detail: here only the categories it applies to. */
public class CouponDetailBean implements Serializable {
    /**
     * One applicable category as three ids held as text, from first to third level; any of them is
     * null until set.
     */
    public static class ApplicableCategory implements Serializable {
        private String firstCategoryId;
        private String secondCategoryId;
        private String thirdCategoryId;

        public String getFirstCategoryId() { return firstCategoryId; }
        public void setFirstCategoryId(String firstCategoryId) { this.firstCategoryId = firstCategoryId; }
        public String getSecondCategoryId() { return secondCategoryId; }
        public void setSecondCategoryId(String secondCategoryId) { this.secondCategoryId = secondCategoryId; }
        public String getThirdCategoryId() { return thirdCategoryId; }
        public void setThirdCategoryId(String thirdCategoryId) { this.thirdCategoryId = thirdCategoryId; }
    }
}
