/*
 * A trade-type group of the older cart: its code as an int, a List of ShoppingCartGoodsInfoBean,
 * and String totals (count, amounts, tax) with String tips. Its isChecked starts false. The totals
 * are stored as given and are not recomputed from the list, so changing a line's checked state or
 * quantity leaves them stale until they are set again.
 */
package app.zalletix.a15817.model.javabean.shoppingCart;

import java.util.List;

/** One trade-type group of the cart, its goods and the totals of the selected ones. */
public class ShoppingCartStoreInfoBean {
    /**
     * An int here but a String in NewShoppingCartBean.ShoppingCartBean, so the value 4 is matched
     * with == here and with equals there.
     */
    private int cartItemTradeType;
    private String cartItemTradeTypeTitle;
    /**
     * The setter keeps the caller's list, not a copy, and it stays null until set.
     */
    private List<ShoppingCartGoodsInfoBean> cartItemList;
    /**
     * A count kept as a String; parse it before doing arithmetic.
     */
    private String itemTotalNum;
    private String totalAmount;
    private String itemTotalAmount;
    private String taxAmount;
    private String taxTips;
    private String buyMultiItemTips;
    /**
     * Group-level checked state, separate from each line's isChecked; nothing here keeps the two
     * in step.
     */
    private boolean isChecked;

    public int getCartItemTradeType() { return cartItemTradeType; }
    public void setCartItemTradeType(int cartItemTradeType) { this.cartItemTradeType = cartItemTradeType; }
    public String getCartItemTradeTypeTitle() { return cartItemTradeTypeTitle; }
    public void setCartItemTradeTypeTitle(String cartItemTradeTypeTitle) { this.cartItemTradeTypeTitle = cartItemTradeTypeTitle; }
    public List<ShoppingCartGoodsInfoBean> getCartItemList() { return cartItemList; }
    public void setCartItemList(List<ShoppingCartGoodsInfoBean> cartItemList) { this.cartItemList = cartItemList; }
    public String getItemTotalNum() { return itemTotalNum; }
    public void setItemTotalNum(String itemTotalNum) { this.itemTotalNum = itemTotalNum; }
    public String getTotalAmount() { return totalAmount; }
    public void setTotalAmount(String totalAmount) { this.totalAmount = totalAmount; }
    public String getItemTotalAmount() { return itemTotalAmount; }
    public void setItemTotalAmount(String itemTotalAmount) { this.itemTotalAmount = itemTotalAmount; }
    public String getTaxAmount() { return taxAmount; }
    public void setTaxAmount(String taxAmount) { this.taxAmount = taxAmount; }
    public String getTaxTips() { return taxTips; }
    public void setTaxTips(String taxTips) { this.taxTips = taxTips; }
    public String getBuyMultiItemTips() { return buyMultiItemTips; }
    public void setBuyMultiItemTips(String buyMultiItemTips) { this.buyMultiItemTips = buyMultiItemTips; }
    public boolean getIsChecked() { return isChecked; }
    public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }
}
