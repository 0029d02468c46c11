/*
 * Holds two String values of a coupon, its name and couponNum, and is the element type of
 * ShoppingCartGoodsInfoBean's couponList; both stay null until set.
 */
package app.zalletix.a15817.model.javabean.shoppingCart;

/** A coupon a cart good comes with. */
public class ShoppingCartCouponBean {
    private String couponName;
    private String couponNum;

    public String getCouponName() { return couponName; }
    public void setCouponName(String couponName) { this.couponName = couponName; }
    public String getCouponNum() { return couponNum; }
    public void setCouponNum(String couponNum) { this.couponNum = couponNum; }
}
