/*
 * Holds one delivery tier's values as text: setters store them as given and getters return them,
 * so amounts must be parsed before they are compared.
 */
package app.zalletix.a15817.model.javabean.shopcart;

import java.io.Serializable;

/** One same-city delivery tier: its amounts and its range, a polygon given as "lat,lng;lat,lng;...". */
public class CityDeliveryBean implements Serializable {
    private String minDeliveryAmount;
    private String maxFreeDeliveryAmount;
    private String deliveryFeeTips;
    private String fastDeliveryAlias;
    /**
     * The range is kept unparsed; a reader splits on ";" for points and on "," within a point, so
     * "30.1,120.2;30.2,120.3;30.1,120.3" gives three vertices, and nothing here checks the format.
     */
    private String deliveryRange;

    public String getMinDeliveryAmount() { return minDeliveryAmount; }
    public void setMinDeliveryAmount(String minDeliveryAmount) { this.minDeliveryAmount = minDeliveryAmount; }
    public String getMaxFreeDeliveryAmount() { return maxFreeDeliveryAmount; }
    public void setMaxFreeDeliveryAmount(String maxFreeDeliveryAmount) { this.maxFreeDeliveryAmount = maxFreeDeliveryAmount; }
    public String getDeliveryFeeTips() { return deliveryFeeTips; }
    public void setDeliveryFeeTips(String deliveryFeeTips) { this.deliveryFeeTips = deliveryFeeTips; }
    public String getFastDeliveryAlias() { return fastDeliveryAlias; }
    public void setFastDeliveryAlias(String fastDeliveryAlias) { this.fastDeliveryAlias = fastDeliveryAlias; }
    public String getDeliveryRange() { return deliveryRange; }
    public void setDeliveryRange(String deliveryRange) { this.deliveryRange = deliveryRange; }
}
