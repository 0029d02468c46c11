/*
 * Holds the guide's data as plain mutable fields: each setter stores its argument and each getter
 * returns it without checks, so a field stays null, or 0 for guiderId, until it is set.
 */
package app.zalletix.a15817.model.javabean.login;

import java.io.Serializable;

/** The customer's guide: the guider and the business and store the customer belongs to. */
public class GuideBean implements Serializable {
    /**
     * The only numeric id here; businessId and storeId are kept as text, so those two compare with
     * equals and never as numbers.
     */
    private int guiderId;
    private String guiderNick;
    private String guiderLogo;
    private String businessId;
    private String businessName;
    private String storeId;
    private String storeName;
    private String guiderBack;
    private String businessLogo;

    public int getGuiderId() { return guiderId; }
    public void setGuiderId(int guiderId) { this.guiderId = guiderId; }
    /**
     * Parses the text with Integer.parseInt, so "42" stores 42, while null, "", " 42" or "4a"
     * throw NumberFormatException before the assignment runs, which leaves the old value in place.
     */
    public void setGuiderId(String guiderId) { this.guiderId = Integer.parseInt(guiderId); }
    public String getGuiderNick() { return guiderNick; }
    public void setGuiderNick(String guiderNick) { this.guiderNick = guiderNick; }
    public String getGuiderLogo() { return guiderLogo; }
    public void setGuiderLogo(String guiderLogo) { this.guiderLogo = guiderLogo; }
    public String getBusinessId() { return businessId; }
    public void setBusinessId(String businessId) { this.businessId = businessId; }
    public String getBusinessName() { return businessName; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public String getGuiderBack() { return guiderBack; }
    public void setGuiderBack(String guiderBack) { this.guiderBack = guiderBack; }
    public String getBusinessLogo() { return businessLogo; }
    public void setBusinessLogo(String businessLogo) { this.businessLogo = businessLogo; }
}
