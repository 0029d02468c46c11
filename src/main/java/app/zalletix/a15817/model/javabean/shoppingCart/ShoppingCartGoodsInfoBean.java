/*
 * A single cart line of the older cart screen, mixing Strings (ids, texts, counts, prices) with
 * primitives (checked state, limits, flags, tax rate, quantities). Primitives start at 0 or false,
 * never null, so an unset disabledType reads 0, outside the 1 to 5 range that the class comment
 * names. toString prints only a few identifying fields.
 */
package app.zalletix.a15817.model.javabean.shoppingCart;

/** One good of the cart screen; disabledType tells a refused good's reason (1 stock ... 5 business). */
public class ShoppingCartGoodsInfoBean {
    private String itemCartId;
    private String localItemId;
    private String picUrl;
    private String title;
    private String skuProperty;
    private String itemSaveAmount;
    private String onSale;
    private String itemNum;
    private String storeCount;
    private String memberPrice;
    /**
     * A boolean, so it starts false: a freshly built line is unchecked until setIsChecked(true).
     */
    private boolean isChecked;
    /**
     * An array that stays null until set, not an empty array, so guard it before reading its
     * length.
     */
    private ShoppingCartCouponBean[] couponList;
    private int limitItemNum;
    private int isPromotion;
    private int isOverLimitItemNum;
    /**
     * A double, so a rate kept this way is inexact in binary; any tax derived from it needs
     * rounding before display.
     */
    private double taxRate;
    /**
     * An int that starts at 0; itemNum, by contrast, is a String, so comparing the two needs a
     * parse.
     */
    private int oldNum;
    private int disabledType;

    public String getItemCartId() { return itemCartId; }
    public void setItemCartId(String itemCartId) { this.itemCartId = itemCartId; }
    public String getLocalItemId() { return localItemId; }
    public void setLocalItemId(String localItemId) { this.localItemId = localItemId; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSkuProperty() { return skuProperty; }
    public void setSkuProperty(String skuProperty) { this.skuProperty = skuProperty; }
    public String getItemSaveAmount() { return itemSaveAmount; }
    public void setItemSaveAmount(String itemSaveAmount) { this.itemSaveAmount = itemSaveAmount; }
    public String getOnSale() { return onSale; }
    public void setOnSale(String onSale) { this.onSale = onSale; }
    public String getItemNum() { return itemNum; }
    public void setItemNum(String itemNum) { this.itemNum = itemNum; }
    public String getStoreCount() { return storeCount; }
    public void setStoreCount(String storeCount) { this.storeCount = storeCount; }
    public String getMemberPrice() { return memberPrice; }
    public void setMemberPrice(String memberPrice) { this.memberPrice = memberPrice; }
    public boolean getIsChecked() { return isChecked; }
    public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }
    public ShoppingCartCouponBean[] getCouponList() { return couponList; }
    public void setCouponList(ShoppingCartCouponBean[] couponList) { this.couponList = couponList; }
    public int getLimitItemNum() { return limitItemNum; }
    public void setLimitItemNum(int limitItemNum) { this.limitItemNum = limitItemNum; }
    public int getIsPromotion() { return isPromotion; }
    public void setIsPromotion(int isPromotion) { this.isPromotion = isPromotion; }
    /**
     * Writes the same field as setIsPromotion; the two setters differ only in the case of the i.
     */
    public void setisPromotion(int isPromotion) { this.isPromotion = isPromotion; }
    public int getIsOverLimitItemNum() { return isOverLimitItemNum; }
    public void setIsOverLimitItemNum(int isOverLimitItemNum) { this.isOverLimitItemNum = isOverLimitItemNum; }
    public double getTaxRate() { return taxRate; }
    public void setTaxRate(double taxRate) { this.taxRate = taxRate; }
    public int getOldNum() { return oldNum; }
    public void setOldNum(int oldNum) { this.oldNum = oldNum; }
    public int getDisabledType() { return disabledType; }
    public void setDisabledType(int disabledType) { this.disabledType = disabledType; }

    @Override
    public String toString() {
        // Prints only itemCartId, title, itemNum, storeCount and disabledType, so two lines
        // differing only in price or picture print alike, for example
        // ShoppingCartGoodsInfoBean{itemCartId=7, title=Tea, itemNum=2, storeCount=5,
        // disabledType=0}.
        return "ShoppingCartGoodsInfoBean{itemCartId=" + itemCartId + ", title=" + title + ", itemNum=" + itemNum
                + ", storeCount=" + storeCount + ", disabledType=" + disabledType + "}";
    }
}
