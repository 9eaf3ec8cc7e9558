package geo;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

import app.context.AppContextHolder;

/**
 * A place found by locating: its coordinates and the country, province and city names that the
 * reverse lookup gave for them.
 */
public class LocationInfo {

    public double latitude;
    public double longitude;
    public String country;
    public String province;
    public String city;

    /**
     * The first address the system geocoder gives for the coordinates, or null when it has none
     * or is not present.
     */
    public static Address getAddress(double latitude, double longitude) {
        try {
            if (!Geocoder.isPresent()) {
                return null;
            }
            Geocoder geocoder = new Geocoder(AppContextHolder.getContext(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static Address getAddress(Location location) {
        if (location == null) {
            return null;
        }
        return getAddress(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String toString() {
        return "LocationInfo [country=" + country + ", province=" + province + ", city=" + city
                + ", latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
