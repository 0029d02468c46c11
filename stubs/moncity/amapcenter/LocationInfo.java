/* Replacement of the maker's location module (moncity.amapcenter): the fix handed to the app. */
package moncity.amapcenter;

/** A location fix: coordinates and the city it lies in (empty when the SDK gave no address). */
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
