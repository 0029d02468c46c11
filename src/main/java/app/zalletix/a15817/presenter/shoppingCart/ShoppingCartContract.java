/*
 * Declares only the new cart page's contract: the five server calls its presenter offers and the
 * callbacks its view provides for results, loading state, navigation and dialogs. No behaviour
 * lives here.
 */
package app.zalletix.a15817.presenter.shoppingCart;

import com.u1city.module.base.BaseFragment;

import app.zalletix.a15817.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15817.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15817.model.javabean.shoppingCart.NewShoppingCartBean;

/** The new cart page: its server calls (Presenter) and what it shows of their answers (View). */
public interface ShoppingCartContract {
    interface Presenter {
        void getDeliveryTypeList(String customerId, String storeId);

        /**
         * Takes the selected cart-line ids as one JSON string, while deleteCartItem takes
         * itemCartIds as a plain string.
         */
        void getUpdateCartItemList(String customerId, String storeId, String itemCartIdsJson, String deliveryTypeId);

        void deleteCartItem(String customerId, String itemCartIds);

        /**
         * The new quantity is passed as a String, matching the String counts of CartItemBean.
         */
        void getCartItemCountInfo(String customerId, String itemCartId, String num, String storeId);

        void submitNewShoppingCartCalc(String customerId, String itemCartIdsJson, String businessId, String storeId,
                                       String deliveryTypeId);
    }

    interface View {
        /**
         * Returns the page's fragment, a BaseFragment, not a Context.
         */
        BaseFragment getAppContext();

        void toast(String msg);

        void showShoppingCartList(NewShoppingCartBean shoppingCartBean);

        void showLoading();

        void hideLoading();

        void refreshList();

        void toOrderCheckPage();

        /**
         * Receives the goods a settlement refused, each carrying its reason.
         */
        void showCheckGoodsStatusDialog(DisableGoodsBean disableGoodsBean);

        void showMsgDialog(String msg);

        void showDeliveryTypeList(DeliveryTypeBean deliveryTypeBean);
    }
}
