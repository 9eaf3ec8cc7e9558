/*
 * Reads the temperature unit from the weather provider on each call, with no caching. initPackage
 * must run first; until then, and on any failure, the answer is Celsius.
 */
package app.city2;

import android.content.Context;
import android.database.Cursor;

import com.evbeto.weather.sdk.weather.data.Debug;
import com.global.providers.weather.WeatherUris;

import device.utils.CursorUtil;

/**
 * The temperature unit the user chose, read from the weather provider's temperature_unit_change
 * query (column is_fahrenheit, 0 means Fahrenheit). Celsius when the provider gives no answer.
 */
public class TemperatureUnitUtils {
    private static final String TAG = "TemperatureUnitUtils";
    private static Context sContext;

    /**
     * Only the application context is kept; packageName is just logged.
     */
    public static void initPackage(Context context, String packageName) {
        Debug.printLog(TAG, "initPackage " + packageName);
        sContext = context.getApplicationContext();
    }

    public static boolean isFahrenheit() {
        // Not yet initialised: report Celsius rather than query.
        if (sContext == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = sContext.getContentResolver().query(WeatherUris.temperatureUnitChangeUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; e.g. a stored 1 gives false, Celsius.
                return cursor.getInt(cursor.getColumnIndex("is_fahrenheit")) == 0;
            }
        } catch (Exception e) {
            // Any failure of the query or the read falls through to the Celsius default below.
            Debug.printStackTrace(TAG, "isFahrenheit", e);
        } finally {
            // Runs on every path, including the early return above, so the cursor is always
            // released.
            CursorUtil.closeCursor(cursor);
        }
        return false;
    }
}
