/*
 * Holds the customer record with a plain getter and setter per field; nothing is checked or
 * derived, so what a caller sets is exactly what is stored and read back.
 */
package app.zalletix.a15817.model.javabean.login;

import java.io.Serializable;

/** The signed-in customer, as the server answers it and CustomerDbHelper stores it. */
public class CustomerBean implements Serializable {
    /**
     * An int, so a customer whose id was never set reads 0.
     */
    private int customerId;
    private String customerName;
    private String mobile;
    private String password;
    private String userNick;
    private String logourl;
    /**
     * authenticated and isShareTips are text while isBusinessActive and isGuiderActive are ints,
     * so flag checks differ: string comparison for the first pair, numeric for the second, and
     * unset values read null and 0 respectively.
     */
    private String authenticated;
    private String isShareTips;
    private int isBusinessActive;
    private int isGuiderActive;
    /**
     * Serializing a customer with guideBean set succeeds only if GuideBean is serializable; a null
     * guideBean is written as null.
     */
    private GuideBean guideBean;

    public int getCustomerId() { return customerId; }
    public void setCustomerId(int customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getUserNick() { return userNick; }
    public void setUserNick(String userNick) { this.userNick = userNick; }
    public String getLogourl() { return logourl; }
    public void setLogourl(String logourl) { this.logourl = logourl; }
    public String getAuthenticated() { return authenticated; }
    public void setAuthenticated(String authenticated) { this.authenticated = authenticated; }
    public String getIsShareTips() { return isShareTips; }
    public void setIsShareTips(String isShareTips) { this.isShareTips = isShareTips; }
    public int getIsBusinessActive() { return isBusinessActive; }
    public void setIsBusinessActive(int isBusinessActive) { this.isBusinessActive = isBusinessActive; }
    public int getIsGuiderActive() { return isGuiderActive; }
    public void setIsGuiderActive(int isGuiderActive) { this.isGuiderActive = isGuiderActive; }
    public GuideBean getGuideBean() { return guideBean; }
    public void setGuideBean(GuideBean guideBean) { this.guideBean = guideBean; }
}
