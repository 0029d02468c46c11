/* Replacement of the maker's map module (moncity.amapcenter): a location fix handed to the callers. */
package moncity.amapcenter;

public class LocationInfo {
    private final double latitude;
    private final double longitude;
    private final String city;

    public LocationInfo(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
