/*
 * Holds one promotion good as received, with ids and the pre-sale flag as text and prices as
 * doubles; the accessors only store and return.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;

/** Goods of a promotion module. */
public class PromotionGoodsBean implements Serializable {
    /**
     * Text here but an int in HomeGoodsModulesBean.ModularData, so matching goods across the two
     * needs a conversion, and Integer.parseInt throws NumberFormatException on null or non-digit
     * text.
     */
    private String localItemId;
    private int itemType;
    private String title;
    private String picUrl;
    private String discount;
    /**
     * Text, so a flag check means comparing strings; it is null when not set.
     */
    private String isPreSale;
    private int itemTradeType;
    private int itemStatus;
    /**
     * Doubles, with binary rounding on decimal amounts; an unset price reads 0.0, the same as a
     * price of zero.
     */
    private double memberPrice;
    private double price;

    public String getLocalItemId() { return localItemId; }
    public void setLocalItemId(String localItemId) { this.localItemId = localItemId; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getIsPreSale() { return isPreSale; }
    public void setIsPreSale(String isPreSale) { this.isPreSale = isPreSale; }
    public int getItemTradeType() { return itemTradeType; }
    public void setItemTradeType(int itemTradeType) { this.itemTradeType = itemTradeType; }
    public int getItemStatus() { return itemStatus; }
    public void setItemStatus(int itemStatus) { this.itemStatus = itemStatus; }
    public double getMemberPrice() { return memberPrice; }
    public void setMemberPrice(double memberPrice) { this.memberPrice = memberPrice; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
