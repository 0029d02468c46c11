package app.zalletix.a15817.model.javabean.found;

import java.io.Serializable;

import app.zalletix.a15817.model.javabean.shopcart.DeliveryTypeBean;

/**
 * What the address screen hands to the map picker (the selected city and region, the located city,
 * the coordinates being edited) and what the picker hands back (a place: its name, address and
 * coordinates).
 */
public class MapInfoBean implements Serializable {
    private DeliveryTypeBean latLngs;
    /**
     * latitude/longitude is the place the picker returns; editingLatitude/editingLongitude are the
     * coordinates handed in for the address being edited. Keep the two pairs apart.
     */
    private double latitude;
    private double longitude;
    private boolean isCurrentCity;
    private String currentCity;
    private String selectedCity;
    private String selectedRegionName;
    private String selectedAddress;
    private double editingLatitude;
    private double editingLongitude;
    private String locationAddress;
    private String locationDetailAddress;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    /** Whether the selected city is the one the customer is in. */
    public boolean isCurrentCity() { return isCurrentCity; }
    /**
     * Two setters share this name: the boolean one sets isCurrentCity, the String one sets
     * currentCity. The argument type alone decides which runs.
     */
    public void setCurrentCity(boolean isCurrentCity) { this.isCurrentCity = isCurrentCity; }

    /** The name of the city the customer is in. */
    public String getCurrentCity() { return currentCity; }
    public void setCurrentCity(String currentCity) { this.currentCity = currentCity; }

    public String getSelectedCity() { return selectedCity; }
    public void setSelectedCity(String selectedCity) { this.selectedCity = selectedCity; }
    public String getSelectedRegionName() { return selectedRegionName; }
    public void setSelectedRegionName(String selectedRegionName) { this.selectedRegionName = selectedRegionName; }
    public String getSelectedAddress() { return selectedAddress; }
    public void setSelectedAddress(String selectedAddress) { this.selectedAddress = selectedAddress; }

    public double getEditingLatitude() { return editingLatitude; }
    public void setEditingLatitude(double editingLatitude) { this.editingLatitude = editingLatitude; }

    /** Takes the coordinate as an address keeps it, as text; none or not a number is 0. */
    public void setEditingLatitude(String editingLatitude) { this.editingLatitude = parse(editingLatitude); }

    public double getEditingLongitude() { return editingLongitude; }
    public void setEditingLongitude(double editingLongitude) { this.editingLongitude = editingLongitude; }
    /**
     * Same text rule as the latitude: null or text that is not a number gives 0.
     */
    public void setEditingLongitude(String editingLongitude) { this.editingLongitude = parse(editingLongitude); }

    public String getLocationAddress() { return locationAddress; }
    public void setLocationAddress(String locationAddress) { this.locationAddress = locationAddress; }
    public String getLocationDetailAddress() { return locationDetailAddress; }
    public void setLocationDetailAddress(String locationDetailAddress) { this.locationDetailAddress = locationDetailAddress; }

    /**
     * Returns 0 for null and for text Double.parseDouble rejects, so 0 also marks "no coordinate"
     * and a real 0 can't be told apart. For example, "30.5" gives 30.5 and "abc" gives 0.
     * Surrounding whitespace is accepted. "NaN" and "Infinity" parse and are kept as they are.
     */
    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Prints every field except latLngs.
        return "MapInfoBean{lat/lng=" + latitude + "/" + longitude + ", isCurrentCity=" + isCurrentCity
                + ", currentCity=" + currentCity + ", selectedCity=" + selectedCity + ", selectedRegionName="
                + selectedRegionName + ", selectedAddress=" + selectedAddress + ", editing=" + editingLatitude + "/"
                + editingLongitude + ", locationAddress=" + locationAddress + ", locationDetailAddress="
                + locationDetailAddress + "}";
    }

    /** The same-city delivery ranges the map shows (the cart's delivery types). */
    public DeliveryTypeBean getLatLngs() { return latLngs; }
    public void setLatLngs(DeliveryTypeBean latLngs) { this.latLngs = latLngs; }
}
