/*
 * Carries a located address and its coordinates, and checkDataMissing reports whether the fields
 * that the locationWhere mode requires are empty.
 */
package com.evbeto.weather.sdk.city;

import com.evbeto.weather.sdk.weather.data.Debug;

import app.locale.StringChecks;

public class LocationData {
    public static final String AUTONOMOUS = "自治";
    public static final String CITY = "市";
    public static final String COUNTRY = "县";
    public static final String PROVINCE = "省";
    public String city;
    public String country;
    public String district;
    public double latitude;
    /**
     * checkDataMissing reads this mode: 1 requires province and city, and 0 requires country and
     * city. The constructor always overwrites this default.
     */
    public int locationWhere = 1;
    public double longitude;
    public String province;
    public String street;
    public String streetNumber;

    public LocationData(String province, String city, String country, int locationWhere) {
        this.province = province;
        this.city = city;
        this.country = country;
        this.locationWhere = locationWhere;
    }

    /**
     * Any other locationWhere value skips both checks. For example, mode 0 with country "France"
     * and an empty city logs the oversea message and returns true.
     */
    public boolean checkDataMissing() {
        if (this.locationWhere == 1 && (StringChecks.isEmpty(this.province) || StringChecks.isEmpty(this.city))) {
            Debug.printLog("LocationData", "china province ro city is null");
            return true;
        } else if (this.locationWhere == 0 && (StringChecks.isEmpty(this.country) || StringChecks.isEmpty(this.city))) {
            Debug.printLog("LocationData", "oversea country or city is null");
            return true;
        } else {
            // A zero coordinate is only logged and never counts as missing. The exact comparison
            // also logs a real position on the equator or the prime meridian.
            if (this.latitude == 0.0d || this.longitude == 0.0d) {
                Debug.printLog("LocationData", "latitude or longitude is 0");
            }
            return false;
        }
    }
}
