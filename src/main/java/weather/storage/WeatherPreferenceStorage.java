/*
 * Stores the main city and a few display flags in a private preferences file named after the app
 * package, and tells content observers when the main city data changes. One editor is created in
 * the constructor and reused, and each write method commits right away. The city is kept as
 * separate string keys, and getMainCity rebuilds a CityInfo only when the stored Chinese city name
 * contains a hyphen.
 */
package weather.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.AppConstants;
import app.log.Logger;
import app.weather.CityInfo;

import com.global.providers.weather.WeatherUris;

import device.utils.StringUtils2;

public class WeatherPreferenceStorage {
    public static final String PREFS_NAME = AppConstants.packageName + "." + "pres";
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private Context context;

    public WeatherPreferenceStorage(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Every write method shares this editor, so changes collect in one object until the next
        // commit.
        editor = prefs.edit();
    }

    public void clearMainCity() {
        editor.putString("chinese_city", "");
        editor.putString("latitude", "");
        editor.putString("longitude", "");
        editor.putString("english_city", "");
        editor.putBoolean("is_location", false);
        editor.putBoolean("is_fahrenheit", false);
        editor.commit();
        // Observers of mainCityUri are told after the commit, so they read the cleared values.
        context.getContentResolver().notifyChange(WeatherUris.mainCityUri, null);
    }

    public CityInfo getMainCity() {
        String chinese_city = prefs.getString("chinese_city", "");
        CityInfo mainCity = null;
        // An empty name, or one without a hyphen, gives null; hasMainCity checks only for a
        // non-empty name, so it can return true while this method returns null.
        if (StringUtils2.isNotEmpty(chinese_city) && chinese_city.contains("-")) {
            mainCity = new CityInfo(chinese_city);
            mainCity.englishCity = prefs.getString("english_city", "");
            mainCity.latitude = prefs.getString("latitude", "");
            mainCity.longitude = prefs.getString("longitude", "");
            mainCity.isLocation = prefs.getBoolean("is_location", false);
        }

        return mainCity;
    }

    public boolean hasMainCity() {
        String chinese_city = prefs.getString("chinese_city", "");
        return !TextUtils.isEmpty(chinese_city);
    }

    public boolean isAddAgendaWidget() {
        return prefs.getBoolean("is_add_agenda_widget", false);
    }

    public boolean isFahrenheit() {
        // clearMainCity also resets this flag to false.
        return prefs.getBoolean("is_fahrenheit", false);
    }

    public void setAddAgendaWidget(boolean widget) {
        editor.putBoolean("is_add_agenda_widget", widget);
        editor.commit();
    }

    public void setFahrenheit(boolean temperature) {
        editor.putBoolean("is_fahrenheit", temperature);
        editor.commit();
        // Changing the unit also notifies mainCityUri observers, just as the city changes do.
        context.getContentResolver().notifyChange(WeatherUris.mainCityUri, null);
    }

    public void saveMainCity(ContentValues values) {
        Logger.debug("WeatherPreferenceStorage", "saveMainCity " + values.size());
        // Empty ContentValues clear the stored city rather than writing nulls.
        if (values.size() == 0) {
            clearMainCity();
            return;
        }

        editor.putString("chinese_city", values.getAsString("chinese_city"));
        editor.putString("latitude", values.getAsString("latitude"));
        editor.putString("longitude", values.getAsString("longitude"));
        editor.putString("english_city", values.getAsString("english_city"));
        // values must hold is_location in a form getAsBoolean can convert, since its result is
        // unboxed for putBoolean.
        editor.putBoolean("is_location", values.getAsBoolean("is_location"));
        editor.commit();
        context.getContentResolver().notifyChange(WeatherUris.mainCityUri, null);
    }
}
