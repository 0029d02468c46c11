/*
 * Models one goods module in two layers: the module's settings and count, and a nested list of
 * ModularData entries, one per goods. Both layers implement Serializable, because serializing a
 * module walks its list and throws NotSerializableException on any element that isn't. The nested
 * type is static, so its entries hold no reference to a module.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** A goods module of the modular home: title, icon, "more" switch and its goods. */
public class HomeGoodsModulesBean implements Serializable {
    private int modularId;
    private int modularStyle;
    private String modularTitle;
    private String modularIcon;
    /**
     * An int rather than a boolean, so whatever number arrives is kept; unset it reads 0.
     */
    private int isShowMore;
    /**
     * Set on its own, so it need not match modularDataList's size; a module may report more goods
     * than its list holds.
     */
    private int itemTotal;
    private List<ModularData> modularDataList;

    public int getModularId() { return modularId; }
    public void setModularId(int modularId) { this.modularId = modularId; }
    public int getModularStyle() { return modularStyle; }
    public void setModularStyle(int modularStyle) { this.modularStyle = modularStyle; }
    public String getModularTitle() { return modularTitle; }
    public void setModularTitle(String modularTitle) { this.modularTitle = modularTitle; }
    public String getModularIcon() { return modularIcon; }
    public void setModularIcon(String modularIcon) { this.modularIcon = modularIcon; }
    public int getIsShowMore() { return isShowMore; }
    public void setIsShowMore(int isShowMore) { this.isShowMore = isShowMore; }
    public int getItemTotal() { return itemTotal; }
    public void setItemTotal(int itemTotal) { this.itemTotal = itemTotal; }
    public List<ModularData> getModularDataList() { return modularDataList; }
    public void setModularDataList(List<ModularData> modularDataList) { this.modularDataList = modularDataList; }

    /** One goods of the module. */
    public static class ModularData implements Serializable {
        private int localItemId;
        private String title;
        private String picUrl;
        /**
         * isPreSale is an int here while PromotionGoodsBean keeps it as text, so moving goods
         * between the two types needs a conversion.
         */
        private int isPreSale;
        private String discount;
        private int itemTradeType;
        private int itemStatus;
        /**
         * BigDecimal keeps exact decimal amounts; compare with compareTo, since equals also
         * compares scale and finds 1.0 and 1.00 unequal; either price is null when not set.
         */
        private BigDecimal memberPrice;
        private BigDecimal price;

        public int getLocalItemId() { return localItemId; }
        public void setLocalItemId(int localItemId) { this.localItemId = localItemId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
        public int getIsPreSale() { return isPreSale; }
        public void setIsPreSale(int isPreSale) { this.isPreSale = isPreSale; }
        public String getDiscount() { return discount; }
        public void setDiscount(String discount) { this.discount = discount; }
        public int getItemTradeType() { return itemTradeType; }
        public void setItemTradeType(int itemTradeType) { this.itemTradeType = itemTradeType; }
        public int getItemStatus() { return itemStatus; }
        public void setItemStatus(int itemStatus) { this.itemStatus = itemStatus; }
        public BigDecimal getMemberPrice() { return memberPrice; }
        public void setMemberPrice(BigDecimal memberPrice) { this.memberPrice = memberPrice; }
        public BigDecimal getPrice() { return price; }
        public void setPrice(BigDecimal price) { this.price = price; }
    }
}
