package app.zalletix.a15817.model.javabean.found;

import java.io.Serializable;

/** A store shown as a card: its Tmall shop, logo, three goods pictures and how far it is. */
public class RecommendStoreBean implements Serializable {
    /**
     * storeId is an int and tmallShopId is text; they are separate ids and are not
     * interchangeable.
     */
    private int storeId;
    private String tmallShopId;
    private String tmallShopName;
    private String tmallShopLogo;
    private String city;
    /**
     * Nothing here limits the number of pictures. A view should cope with fewer than three or with
     * null.
     */
    private String[] localItemUrl;
    /** Metres from the location sent, or -1 when none was sent. */
    private double distance;

    public int getStoreId() { return storeId; }
    public void setStoreId(int storeId) { this.storeId = storeId; }
    public String getTmallShopId() { return tmallShopId; }
    public void setTmallShopId(String tmallShopId) { this.tmallShopId = tmallShopId; }
    public String getTmallShopName() { return tmallShopName; }
    public void setTmallShopName(String tmallShopName) { this.tmallShopName = tmallShopName; }
    public String getTmallShopLogo() { return tmallShopLogo; }
    public void setTmallShopLogo(String tmallShopLogo) { this.tmallShopLogo = tmallShopLogo; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String[] getLocalItemUrl() { return localItemUrl; }
    public void setLocalItemUrl(String[] localItemUrl) { this.localItemUrl = localItemUrl; }
    /**
     * Check for -1 before formatting the distance; a negative value means no location was sent,
     * not a distance.
     */
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
}
