/*
 * Gives several old-home lists one shape, so each entry carries goods fields (localItemId, prices)
 * and advertisement fields (bannerUrl, linkId, advertisementType) together; fields a list does not
 * use stay null or 0.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;

/** A goods or advertisement entry of the old home (new arrivals, hot sale, special sale banner). */
public class NewArrivalBean implements Serializable {
    private String title;
    private String bannerUrl;
    private String picUrl;
    private String linkId;
    private int itemType;
    private int advertisementType;
    private String localItemId;
    /**
     * Doubles keep decimal amounts in binary floating point, where 0.1 + 0.2 gives
     * 0.30000000000000004, so amounts need rounding before display or equality checks; an unset
     * price reads 0.0.
     */
    private double memberPrice;
    private double price;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBannerUrl() { return bannerUrl; }
    public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getLinkId() { return linkId; }
    public void setLinkId(String linkId) { this.linkId = linkId; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public int getAdvertisementType() { return advertisementType; }
    public void setAdvertisementType(int advertisementType) { this.advertisementType = advertisementType; }
    public String getLocalItemId() { return localItemId; }
    public void setLocalItemId(String localItemId) { this.localItemId = localItemId; }
    public double getMemberPrice() { return memberPrice; }
    public void setMemberPrice(double memberPrice) { this.memberPrice = memberPrice; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
