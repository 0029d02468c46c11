/*
 * Connects the shopping cart page to the server: each contract method starts one ApiClient request
 * and hands it a PageCallback, which shows the loading dialog, hides it again on every outcome,
 * and passes a success on to that method's own handling. A success either parses the result into a
 * bean for the view or asks the view to reload its list. Refusals become a toast, except for the
 * quantity change and the settlement, which also reload the list or show a dialog instead.
 */
package app.zalletix.a15817.presenter.shoppingCart;

import com.alibaba.fastjson.JSON;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15817.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15817.model.javabean.shoppingCart.NewShoppingCartBean;

/** Calls the cart's server calls and hands each answer to the page as the contract says. */
public class ShoppingCartPresenter implements ShoppingCartContract.Presenter {
    /** The settlement's failure code for goods that can't be bought now (their list is in the result). */
    public static final String CODE_INVALID_GOODS = "002";

    /**
     * Every callback reports here, so the view must outlive its pending requests.
     */
    private final ShoppingCartContract.View view;

    public ShoppingCartPresenter(ShoppingCartContract.View view) {
        this.view = view;
    }

    /** A callback that hides the loading dialog on every answer and shows a refusal's message. */
    private abstract class PageCallback extends StandardCallback {
        /**
         * The dialog appears when the callback is built, that is, as its request starts, so every
         * exit has to hide it again. An onFailure override that skips super, as the settlement's
         * does, must hide it itself.
         */
        PageCallback() {
            super(view.getAppContext(), true);
            view.showLoading();
        }

        /**
         * Runs only after the loading dialog is gone; each request parses or reacts to the result
         * here.
         */
        abstract void onAnswer(ApiResponse response);

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            view.hideLoading();
            onAnswer(response);
        }

        @Override
        public void onFailure(ApiResponse response) {
            view.hideLoading();
            view.toast(response.getMessage());
        }

        @Override
        public void onError(int code) {
            view.hideLoading();
            // The error code is dropped, so every network error shows the same message.
            view.toast("网络连接失败");
        }
    }

    @Override
    public void getDeliveryTypeList(String customerId, String storeId) {
        ApiClient.getInstance().getDeliveryTypeList(customerId, storeId, new PageCallback() {
            @Override
            void onAnswer(ApiResponse response) {
                // The whole result string is parsed as one DeliveryTypeBean.
                view.showDeliveryTypeList(JSON.parseObject(response.getResult(), DeliveryTypeBean.class));
            }
        });
    }

    @Override
    public void getUpdateCartItemList(String customerId, String storeId, String itemCartIdsJson, String deliveryTypeId) {
        ApiClient.getInstance().getUpdateCartItemList(customerId, storeId, itemCartIdsJson, deliveryTypeId, new PageCallback() {
            @Override
            void onAnswer(ApiResponse response) {
                view.showShoppingCartList(JSON.parseObject(response.getResult(), NewShoppingCartBean.class));
            }
        });
    }

    @Override
    public void deleteCartItem(String customerId, String itemCartIds) {
        ApiClient.getInstance().deleteCartItems(customerId, itemCartIds, new PageCallback() {
            @Override
            void onAnswer(ApiResponse response) {
                // The page reloads the list instead of removing rows itself, so it then shows what
                // the server holds.
                view.refreshList();
            }
        });
    }

    @Override
    public void getCartItemCountInfo(String customerId, String itemCartId, String num, String storeId) {
        // Unlike the other calls, this one sends the store id as a number.
        ApiClient.getInstance().updateCartItemNum(customerId, itemCartId, num, NumberUtil.toInt(storeId), new PageCallback() {
            @Override
            void onAnswer(ApiResponse response) {
                view.refreshList();
            }

            @Override
            public void onFailure(ApiResponse response) {
                // the refused quantity goes back to the one the server holds
                super.onFailure(response);
                // Runs after super, so the toast is shown before the list reloads.
                view.refreshList();
            }
        });
    }

    @Override
    public void submitNewShoppingCartCalc(String customerId, String itemCartIdsJson, String businessId, String storeId,
                                          String deliveryTypeId) {
        ApiClient.getInstance().submitNewShoppingCartCalc(customerId, itemCartIdsJson, businessId, storeId, deliveryTypeId,
                new PageCallback() {
                    @Override
                    void onAnswer(ApiResponse response) {
                        view.toOrderCheckPage();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // Takes the place of the base handling, so there is no toast: a dialog is
                        // shown instead. Network errors still reach the base onError toast.
                        view.hideLoading();
                        // With code "002" the result is parsed as the unbuyable goods and shown
                        // for checking; any other code shows the server's message.
                        if (CODE_INVALID_GOODS.equals(response.getCode())) {
                            view.showCheckGoodsStatusDialog(JSON.parseObject(response.getResult(), DisableGoodsBean.class));
                        } else {
                            view.showMsgDialog(response.getMessage());
                        }
                    }
                });
    }
}
