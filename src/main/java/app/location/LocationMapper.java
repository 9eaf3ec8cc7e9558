/*
 * Converts a geocoded LocationInfo into the weather SDK's LocationData, attaches that result to a
 * WeatherCityInfo and shared app state, and formats forecast sunrise and sunset times.
 * toLocationData reports an analytics event and returns null on incomplete input, so callers must
 * check for null before handing its result to applyLocation, which dereferences it.
 */
package app.location;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.context.AppContextHolder2;
import geo.LocationInfo;
import strings.StringLookup;
import com.android.appframework.BaseApplication;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dmstudio.weather.R;
import com.evbeto.weather.sdk.city.LocationData;
import com.evbeto.weather.sdk.weather.bean.ForecastInfo;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

public class LocationMapper {

    private static final String LOCATION_TAG = StringLookup.lookup("");
    private static final String PROVINCE_TAG = StringLookup.lookup("");
    private static final String CITY_TAG = StringLookup.lookup("");
    public static final String DEFAULT_VALUE = StringLookup.lookup("");

    /**
     * Checks run in a fixed order: missing info, then country, then city. Each rejection reports
     * its own analytics event and returns null before any LocationData is built.
     */
    public static LocationData toLocationData(LocationInfo info){
        LocationData location = null;
        try {
            boolean invalidLocation = false;
            if (ObjectUtils.isEmpty(info)) {
                AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),StringLookup.lookup(""), "",
                        EventParams.of(StringLookup.lookup(""), StringLookup.lookup("")));
                return null;
            }
            String country = info.country;
            String province = info.province;
            String city = info.city;
            // A blank country, or one containing any of three looked-up markers, only rejects the
            // input when province is also empty. Otherwise it sets the flag that becomes 1 in the
            // constructor call below.
            if (TextUtils.isEmpty(country)
                    || country.contains(StringLookup.lookup("")) || country.contains(StringLookup.lookup("")) ||
                            country.contains(StringLookup.lookup(""))) {
                invalidLocation = true;
                if (ObjectUtils.isEmpty(province)) {
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),StringLookup.lookup(""), "",
                            EventParams.of(StringLookup.lookup(""), StringLookup.lookup("")));
                    return null;
                }
            }

            if (ObjectUtils.isEmpty(city)) {
                AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),StringLookup.lookup(""), "",
                        EventParams.of(StringLookup.lookup(""), StringLookup.lookup("")));
                return null;
            }
            if (!TextUtils.isEmpty(province)) {
                // String.split treats the resource text as a regular expression, and index 0 keeps
                // what precedes its first match, so with separator S the value "AbS" becomes "Ab".
                // A value made only of separators splits to an empty array, and [0] then throws
                // into the catch below, giving null.
                province = province.split(AppContextHolder2.context.getResources().getString(R.string.core_province))[0];
            }
            city = city.split(AppContextHolder2.context.getResources().getString(R.string.core_city))[0];
            location = new LocationData(province, city, country, invalidLocation ? 1 : 0);
            // District and street are always blanked; only latitude and longitude are copied from
            // the input.
            location.district = "";
            location.latitude = info.latitude;
            location.longitude = info.longitude;
            location.street = "";
            location.streetNumber = "";
        }catch(Exception e){
            // The failure is reported with its message appended; location stays null unless the
            // exception came after construction.
            e.printStackTrace();
            AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),StringLookup.lookup(""), "",
                    EventParams.of(StringLookup.lookup(""),
                            StringLookup.lookup("") + e.getMessage()));
        }
        return location;
    }

    /**
     * Both arguments must be non-null. The shared AppContextHolder2.locationData is replaced
     * first, so a null weatherGPSCityInfo fails after that global has already changed. The passed
     * object is mutated in place and returned, with its city fields untouched.
     */
    public static WeatherCityInfo applyLocation(LocationData locationData
            , WeatherCityInfo weatherGPSCityInfo) {
        AppContextHolder2.locationData = locationData;
        weatherGPSCityInfo.isLocation = true;
        weatherGPSCityInfo.provinceName = locationData.province;
        weatherGPSCityInfo.countryName = locationData.country;

        return weatherGPSCityInfo;
    }

    /**
     * The value is read as whole seconds and multiplied by 1000 for TimeUtils, so "1700000000"
     * becomes 1700000000000 ms before formatting with a looked-up pattern. Non-numeric text makes
     * parseLong throw, and the raw string is returned unchanged.
     */
    public static String formatSunRise(ForecastInfo mForecastInfo){
        if(mForecastInfo == null) {
            return "";
        }
        String sunRise = mForecastInfo.getSunRise();
        if(TextUtils.isEmpty(sunRise)) {
            return "";
        }
        try {
            long millis = Long.parseLong(sunRise) * 1000;
            sunRise = TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat(StringLookup.lookup("")));
        } catch (Exception ignore) {
        }
        return sunRise;
    }

    /**
     * Same conversion and raw-text fallback as formatSunRise, applied to the sunset value.
     */
    public static String formatSunSet(ForecastInfo mForecastInfo){
        if(mForecastInfo == null) {
            return "";
        }
        String sunSet = mForecastInfo.getSunSet();
        if(TextUtils.isEmpty(sunSet)) {
            return "";
        }
        try {
            long millis = Long.parseLong(sunSet) * 1000;
            sunSet = TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat(StringLookup.lookup("")));
        } catch (Exception ignore) {
        }
        return sunSet;
    }
}
