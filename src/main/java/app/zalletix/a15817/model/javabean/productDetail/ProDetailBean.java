/*
 * Holds a good's detail as plain fields with matching getters and setters, plus its skus as a
 * nested array type. Setters store values as given and getters return them unchanged. Nothing here
 * checks that a chosen quantity stays within storeCount, limitItemNum, groupLimitQuantity or a
 * sku's stock, so those checks fall to callers.
 */
package app.zalletix.a15817.model.javabean.productDetail;

/** A good's detail as the sku dialog and the buy checks need it. */
public class ProDetailBean {
    private String localItemId;
    private String title;
    private String picUrl;
    private String businessId;
    private String storeNo;
    /**
     * itemType and the is-fields below are ints, not booleans, so callers compare them against
     * numbers, and each starts at 0 until it is set.
     */
    private int itemType;
    private int isPreSale;
    private int isPromotion;
    private int isCrossBorderProduct;
    /**
     * storeCount, limitItemNum and groupLimitQuantity are plain ints with no range checks, so a 0
     * or a negative value is stored as given.
     */
    private int storeCount;
    private int limitItemNum;
    /**
     * Prices are kept as text, so "19.90" stays a string; comparing or summing prices means
     * parsing them first, and that parsing throws on null or non-numeric text.
     */
    private String memberPrice;
    private String groupActivityId;
    private String groupPrice;
    private int groupLimitQuantity;
    /**
     * The array is stored and returned by reference, so a caller that replaces a slot or changes
     * an element also changes this bean; it is null until it is set.
     */
    private SkuProp[] skuProps;

    public String getLocalItemId() { return localItemId; }
    public void setLocalItemId(String localItemId) { this.localItemId = localItemId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getBusinessId() { return businessId; }
    public void setBusinessId(String businessId) { this.businessId = businessId; }
    public String getStoreNo() { return storeNo; }
    public void setStoreNo(String storeNo) { this.storeNo = storeNo; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public int getIsPreSale() { return isPreSale; }
    public void setIsPreSale(int isPreSale) { this.isPreSale = isPreSale; }
    public int getIsPromotion() { return isPromotion; }
    public void setIsPromotion(int isPromotion) { this.isPromotion = isPromotion; }
    public int getIsCrossBorderProduct() { return isCrossBorderProduct; }
    public void setIsCrossBorderProduct(int isCrossBorderProduct) { this.isCrossBorderProduct = isCrossBorderProduct; }
    public int getStoreCount() { return storeCount; }
    public void setStoreCount(int storeCount) { this.storeCount = storeCount; }
    public int getLimitItemNum() { return limitItemNum; }
    public void setLimitItemNum(int limitItemNum) { this.limitItemNum = limitItemNum; }
    public String getMemberPrice() { return memberPrice; }
    public void setMemberPrice(String memberPrice) { this.memberPrice = memberPrice; }
    public String getGroupActivityId() { return groupActivityId; }
    public void setGroupActivityId(String groupActivityId) { this.groupActivityId = groupActivityId; }
    public String getGroupPrice() { return groupPrice; }
    public void setGroupPrice(String groupPrice) { this.groupPrice = groupPrice; }
    public int getGroupLimitQuantity() { return groupLimitQuantity; }
    public void setGroupLimitQuantity(int groupLimitQuantity) { this.groupLimitQuantity = groupLimitQuantity; }
    public SkuProp[] getSkuProps() { return skuProps; }
    public void setSkuProps(SkuProp[] skuProps) { this.skuProps = skuProps; }

    /** One sku of the good: its id, name, price and stock. */
    public static class SkuProp {
        /**
         * A sku's price is text, unlike its int stock, and a stock of 0 or below is stored like
         * any other value.
         */
        private String skuId;
        private String skuName;
        private String price;
        private int stock;

        public String getSkuId() { return skuId; }
        public void setSkuId(String skuId) { this.skuId = skuId; }
        public String getSkuName() { return skuName; }
        public void setSkuName(String skuName) { this.skuName = skuName; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public int getStock() { return stock; }
        public void setStock(int stock) { this.stock = stock; }
    }
}
