/*
 * Serializable record of one delivery address, with a getter and setter per field. The area is
 * kept twice, as display names and as codes, and the picked spot as longitude and latitude text.
 * The default flag is set from text but read as a number. toString prints the address part and
 * leaves out the identity fields.
 */
package app.zalletix.a15817.model.javabean.customer;

import java.io.Serializable;

/**
 * A delivery address of the customer: receiver, area names and codes, detail, the picked location,
 * and for cross-border goods the receiver's real name, ID number and ID photos.
 */
public class AddressBean implements Serializable {
    private String deliveryId;
    private String receiverName;
    private String receiverMobile;
    private String provinceName;
    private String cityName;
    private String regionName;
    /**
     * Codes are held apart from names, and nothing here keeps them in step, so setting a name
     * alone leaves the old code in place.
     */
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String detailAdress;
    private String locationAdress;
    /**
     * Coordinates are kept as the text given; no parsing or range check happens in this class.
     */
    private String longitude;
    private String latitude;
    /**
     * Identity fields for cross-border goods, as the class comment says; toString leaves all four
     * out.
     */
    private String realName;
    private String cardNo;
    private String cardPositivePic;
    private String cardNativePic;
    private int isDefault;
    /**
     * Held as a plain number; nothing here ties it to whether the identity fields are filled.
     */
    private int isCrossBorderBusiness;

    public String getDeliveryId() { return deliveryId; }
    public void setDeliveryId(String deliveryId) { this.deliveryId = deliveryId; }
    public String getReceiverName() { return receiverName; }
    public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
    public String getReceiverMobile() { return receiverMobile; }
    public void setReceiverMobile(String receiverMobile) { this.receiverMobile = receiverMobile; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getRegionName() { return regionName; }
    public void setRegionName(String regionName) { this.regionName = regionName; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getRegionCode() { return regionCode; }
    public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
    public String getDetailAdress() { return detailAdress; }
    public void setDetailAdress(String detailAdress) { this.detailAdress = detailAdress; }
    public String getLocationAdress() { return locationAdress; }
    public void setLocationAdress(String locationAdress) { this.locationAdress = locationAdress; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getCardPositivePic() { return cardPositivePic; }
    public void setCardPositivePic(String cardPositivePic) { this.cardPositivePic = cardPositivePic; }
    public String getCardNativePic() { return cardNativePic; }
    public void setCardNativePic(String cardNativePic) { this.cardNativePic = cardNativePic; }
    public int getIsCrossBorderBusiness() { return isCrossBorderBusiness; }
    public void setIsCrossBorderBusiness(int isCrossBorderBusiness) { this.isCrossBorderBusiness = isCrossBorderBusiness; }

    /** 1: the customer's default address, 0: not. */
    public int getIsDefault() { return isDefault; }

    /** Takes "1" or "0", as the screen sets it. */
    public void setIsDefault(String isDefault) {
        // Only the exact text "1" gives 1. Null, "0", "true" and " 1" all give 0.
        this.isDefault = "1".equals(isDefault) ? 1 : 0;
    }

    @Override
    public String toString() {
        // The area prints names, then codes in brackets. For example, names A B C with codes 1/2/3
        // print as "area=A B C (1/2/3)". realName, cardNo, both pictures and isCrossBorderBusiness
        // are left out.
        return "AddressBean{deliveryId=" + deliveryId + ", receiverName=" + receiverName + ", receiverMobile="
                + receiverMobile + ", area=" + provinceName + " " + cityName + " " + regionName + " (" + provinceCode
                + "/" + cityCode + "/" + regionCode + "), detailAdress=" + detailAdress + ", locationAdress="
                + locationAdress + ", lat/lng=" + latitude + "/" + longitude + ", isDefault=" + isDefault + "}";
    }
}
