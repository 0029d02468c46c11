package app.zalletix.a15817.view.shopcart.delivery;

import android.content.Intent;

import app.zalletix.a15817.model.javabean.shopcart.DeliveryTypeBean;

/** What ShopCartDeliveryView tells its host: the chosen type, the store, the screens to open, deliverability. */
public interface DeliveryCallBack {
    /**
     * The host gets the whole bean for the chosen type.
     */
    void onDeliveryTypeChanged(DeliveryTypeBean deliveryTypeBean);

    void onNoDeliveryType(String tips);

    void onQuicklyStoreChanged(String storeName);

    void onOnlyDefaultDelivery();

    void onDefaultDeliveryWithOthers();

    void startDeliverySetting(Intent intent);

    void onDeliverableChecked(boolean hideOtherUi, boolean hasGoods);
}
