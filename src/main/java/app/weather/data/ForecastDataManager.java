/*
 * Reloads the forecast groups of three database tables, weather_city, other_app_city and
 * location_city, into WeatherDataCache on AppExecutors' fixed pool. The task clears all three
 * in-memory lists first, then loads each table through WeatherDbLoader and stores it. A table that
 * yields null stays empty, because replaceAll ignores null. Any exception is logged and stops the
 * rest of the reload.
 */
package app.weather.data;

import java.util.ArrayList;

import app.config.AppConstants;
import app.executor2.AppExecutors;
import app.weather.ForecastDataGroup2;
import app.weather.WeatherLog;

public class ForecastDataManager implements AppConstants {


    /**
     * Holder idiom: the instance is created the first time getInstance is called.
     */
    private static final class InstanceHolder {
        private static final ForecastDataManager INSTANCE = new ForecastDataManager();
    }

    public static ForecastDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ForecastDataManager() {
    }

    public void loadAsync() {
        AppExecutors.executeFixed(loadTask);
    }

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Clearing first means a table with no rows ends up empty instead of keeping stale
                // groups. Readers may see empty lists until the loads finish.
                WeatherDataCache.clearAll();
                WeatherDbLoader loader = new WeatherDbLoader();
                ArrayList<ForecastDataGroup2> weatherCities = loader.loadGroups("weather_city");
                ArrayList<ForecastDataGroup2> otherAppCities = loader.loadGroups("other_app_city");
                ArrayList<ForecastDataGroup2> locationCities = loader.loadGroups("location_city");
                WeatherDataCache.setTableData(weatherCities, "weather_city");
                WeatherDataCache.setTableData(otherAppCities, "other_app_city");
                WeatherDataCache.setTableData(locationCities, "location_city");

            } catch (Exception e) {
                WeatherLog.error("ForecastDataManager", "loading ForecastDataGroup error", e);
            }
        }
    };
}
