/*
 * Links one store's id and name to its own list of same-city tiers, held by reference and null
 * until set, so a store with no tiers may carry null rather than an empty list.
 */
package app.zalletix.a15817.model.javabean.shopcart;

import java.io.Serializable;
import java.util.List;

/** A store that delivers in its city, with its delivery tiers. */
public class QuicklyDeliveryShopBean implements Serializable {
    private String storeId;
    private String storeName;
    private List<CityDeliveryBean> cityDeliveryList;

    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public List<CityDeliveryBean> getCityDeliveryList() { return cityDeliveryList; }
    public void setCityDeliveryList(List<CityDeliveryBean> cityDeliveryList) { this.cityDeliveryList = cityDeliveryList; }
}
