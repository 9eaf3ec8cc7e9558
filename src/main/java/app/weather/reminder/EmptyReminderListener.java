/*
 * A ForecastCallback whose four handlers are all empty, for places where a callback is required
 * but no reaction to city or forecast loading is wanted.
 */
package app.weather.reminder;

import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

class EmptyReminderListener implements BaseReminder.ForecastCallback {

    @Override
    public void onCityLoaded(WeatherCityInfo city) {
    }

    @Override
    public void onCityFailed() {
    }

    @Override
    public void onForecastLoaded(ForecastDataGroup forecast) {
    }

    @Override
    public void onForecastFailed() {
    }
}
