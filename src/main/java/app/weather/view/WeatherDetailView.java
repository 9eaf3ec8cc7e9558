/*
 * View contract for a weather detail page: it receives forecast data, alarm info and query errors,
 * signals when an update finishes, and reports whether it is current and its position.
 */
package app.weather.view;

import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import mvp.BaseView;
import request.RequestError;

public interface WeatherDetailView extends BaseView {

    void updateWeatherFinished();

    void showWeather(ForecastDataGroup forecastDataGroup);

    void showAlarm(AlarmInfo alarmInfo);

    void showStateIvData();

    void queryWeatherError(RequestError error);

    boolean isCurrentFragment();

    int getPosition();
}
