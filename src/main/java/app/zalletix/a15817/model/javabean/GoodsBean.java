/*
 * Serializable holder of one goods item as a list shows it, with a getter and setter per field.
 * Most fields keep the type they arrive in. The like count and the like flag are held as text and
 * turned into numbers when read.
 */
package app.zalletix.a15817.model.javabean;

import java.io.Serializable;

/** A goods item of a list: picture, title, prices, sales, likes (and whether the customer likes it). */
public class GoodsBean implements Serializable {
    private String localItemId;
    private String title;
    private String picUrl;
    private double price;
    private double memberPrice;
    private String promotionPrice;
    private String discount;
    private int saleNum;
    /**
     * Held as text, while getLikeNum returns an int, so the setter and getter use different types.
     */
    private String likeNum;
    /**
     * Also text; getHasLike reads it as an int through toInt, the same way as the like count.
     */
    private String hasLike;
    private int isPreSale;
    /** 1 delisted, 2 sold out. */
    private int itemStatus;
    private int itemTradeType;
    private int itemType;
    private int storeId;

    public String getLocalItemId() { return localItemId; }
    public void setLocalItemId(String localItemId) { this.localItemId = localItemId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getMemberPrice() { return memberPrice; }
    public void setMemberPrice(double memberPrice) { this.memberPrice = memberPrice; }
    public String getPromotionPrice() { return promotionPrice; }
    public void setPromotionPrice(String promotionPrice) { this.promotionPrice = promotionPrice; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public int getSaleNum() { return saleNum; }
    public void setSaleNum(int saleNum) { this.saleNum = saleNum; }
    public int getLikeNum() { return toInt(likeNum); }
    public void setLikeNum(String likeNum) { this.likeNum = likeNum; }
    public int getHasLike() { return toInt(hasLike); }
    public void setHasLike(String hasLike) { this.hasLike = hasLike; }
    public int getIsPreSale() { return isPreSale; }
    public void setIsPreSale(int isPreSale) { this.isPreSale = isPreSale; }
    public int getItemStatus() { return itemStatus; }
    public void setItemStatus(int itemStatus) { this.itemStatus = itemStatus; }
    public int getItemTradeType() { return itemTradeType; }
    public void setItemTradeType(int itemTradeType) { this.itemTradeType = itemTradeType; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public int getStoreId() { return storeId; }
    public void setStoreId(int storeId) { this.storeId = storeId; }

    /**
     * Null or empty text gives 0, and anything else goes to Integer.parseInt with no trimming. For
     * example, "25" gives 25, while "1.5" or " 3" throw NumberFormatException out of the calling
     * getter.
     */
    private static int toInt(String text) {
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
