package app.zalletix.a15817.model.javabean.shopcart;

import java.io.Serializable;

/** One delivery type: id, name, business type (1 default location, 2 same city, 3 self pick-up, 4 next day) and whether it is chosen. */
public class DeliveryTypeItemBean implements Serializable {
    private String deliveryTypeId;
    private String deliveryTypeName;
    /**
     * A String, so compare with "3".equals(deliveryBusinessType) rather than ==, which compares
     * references.
     */
    private String deliveryBusinessType;
    /**
     * Nothing here keeps only one item checked. Code that picks one must clear the rest.
     */
    private boolean check;

    public String getDeliveryTypeId() { return deliveryTypeId; }
    public void setDeliveryTypeId(String deliveryTypeId) { this.deliveryTypeId = deliveryTypeId; }
    public String getDeliveryTypeName() { return deliveryTypeName; }
    public void setDeliveryTypeName(String deliveryTypeName) { this.deliveryTypeName = deliveryTypeName; }
    public String getDeliveryBusinessType() { return deliveryBusinessType; }
    public void setDeliveryBusinessType(String deliveryBusinessType) { this.deliveryBusinessType = deliveryBusinessType; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
