/*
 * Provides one eagerly created instance that forwards each city and location request to the
 * CityListPresenter singleton, passing callbacks straight through. Results come back through
 * CommonCallback rather than as return values. addCity is the only method that does more: after
 * forwarding, it reports an analytics event that carries the city's name.
 */
package app.weather4;

import com.blankj.utilcode.util.ObjectUtils;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;
import com.global.weather.mvp.model.vo.weather.TomorrowWeatherRemindVO;
import com.evbeto.weather.sdk.city.LocationData;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.context.AppContextHolder2;
import strings.StringLookup;
import app.weather.city.CityListPresenter;
import com.android.core.callback.CommonCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityWeatherManager {
    protected static CityWeatherManager INSTANCE = new CityWeatherManager();

    private CityWeatherManager() {
    }

    public static CityWeatherManager getInstance() {
        return INSTANCE;
    }

    public void addCity(WeatherCityInfo cityInfo, CommonCallback<AddCityResultBean> callback) {
        // The presenter is called before the emptiness check, so a null or empty city is still
        // forwarded.
        CityListPresenter.getInstance().addCity(cityInfo, callback);
        // ObjectUtils treats null as empty, which keeps getLanguageEvnCityName from being called
        // on null.
        if (!ObjectUtils.isNotEmpty(cityInfo)) return;
        Map params0 = EventParams.of(StringLookup.decode(""), cityInfo.getLanguageEvnCityName());
        // The event is reported with the application context from AppContextHolder2 and a null
        // third argument.
        AnalyticsTracker.getInstance().reportEventData(AppContextHolder2.appContext, StringLookup.decode(""), null, params0);
    }

    public void removeCity(WeatherCityInfo cityInfo) {
        CityListPresenter.getInstance().removeCity(cityInfo);
    }

    public void getCurrentLocation(CommonCallback<LocationData> callback) {
        CityListPresenter.getInstance().getLocation(callback);
    }

    public void getCurrentCityName(CommonCallback<String> callback) {
        CityListPresenter.getInstance().getLocationString(callback);
    }

    public void getTomorrowRemind(CommonCallback<TomorrowWeatherRemindVO> callback) {
        CityListPresenter.getInstance().getTomorrowRemind(callback);
    }

    /**
     * Reads the presenter's city list, while getSavedCities below asks for its display list
     * instead.
     */
    public void getCityList(CommonCallback<ArrayList<WeatherCityInfo>> callback) {
        CityListPresenter.getInstance().getCityList(callback);
    }

    public void getSavedCities(CommonCallback<ArrayList<WeatherCityInfo>> callback) {
        CityListPresenter.getInstance().getCityDisplayList(callback);
    }

    public void saveCities(List<WeatherCityInfo> list) {
        CityListPresenter.getInstance().saveCityList(list);
    }

    /**
     * Writes go straight to the presenter with no result callback.
     */
    public void saveLocation(LocationData location) {
        CityListPresenter.getInstance().saveLocation(location);
    }

    public void saveCurrentCityName(String cityName) {
        CityListPresenter.getInstance().saveLocationString(cityName);
    }
}
