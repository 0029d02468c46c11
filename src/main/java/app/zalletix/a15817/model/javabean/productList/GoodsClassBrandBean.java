/*
 * Holds one page of brand groups: a total count beside a list, with each group holding its brands.
 * The total is set apart from the list, so it can differ from brandClassList.size(): with a total
 * of 25 and 10 groups per page, a page holds at most 10 groups while the total still says 25.
 */
package app.zalletix.a15817.model.javabean.productList;

import java.io.Serializable;
import java.util.List;

/** One page of brand groups (brand classes) and the number of groups in all. */
public class GoodsClassBrandBean implements Serializable {
    /**
     * An int, so it is 0 when never set, which reads the same as zero groups.
     */
    private int total;
    private List<GoodsBrandBean> brandClassList;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<GoodsBrandBean> getBrandClassList() { return brandClassList; }
    public void setBrandClassList(List<GoodsBrandBean> brandClassList) { this.brandClassList = brandClassList; }

    public static class GoodsBrandBean implements Serializable {
        private String brandClassId;
        private String brandClassName;
        /** "1" when the group has more brands than its grid shows. */
        private String isShowMore;
        /**
         * Kept by reference and null until set.
         */
        private List<BrandList> brandList;

        public String getBrandClassId() { return brandClassId; }
        public void setBrandClassId(String brandClassId) { this.brandClassId = brandClassId; }
        public String getBrandClassName() { return brandClassName; }
        public void setBrandClassName(String brandClassName) { this.brandClassName = brandClassName; }
        public String getIsShowMore() { return isShowMore; }
        public void setIsShowMore(String isShowMore) { this.isShowMore = isShowMore; }
        public List<BrandList> getBrandList() { return brandList; }
        public void setBrandList(List<BrandList> brandList) { this.brandList = brandList; }

        public static class BrandList implements Serializable {
            private String brandId;
            private String brandLogo;
            /**
             * position is an int that starts at 0, and nothing here sets it from the brand's place
             * in brandList.
             */
            private int position;
            private String otherTag;
            private String firstClassId;
            /**
             * showMore is a String on each brand, separate from the group's isShowMore, so the two
             * flags are set and read on their own.
             */
            private String showMore;

            public String getBrandId() { return brandId; }
            public void setBrandId(String brandId) { this.brandId = brandId; }
            public String getBrandLogo() { return brandLogo; }
            public void setBrandLogo(String brandLogo) { this.brandLogo = brandLogo; }
            public int getPosition() { return position; }
            public void setPosition(int position) { this.position = position; }
            public String getOtherTag() { return otherTag; }
            public void setOtherTag(String otherTag) { this.otherTag = otherTag; }
            public String getFirstClassId() { return firstClassId; }
            public void setFirstClassId(String firstClassId) { this.firstClassId = firstClassId; }
            public String getShowMore() { return showMore; }
            public void setShowMore(String showMore) { this.showMore = showMore; }
        }
    }
}
