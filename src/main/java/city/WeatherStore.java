package city;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.providers.weather.WeatherUris;

import app.context.AppContextHolder;
import app.locale.CursorDataTransUtil;

/**
 * The app's side of the weather provider (com.global.providers.weather), through
 * ContentResolver: the main city (the first of the saved cities) and each city's weather. A
 * location city's weather is kept under the provider's location paths, any other city's under
 * the ssui paths. Called off the main thread.
 */
public final class WeatherStore {

    private static final String CITY_SELECTION = WeatherUris.CityColumns.city_name_id + "=?";

    private WeatherStore() {
    }

    private static ContentResolver resolver() {
        return AppContextHolder.getContext().getContentResolver();
    }

    /** Where a city's weather is inserted, queried and deleted (the plain path). */
    public static Uri weatherUri(WeatherCityInfo city) {
        return city.isLocation ? WeatherUris.locationUri : WeatherUris.ssuiWeatherUri;
    }

    private static Uri combineUri(WeatherCityInfo city) {
        return city.isLocation ? WeatherUris.locationCombineUri : WeatherUris.ssuiWeatherCombineUri;
    }

    /** Makes the city the provider's main city. */
    public static void addCity(WeatherCityInfo city) {
        ContentValues values = new ContentValues();
        values.put(WeatherUris.MainCityColumns.CHINESE_CITY, city.chineseCityAndId);
        values.put(WeatherUris.MainCityColumns.ENGLISH_CITY, city.englishCity);
        values.put(WeatherUris.MainCityColumns.LATITUDE, city.latitude);
        values.put(WeatherUris.MainCityColumns.LONGITUDE, city.longitude);
        values.put(WeatherUris.MainCityColumns.LOCATION, city.isLocation);
        resolver().insert(WeatherUris.mainCityUri, values);
    }

    /** With locating off, a location city stops being the main city. */
    public static void setLocationEnabled(boolean enabled) {
        if (enabled) {
            return;
        }
        WeatherCityInfo current = getCurrentCity();
        if (current != null && current.isLocation) {
            resolver().insert(WeatherUris.mainCityUri, new ContentValues());
        }
    }

    /** The provider's main city, or null when it has none. */
    public static WeatherCityInfo getCurrentCity() {
        Cursor cursor = resolver().query(WeatherUris.mainCityUri, null, null, null, null);
        try {
            return CursorDataTransUtil.cursorToCityInfo(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The city's weather as the provider keeps it, or null when it has none yet. */
    public static ForecastDataGroup getForecast(WeatherCityInfo city) {
        Cursor cursor = resolver().query(combineUri(city), null, CITY_SELECTION,
                new String[]{city.chineseCityAndId}, null);
        try {
            return CursorDataTransUtil.cursorToGroupCombine(cursor, city.getLanguageEvnCity());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes the city's weather from the provider. */
    public static void removeCity(WeatherCityInfo city, String selection) {
        resolver().delete(weatherUri(city), selection, new String[]{city.chineseCityAndId});
    }
}
