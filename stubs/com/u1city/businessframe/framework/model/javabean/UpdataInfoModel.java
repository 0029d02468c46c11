/* Replacement of the maker's framework update-info bean (com.u1city.businessframe): the fields read. */
package com.u1city.businessframe.framework.model.javabean;

import java.io.Serializable;

/** A newer version of the app: its version code, what changed, and whether the update is forced. */
public class UpdataInfoModel implements Serializable {
    private int versionCode;
    private String description;
    private boolean forceUpdate;

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isForceUpdate() { return forceUpdate; }
    public void setForceUpdate(boolean forceUpdate) { this.forceUpdate = forceUpdate; }
}
