/* Replacement of the maker's map module (moncity.amapcenter): the permissions a location fix needs. */
package moncity.amapcenter;

import android.Manifest;

public class LocationPermissions {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
