/*
 * Builds the forecast groups for one database table from WeatherDbUtils, one per city name that
 * the table lists. It returns null rather than an empty list when the table lists no cities.
 * Cities whose load returns null or throws are left out, and groups equal to one already collected
 * are skipped.
 */
package app.weather.data;

import java.util.ArrayList;
import java.util.List;

import app.weather.ForecastDataGroup2;

import app.weather2.WeatherDbUtils;
import app.log.Logger;

public class WeatherDbLoader {

    public ArrayList<ForecastDataGroup2> loadGroups(String table) {
        List<String> cities = WeatherDbUtils.loadCityList(table);
        if (cities == null) {
            return null;
        }
        int size = cities.size();
        if (size == 0) {
            return null;
        }
        ArrayList<ForecastDataGroup2> results = new ArrayList<>();
        ForecastDataGroup2 dataGroup;
        for (int i = 0; i < size; i++) {
            try {
                dataGroup = WeatherDbUtils.loadCity(cities.get(i), table);
                if (dataGroup == null) {
                    continue;
                }
                // contains uses ForecastDataGroup2.equals and scans the whole list, so duplicates
                // are found at O(n²) cost.
                if (results.contains(dataGroup)) {
                    continue;
                }
                results.add(dataGroup);
            } catch (Exception e) {
                // One failing city is logged and skipped, and the rest still load.
                Logger.error("Weather_WeatherDBStorage", "load data error ", e);
            }
        }
        return results;
    }
}
