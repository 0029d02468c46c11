package app.zalletix.a15817.model.javabean.found;

import java.io.Serializable;

/**
 * A branch store of the customer's business. The all-stores answer (FoundBean) names the branch's
 * fields subbranchName, subbranchAddress, subbranchPicUrl; the other answers use the older names
 * storeName, address, bannerUrl, which transferToOldModel fills from the newer ones.
 */
public class SubbranchInfoBean implements Serializable {
    private int storeId;
    private String storeName;
    private String address;
    private String bannerUrl;
    private String subbranchName;
    private String subbranchAddress;
    private String subbranchPicUrl;
    private String telephone;
    /** Metres from the location sent, or -1 when none was sent. */
    private double distance;

    /** Copies the newer fields into the older ones that the views read, where those are empty. */
    public void transferToOldModel() {
        // Only a null or empty older field is filled, so a value the answer already set wins over
        // the newer one. Calling this twice gives the same result as calling it once.
        if (storeName == null || storeName.length() == 0) {
            // If subbranchName is null, an empty storeName becomes null here, so readers still
            // need a null check. The same holds for address and bannerUrl.
            storeName = subbranchName;
        }
        if (address == null || address.length() == 0) {
            address = subbranchAddress;
        }
        if (bannerUrl == null || bannerUrl.length() == 0) {
            bannerUrl = subbranchPicUrl;
        }
    }

    public int getStoreId() { return storeId; }
    public void setStoreId(int storeId) { this.storeId = storeId; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getBannerUrl() { return bannerUrl; }
    public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }
    public String getSubbranchName() { return subbranchName; }
    public void setSubbranchName(String subbranchName) { this.subbranchName = subbranchName; }
    public String getSubbranchAddress() { return subbranchAddress; }
    public void setSubbranchAddress(String subbranchAddress) { this.subbranchAddress = subbranchAddress; }
    public String getSubbranchPicUrl() { return subbranchPicUrl; }
    public void setSubbranchPicUrl(String subbranchPicUrl) { this.subbranchPicUrl = subbranchPicUrl; }
    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
}
