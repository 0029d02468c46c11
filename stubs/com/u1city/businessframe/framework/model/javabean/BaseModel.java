/* Replacement of the maker's framework link model (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.javabean;

import java.io.Serializable;

/** A picture that links somewhere: the link's id and type (as the home banners' advertisement types). */
public class BaseModel implements Serializable {
    private String linkId;
    private String picUrl;
    private int type;
    private int id;
    private String title;
    private String url;
    private String linkValue;

    public String getLinkId() { return linkId; }
    public void setLinkId(String linkId) { this.linkId = linkId; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLinkValue() { return linkValue; }
    public void setLinkValue(String linkValue) { this.linkValue = linkValue; }
}
