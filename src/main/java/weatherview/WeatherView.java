/*
 * Callbacks a screen implements to receive a forecast group, the same group with its daily
 * forecast list, and the Aqi detail string.
 */
package weatherview;

import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import java.util.List;

import mvp.BaseView;

public interface WeatherView extends BaseView {
    void updateUI(ForecastDataGroup weather);
    void showWeather14DaysData(ForecastDataGroup weather, List<Weather14DaysBean.DailyForecast> list);
    void showWeatherAqiDetail(String data);
}
