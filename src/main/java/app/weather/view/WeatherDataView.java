/*
 * View contract that receives loaded forecast data for display.
 */
package app.weather.view;

import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import mvp.BaseView;

public interface WeatherDataView extends BaseView {
    void showWeather(ForecastDataGroup forecastDataGroup);
}
