package cache;

import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The last forecast each city's page showed, by city id, for the pages opened from it.
 */
public class ForecastCache {

    private static final ForecastCache INSTANCE = new ForecastCache();

    private final ConcurrentHashMap<String, ForecastDataGroup> forecasts = new ConcurrentHashMap<>();

    private ForecastCache() {
    }

    public static ForecastCache getInstance() {
        return INSTANCE;
    }

    public void put(String cityId, ForecastDataGroup data) {
        if (cityId == null || data == null) {
            return;
        }
        forecasts.put(cityId, data);
    }

    /** The city's last forecast, or null when its page has shown none. */
    public ForecastDataGroup get(String cityId) {
        return cityId == null ? null : forecasts.get(cityId);
    }
}
