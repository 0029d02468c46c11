/*
 * Carries seven strings: two sets of region names, the customer's province, city and region and
 * the service's own, plus the service's name. It implements Serializable, so it can be passed as
 * one object. Setters store text as given, getters return it, and each field stays null until it
 * is set.
 */
package app.zalletix.a15817.model.javabean.productList;

import java.io.Serializable;

/** The next-day service area handed to the next-day address screen: the customer's and the service's region, the service's name. */
public class NextDayServiceBean implements Serializable {
    /**
     * These fields have the same names as the matching nextDay fields in
     * shopcart.DeliveryTypeBean, which holds those values beside many others; nothing here copies
     * values between the two classes.
     */
    private String nextDayCustomerProvinceName;
    private String nextDayCustomerCityName;
    private String nextDayCustomerRegionName;
    /**
     * The service's province, city and region sit apart from the customer's, so the two sets can
     * differ and neither is checked against the other.
     */
    private String nextDayProvinceName;
    private String nextDayCityName;
    private String nextDayRegionName;
    private String nextDayServiceAlias;

    public String getNextDayCustomerProvinceName() { return nextDayCustomerProvinceName; }
    public void setNextDayCustomerProvinceName(String nextDayCustomerProvinceName) { this.nextDayCustomerProvinceName = nextDayCustomerProvinceName; }
    public String getNextDayCustomerCityName() { return nextDayCustomerCityName; }
    public void setNextDayCustomerCityName(String nextDayCustomerCityName) { this.nextDayCustomerCityName = nextDayCustomerCityName; }
    public String getNextDayCustomerRegionName() { return nextDayCustomerRegionName; }
    public void setNextDayCustomerRegionName(String nextDayCustomerRegionName) { this.nextDayCustomerRegionName = nextDayCustomerRegionName; }
    public String getNextDayProvinceName() { return nextDayProvinceName; }
    public void setNextDayProvinceName(String nextDayProvinceName) { this.nextDayProvinceName = nextDayProvinceName; }
    public String getNextDayCityName() { return nextDayCityName; }
    public void setNextDayCityName(String nextDayCityName) { this.nextDayCityName = nextDayCityName; }
    public String getNextDayRegionName() { return nextDayRegionName; }
    public void setNextDayRegionName(String nextDayRegionName) { this.nextDayRegionName = nextDayRegionName; }
    public String getNextDayServiceAlias() { return nextDayServiceAlias; }
    public void setNextDayServiceAlias(String nextDayServiceAlias) { this.nextDayServiceAlias = nextDayServiceAlias; }
}
