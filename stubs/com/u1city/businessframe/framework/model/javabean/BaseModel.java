/* Replacement of the maker's framework link model (com.u1city.businessframe): members called only. */
package com.u1city.businessframe.framework.model.javabean;

import java.io.Serializable;

/** A picture that links somewhere: the link's id and type (as the home banners' advertisement types). */
public class BaseModel implements Serializable {
    private String linkId;
    private String picUrl;
    private int type;

    public String getLinkId() { return linkId; }
    public void setLinkId(String linkId) { this.linkId = linkId; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
