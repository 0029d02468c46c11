/*
 * Holds only the list of delivery types, each with an id and a name. Unlike
 * shopcart.DeliveryTypeBean, it is not Serializable, and its item has no business type or check
 * flag; the two classes are separate, unrelated types.
 */
package app.zalletix.a15817.model.javabean.shoppingCart;

import java.util.List;

/** The delivery types the cart offers ("1" express, "2" same-city, "3" store pick-up). */
public class DeliveryTypeBean {
    private List<DeliveryTypeItemBean> deliveryTypeList;

    public List<DeliveryTypeItemBean> getDeliveryTypeList() { return deliveryTypeList; }
    public void setDeliveryTypeList(List<DeliveryTypeItemBean> deliveryTypeList) { this.deliveryTypeList = deliveryTypeList; }

    public static class DeliveryTypeItemBean {
        private String deliveryTypeId;
        private String deliveryTypeName;

        public String getDeliveryTypeId() { return deliveryTypeId; }
        public void setDeliveryTypeId(String deliveryTypeId) { this.deliveryTypeId = deliveryTypeId; }
        public String getDeliveryTypeName() { return deliveryTypeName; }
        public void setDeliveryTypeName(String deliveryTypeName) { this.deliveryTypeName = deliveryTypeName; }
    }
}
