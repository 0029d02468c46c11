/*
 * The older cart model: an array of trade-type groups (ShoppingCartStoreInfoBean) plus
 * business-wide values. The cross-border flag is an int, while the amounts are Strings.
 */
package app.zalletix.a15817.model.javabean.shoppingCart;

/** The cart as the cart screen shows it: one group per trade type (4 invalid goods). */
public class ShoppingCartBean {
    /**
     * An array, not a List, and null until set; the setter keeps the caller's array itself.
     */
    private ShoppingCartStoreInfoBean[] shoppingCartList;
    private int isCrossBorderBusiness;
    private String businessName;
    /**
     * Both limits are Strings and null when absent, so parse them before comparing them with group
     * totals.
     */
    private String exemptionAmount;
    private String maxCrossBorderProductAmount;

    public ShoppingCartStoreInfoBean[] getShoppingCartList() { return shoppingCartList; }
    public void setShoppingCartList(ShoppingCartStoreInfoBean[] shoppingCartList) { this.shoppingCartList = shoppingCartList; }
    public int getIsCrossBorderBusiness() { return isCrossBorderBusiness; }
    public void setIsCrossBorderBusiness(int isCrossBorderBusiness) { this.isCrossBorderBusiness = isCrossBorderBusiness; }
    public String getBusinessName() { return businessName; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
    public String getExemptionAmount() { return exemptionAmount; }
    public void setExemptionAmount(String exemptionAmount) { this.exemptionAmount = exemptionAmount; }
    public String getMaxCrossBorderProductAmount() { return maxCrossBorderProductAmount; }
    public void setMaxCrossBorderProductAmount(String maxCrossBorderProductAmount) { this.maxCrossBorderProductAmount = maxCrossBorderProductAmount; }
}
