/*
 * Holds one cart line's display data, all as text, so every value can be shown as it was received.
 */
package app.zalletix.a15817.model.javabean.homepage;

/** A cart good as a settlement check answers it, with why it can't be bought now. */
public class AvailableGoodsBean {
    private String title;
    private String skuProperty;
    private String invalidCartTypeTips;
    /**
     * The count is text, not a number; arithmetic on it needs parsing, and Integer.parseInt throws
     * NumberFormatException on empty or non-digit text.
     */
    private String itemNum;
    private String picUrl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSkuProperty() { return skuProperty; }
    public void setSkuProperty(String skuProperty) { this.skuProperty = skuProperty; }
    public String getInvalidCartTypeTips() { return invalidCartTypeTips; }
    public void setInvalidCartTypeTips(String invalidCartTypeTips) { this.invalidCartTypeTips = invalidCartTypeTips; }
    public String getItemNum() { return itemNum; }
    public void setItemNum(String itemNum) { this.itemNum = itemNum; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}
