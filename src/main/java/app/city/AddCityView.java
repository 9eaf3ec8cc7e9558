/*
 * Callback contract, extending BaseView, for a city-adding screen: it receives lists of
 * WeatherCityInfo and CityLevelInfo, a string-keyed object map, search results grouped by key, and
 * an AddCityResultBean.
 */
package app.city;

import com.global.weather.mvp.model.entity.sp.AddCityResultBean;
import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import java.util.ArrayList;
import java.util.Map;

import mvp.BaseView;

public interface AddCityView extends BaseView {
    void showAddCity(ArrayList<WeatherCityInfo> cityLists);
    void showHotCity(ArrayList<CityLevelInfo> cityLists);
    void showAddCityWeather(Map<String ,Object> mapList);
    void showSearchResult(Map<String, ArrayList<CityLevelInfo>> mapList);
    void addCityResult(AddCityResultBean mixemCityAddCityBean);
}
