/*
 * Gathers what the home header shows into one flat object: guider and business details, the
 * current store, counters for the guider tabs, an article list and the quick icons. Every field
 * has a plain getter and setter and none is derived from another, so each value is exactly what
 * was last set.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The customer's home header: guider, store, counters of the guider tabs, hot news and quick icons (signPointNum -1 = signed in today). */
public class HomeHeadBean implements Serializable {
    private String guiderLogo;
    private String guiderNick;
    private String guiderBack;
    private String businessId;
    private String businessName;
    private String businessLogo;
    private int guiderId;
    private int storeId;
    private String storeName;
    /**
     * Text here, while the store beans keep distance as a double in metres, so comparing or
     * sorting it needs parsing first.
     */
    private String distance;
    private int shopActiveNum;
    /**
     * An unset int reads 0, which is not the signed-in-today marker, so a header missing this
     * field does not count as signed in.
     */
    private int signPointNum;
    private int couponNum;
    private int dynmaicNum;
    /**
     * Kept as received; nothing in the bean ties it to iconList's size.
     */
    private int eachLineIcon;
    /**
     * Declared as ArrayList, so the setter needs that concrete class; ArrayList and
     * ArticleInfoBean are both Serializable, so this list does not stop the header serializing.
     */
    private ArrayList<ArticleInfoBean> hotStoreActiveList;
    /**
     * Declared as List, so whether it serializes depends on the list class passed in;
     * QuickIconBean itself is Serializable.
     */
    private List<QuickIconBean> iconList;

    public String getGuiderLogo() { return guiderLogo; }
    public void setGuiderLogo(String guiderLogo) { this.guiderLogo = guiderLogo; }
    public String getGuiderNick() { return guiderNick; }
    public void setGuiderNick(String guiderNick) { this.guiderNick = guiderNick; }
    public String getGuiderBack() { return guiderBack; }
    public void setGuiderBack(String guiderBack) { this.guiderBack = guiderBack; }
    public String getBusinessId() { return businessId; }
    public void setBusinessId(String businessId) { this.businessId = businessId; }
    public String getBusinessName() { return businessName; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
    public String getBusinessLogo() { return businessLogo; }
    public void setBusinessLogo(String businessLogo) { this.businessLogo = businessLogo; }
    public int getGuiderId() { return guiderId; }
    public void setGuiderId(int guiderId) { this.guiderId = guiderId; }
    public int getStoreId() { return storeId; }
    public void setStoreId(int storeId) { this.storeId = storeId; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public int getShopActiveNum() { return shopActiveNum; }
    public void setShopActiveNum(int shopActiveNum) { this.shopActiveNum = shopActiveNum; }
    public int getSignPointNum() { return signPointNum; }
    public void setSignPointNum(int signPointNum) { this.signPointNum = signPointNum; }
    public int getCouponNum() { return couponNum; }
    public void setCouponNum(int couponNum) { this.couponNum = couponNum; }
    public int getDynmaicNum() { return dynmaicNum; }
    public void setDynmaicNum(int dynmaicNum) { this.dynmaicNum = dynmaicNum; }
    public int getEachLineIcon() { return eachLineIcon; }
    public void setEachLineIcon(int eachLineIcon) { this.eachLineIcon = eachLineIcon; }
    public ArrayList<ArticleInfoBean> getHotStoreActiveList() { return hotStoreActiveList; }
    public void setHotStoreActiveList(ArrayList<ArticleInfoBean> hotStoreActiveList) { this.hotStoreActiveList = hotStoreActiveList; }
    public List<QuickIconBean> getIconList() { return iconList; }
    public void setIconList(List<QuickIconBean> iconList) { this.iconList = iconList; }
}
