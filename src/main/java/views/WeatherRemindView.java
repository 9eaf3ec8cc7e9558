package views;

import com.global.weather.mvp.model.vo.weather.TomorrowWeatherRemindVO;

import mvp.BaseView;

/**
 * The reminder settings screen as its presenter (TomorrowRemindPresenter) sees it.
 */
public interface WeatherRemindView extends BaseView {

    /**
     * Shows the stored tomorrow's-weather reminder setting.
     */
    void showTomorrowRemindSetting(TomorrowWeatherRemindVO display);
}
