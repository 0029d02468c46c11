package app.zalletix.a15817.model.javabean.shoppingCart;

import java.util.List;

import app.zalletix.a15817.model.javabean.homepage.AvailableGoodsBean;

/** The goods a settlement refused, with the reason of each. */
public class DisableGoodsBean {
    /**
     * Null until the settlement answer sets it. Each entry carries its own reason for refusal.
     */
    private List<AvailableGoodsBean> cartItemList;

    public List<AvailableGoodsBean> getCartItemList() { return cartItemList; }
    public void setCartItemList(List<AvailableGoodsBean> cartItemList) { this.cartItemList = cartItemList; }
}
