/*
 * Describes one banner picture as a title and a picture address plus the fields that decide what a
 * tap opens, each set and read through a plain accessor.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;

/** One picture of a banner module and what tapping it opens (advertisementType, linkId). */
public class BannerAdBean implements Serializable {
    private String title;
    private String picUrl;
    /**
     * advertisementType picks the kind of target and linkId, kept as text, names it; itemType and
     * linkValue travel alongside, and an unset int reads 0.
     */
    private int advertisementType;
    private int itemType;
    private String linkId;
    private String linkValue;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public int getAdvertisementType() { return advertisementType; }
    public void setAdvertisementType(int advertisementType) { this.advertisementType = advertisementType; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public String getLinkId() { return linkId; }
    public void setLinkId(String linkId) { this.linkId = linkId; }
    public String getLinkValue() { return linkValue; }
    public void setLinkValue(String linkValue) { this.linkValue = linkValue; }
}
