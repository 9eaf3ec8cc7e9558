package presenter;

import com.android.core.callback.CommonCallback;
import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.city.AddCityView;
import app.weather.sync.WeatherDataManager;
import app.weather4.CityWeatherManager;
import app.weather5.WeatherRepository;
import proxy.ActivityProxy;
import request.RequestError;

/**
 * The city management screen's work: the saved cities and their weather, the popular cities, the
 * city search, and adding, removing and reordering saved cities.
 */
public class CityManagePresenter extends ActivityProxy<AddCityView> {

    public static final String KEY_CITY = "city";
    public static final String KEY_WEATHER = "weather";

    public CityManagePresenter(AddCityView view) {
        super(view);
    }

    /** The saved cities, in their order. */
    public void loadCityList() {
        CityWeatherManager.getInstance().getCityList(new CommonCallback<ArrayList<WeatherCityInfo>>(this) {
            @Override
            protected void onSuccess(ArrayList<WeatherCityInfo> data) {
                view.showAddCity(data);
            }

            @Override
            protected void onError(RequestError error) {
                view.showAddCity(new ArrayList<WeatherCityInfo>());
            }
        });
    }

    public void loadHotCities() {
        WeatherDataManager.getInstance().loadAllCityLevels(new CommonCallback<ArrayList<CityLevelInfo>>(this) {
            @Override
            protected void onSuccess(ArrayList<CityLevelInfo> data) {
                view.showHotCity(data);
            }

            @Override
            protected void onError(RequestError error) {
                view.showHotCity(new ArrayList<CityLevelInfo>());
            }
        });
    }

    /** The cities whose name, Chinese name or pinyin matches the key; the result is keyed by it. */
    public void searchCity(String key) {
        WeatherDataManager.getInstance().loadCityLevels(key, new CommonCallback<Map<String, ArrayList<CityLevelInfo>>>(this) {
            @Override
            protected void onSuccess(Map<String, ArrayList<CityLevelInfo>> data) {
                view.showSearchResult(data);
            }

            @Override
            protected void onError(RequestError error) {
                view.showMessage(String.valueOf(error.getMessage()));
            }
        });
    }

    /** Adds the city to the saved list; the screen hears whether it went in. */
    public void selectCity(WeatherCityInfo cityInfo) {
        CityWeatherManager.getInstance().addCity(cityInfo, new CommonCallback<AddCityResultBean>(this) {
            @Override
            protected void onSuccess(AddCityResultBean data) {
                view.addCityResult(data);
            }

            @Override
            protected void onError(RequestError error) {
                view.showMessage(String.valueOf(error.getMessage()));
            }
        });
    }

    /** Hands an added city to the weather provider, which downloads its weather. */
    public void saveCity(WeatherCityInfo cityInfo) {
        WeatherRepository.getInstance().updateWeather(cityInfo);
    }

    public void deleteCity(WeatherCityInfo cityInfo) {
        CityWeatherManager.getInstance().removeCity(cityInfo);
        WeatherDataManager.getInstance().removeCity(cityInfo);
    }

    public void saveCityOrder(List<WeatherCityInfo> cityInfoList) {
        CityWeatherManager.getInstance().saveCities(cityInfoList);
    }

    /** The stored weather of one saved city, with the city, for its row. */
    public void loadCityWeather(final WeatherCityInfo cityInfo) {
        WeatherDataManager.getInstance().loadForecast(cityInfo, new CommonCallback<ForecastDataGroup>(this) {
            @Override
            protected void onSuccess(ForecastDataGroup data) {
                showCityWeather(cityInfo, data);
            }

            @Override
            protected void onError(RequestError error) {
                showCityWeather(cityInfo, null);
            }
        });
    }

    /**
     * The city and its weather (null when the provider has none yet). The screen reads the two
     * under its own hidden keys, which are one and the same text there, so no key written here can
     * match both; they go under keys of their own.
     */
    private void showCityWeather(WeatherCityInfo cityInfo, ForecastDataGroup group) {
        Map<String, Object> result = new HashMap<>();
        result.put(KEY_CITY, cityInfo);
        result.put(KEY_WEATHER, group);
        view.showAddCityWeather(result);
    }
}
