/*
 * Keeps one icon's target and two sets of title and picture, read and written through plain
 * accessors; the bean holds both variants and chooses neither.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;

/** A quick icon: what it opens (advertisementType, linkId), its title and picture, and the signed-in variants (sub*). */
public class QuickIconBean implements Serializable {
    /**
     * Same target pair as BannerAdBean: advertisementType picks the kind and linkId, as text,
     * names it.
     */
    private int advertisementType;
    private String linkId;
    private String title;
    private String subTitle;
    private String url;
    private String subUrl;

    public int getAdvertisementType() { return advertisementType; }
    public void setAdvertisementType(int advertisementType) { this.advertisementType = advertisementType; }
    public String getLinkId() { return linkId; }
    public void setLinkId(String linkId) { this.linkId = linkId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSubUrl() { return subUrl; }
    public void setSubUrl(String subUrl) { this.subUrl = subUrl; }
}
