/*
 * Holds a pickup store's name and id as an immutable pair. Both fields are set once in the
 * constructor and only read afterwards. Serializable lets the whole object be stored and read back
 * as one value.
 */
package app.zalletix.a15817.view.shopcart.delivery;

import java.io.Serializable;

/** The store the customer picks up from last, kept between visits. */
public class DeliverySelfStoreCache implements Serializable {
    private final String selfStoreName;
    private final String selfStoreId;

    public DeliverySelfStoreCache(String selfStoreName, String selfStoreId) {
        this.selfStoreName = selfStoreName;
        this.selfStoreId = selfStoreId;
    }

    public String getSelfStoreName() {
        return selfStoreName;
    }

    public String getSelfStoreId() {
        return selfStoreId;
    }
}
