/*
 * Static in-memory store of forecast groups, one CopyOnWriteArrayList for each table name:
 * location_city, weather_city and other_app_city. Each public method picks the list from the table
 * string. setTableData and saveGroup throw on an unknown name, while deleteGroup ignores it and
 * getDataGroup returns null. Groups are matched by getCityInfo().chineseCityAndId. A separate
 * LruCache holds lists of CityInfo by string key.
 */
package app.weather.data;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.Logger;
import app.weather.ForecastDataGroup2;
import app.weather.CityInfo;

public final class WeatherDataCache {

    private static final CopyOnWriteArrayList<ForecastDataGroup2> weatherCities = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ForecastDataGroup2> otherAppCities = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ForecastDataGroup2> locationCities = new CopyOnWriteArrayList<>();
    /**
     * Android's LruCache counts each entry as 1 unless sizeOf is overridden, so it holds up to 10
     * keys and evicts the least recently used.
     */
    private static final LruCache<String, ArrayList<CityInfo>> cityCache = new LruCache<>(10);

    public static void putCache(String topKey, ArrayList<CityInfo> cities) {
        cityCache.put(topKey, cities);
    }

    public static void setTableData(ArrayList<ForecastDataGroup2> cities, String table) {
        switch (table) {
            case "location_city":
                replaceAll(locationCities, cities);
                break;
            case "weather_city":
                replaceAll(weatherCities, cities);
                break;
            case "other_app_city":
                replaceAll(otherAppCities, cities);
                break;

            default:
                throw new IllegalArgumentException("Unknown table " );
        }
    }

    /**
     * A null list leaves the storage unchanged. Clear and addAll are two separate steps, so a
     * reader in between can see an empty list.
     */
    public static void replaceAll(CopyOnWriteArrayList<ForecastDataGroup2> storage, ArrayList<ForecastDataGroup2> cities) {
        if (cities == null) {
            return;
        }
        storage.clear();
        storage.addAll(cities);
    }

    public static void clearAll() {
        weatherCities.clear();
        otherAppCities.clear();
        locationCities.clear();
    }

    /**
     * Removes every group with a matching id. For example, in [X, Y, X], removing X deletes index
     * 0, re-checks index 0 (Y), then deletes the X now at index 1.
     */
    private static void removeGroupFromMemory(CopyOnWriteArrayList<ForecastDataGroup2> storage, String chineseCityId) {
        int size = storage.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ForecastDataGroup2 data = storage.get(i);
            if (chineseCityId.equals(data.getCityInfo().chineseCityAndId)) {
                Logger.info("DataController", "deleteDataGroup fromMemory " + chineseCityId);
                storage.remove(data);
                // the list shrank, so stay on this index and within bounds
                i--;
                size--;
            }
        }
    }

    public static void deleteGroup(String chineseCityId, String table) {
        switch (table) {
            case "location_city":
                removeGroupFromMemory(locationCities, chineseCityId);
                break;
            case "weather_city":
                removeGroupFromMemory(weatherCities, chineseCityId);
                break;
            case "other_app_city":
                removeGroupFromMemory(otherAppCities, chineseCityId);
                break;
            default:
                break;
        }
    }

    public static ArrayList<CityInfo> getCache(String key) {
        return cityCache.get(key);
    }

    public static ForecastDataGroup2 getDataGroup(String chineseCityId, String table) {
        switch (table) {
            case "location_city":
               return findGroup(locationCities, chineseCityId);
            case "weather_city":
                return findGroup(weatherCities, chineseCityId);
            case "other_app_city":
                return findGroup(otherAppCities, chineseCityId);
            default:
                break;
        }
        return null;
    }

    /**
     * Returns the first match or null. The for-each walks a snapshot, so concurrent writes cannot
     * break it.
     */
    private static ForecastDataGroup2 findGroup(CopyOnWriteArrayList<ForecastDataGroup2> storage, String chineseCityId) {
        int size = storage.size();
        if (size == 0) {
            return null;
        }
        for (ForecastDataGroup2 data : storage) {
            if (chineseCityId.equals(data.getCityInfo().chineseCityAndId)) {
                return data;
            }
        }
        return null;
    }
    /**
     * Replaces the first group with the same id. The new group is always appended, so an updated
     * city moves to the end: [A, B, C] saving a new B gives [A, C, B].
     */
    private static void putGroup(CopyOnWriteArrayList<ForecastDataGroup2> storage, ForecastDataGroup2 dataGroup) {
        Logger.info("DataController", "setDataGroup fromMemory " + dataGroup.getCityInfo());
        ForecastDataGroup2 remove = null;
        for (ForecastDataGroup2 each : storage) {
            if (dataGroup.getCityInfo().chineseCityAndId.equals(each.getCityInfo().chineseCityAndId)) {
                remove = each;
                break;
            }
        }
        if (remove != null) {
            storage.remove(remove);
        }
        storage.add(dataGroup);
    }
    /**
     * Unknown table names throw IllegalArgumentException.
     */
    public static void saveGroup(ForecastDataGroup2 dataGroup, String table) {
        switch (table) {
            case "location_city":
                putGroup(locationCities, dataGroup);
                break;
            case "weather_city":
                putGroup(weatherCities, dataGroup);
                break;
            case "other_app_city":
                putGroup(otherAppCities, dataGroup);
                break;
            default:
                throw new IllegalArgumentException("Unknown table " );
        }
    }
}
