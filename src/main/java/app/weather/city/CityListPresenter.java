/*
 * Keeps the user's city list as a JSON array in the preferences reached through spStorage. All
 * reads and rewrites happen on background tasks started by runAsync or runAsyncOnDefault, and
 * results go back through CommonCallback's background methods. addCity, removeCity and
 * saveCityList all load the current list, build a new one and validate it. They then write it and
 * call updateFirstCity, which hands a changed first city to WeatherDataManager and
 * WeatherRepository. getCityDisplayList turns the stored list into entries with names in the app's
 * language. Location data, a location string and the tomorrow-reminder settings are stored
 * alongside under their own keys.
 */
package app.weather.city;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;
import com.global.weather.mvp.model.vo.weather.TomorrowWeatherRemindVO;
import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.city.LocationData;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.city2.CityUtil;
import app.util.JsonUtils;
import app.util.LanguageUtils;
import app.util.LogUtils2;
import app.weather.sync.WeatherDataManager;
import app.context.AppContextHolder2;
import request.RequestError;
import com.android.core.callback.CommonCallback;
import app.weather5.WeatherRepository;
import app.thread.ThreadUtils2;
import app.task.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.List;

import static strings.StringLookup.lookup;

@SuppressWarnings({"SameParameterValue", "WeakerAccess"})
public class CityListPresenter extends AsyncTaskRunner {

    private static final String TAG = lookup("");

    // Single shared instance returned by getInstance; the constructor is private.
    protected static CityListPresenter instance = new CityListPresenter();

    private CityListPresenter() {
    }

    // Looks only at the first entry of each list, compared by cityId. An empty new list does
    // nothing. An empty old list counts as a change. For example, old [A, B] and new [B, A] set
    // the flag true, so B is added to WeatherDataManager and its weather refreshed. Old [A, B] and
    // new [A, C] leave it false.
    private void updateFirstCity(List<WeatherCityInfo> oldWeatherCityInfo,
                                 List<WeatherCityInfo> newWeatherCityInfo) {
        if (ObjectUtils.isEmpty(newWeatherCityInfo)) {
            return;
        }
        WeatherCityInfo cityInfo = newWeatherCityInfo.get(0);
        boolean isAtHome = false;

        if (!ObjectUtils.isEmpty(oldWeatherCityInfo)) {
            isAtHome = !ObjectUtils.equals(newWeatherCityInfo.get(0).cityId,
                    oldWeatherCityInfo.get(0).cityId);
        } else {
            isAtHome = true;
        }

        LogUtils2.logInfo(TAG, lookup("") + isAtHome);
        if (isAtHome) {
            WeatherDataManager.getInstance().addCity(cityInfo);
            LogUtils2.logVerbose(lookup(""));
            WeatherRepository.getInstance().updateWeather(cityInfo);
        }
    }

    // A list passes only if it is non-empty and every entry and every cityId is non-empty. Since
    // an empty list fails, the callers can never write an empty city list.
    private boolean validateCityList(List<WeatherCityInfo> cityInfoList) {
        if (ObjectUtils.isEmpty(cityInfoList)) {
            LogUtils2.logNoticeMessage(lookup(""));
            return false;
        }
        for (WeatherCityInfo info : cityInfoList) {
            if (ObjectUtils.isEmpty(info)) {
                LogUtils2.logNoticeMessage(lookup("") + cityInfoList);
                return false;
            }
            if (ObjectUtils.isEmpty(info.cityId)) {
                LogUtils2.logNoticeMessage(lookup("")
                        + cityInfoList);
                return false;
            }

        }
        return true;
    }

    public static CityListPresenter getInstance() {
        return instance;
    }

    // Reads the stored JSON, using "" when the key is absent, and parses it into WeatherCityInfo
    // entries. The code calls size() on the result straight away.
    private ArrayList<WeatherCityInfo> loadCityList() {
        String jsonCityList = spStorage.getPrefs().get(lookup(""), "");
        ArrayList<WeatherCityInfo> locationCityInfoArr =
                JsonUtils.fromJsonList(jsonCityList, WeatherCityInfo.class);
        LogUtils2.logNoticeTagged(TAG, lookup("") + jsonCityList +
                lookup("") + locationCityInfoArr.size());
        return locationCityInfoArr;
    }

    // Calls initCityFlag first, then builds the display list from the stored list. Entries with an
    // empty cityId are skipped. Location entries are either kept, with englishCity filled in when
    // not Chinese, or replaced by a new entry. Other entries are rebuilt from the city lookup by
    // id. Each replacement entry is created from the formatted app_city_and_id string of name and
    // id and keeps the original provinceName.
    public void getCityDisplayList(final CommonCallback<ArrayList<WeatherCityInfo>> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                initCityFlag();
                ArrayList<WeatherCityInfo> cityInfoList = loadCityList();
                ArrayList<WeatherCityInfo> cityDisplayList = new ArrayList<>(cityInfoList.size());
                String cityName = null;
                String provinceName;
                for (WeatherCityInfo weatherCityInfo : cityInfoList) {
                    boolean isChinese;

                    if (ObjectUtils.isEmpty(weatherCityInfo.cityId)) {
                        // 检测到城市id为空不处理这个城市
                        continue;
                    }
                    provinceName = weatherCityInfo.provinceName;
                    if (weatherCityInfo.isLocation) {
                        // When a country name is present, the city counts as Chinese if that name,
                        // as given or lowercased, contains the looked-up text. Without a country
                        // name, a non-empty provinceName decides.
                        isChinese = !TextUtils.isEmpty(weatherCityInfo.countryName) ? weatherCityInfo.countryName.contains(lookup("")) ||
                                weatherCityInfo.countryName.toLowerCase().contains(lookup("")) :
                                !TextUtils.isEmpty(weatherCityInfo.provinceName);

                        // The app is not in Chinese but the city is, so a new entry shows its
                        // display name plus id instead of the stored one.
                        if (!LanguageUtils.isChinese() && isChinese) {
                            cityName = CityUtil.getShowCityName(weatherCityInfo.getLanguageEvnCityName(), weatherCityInfo.cityId);
                            LogUtils2.logError(lookup("") + cityName);
                            String cityAndId = String.format(AppContextHolder2.context.getString(R.string.app_city_and_id), cityName, weatherCityInfo.cityId);
                            WeatherCityInfo changeCityInfo = new WeatherCityInfo(cityAndId);
                            changeCityInfo.provinceName = provinceName;
                            cityDisplayList.add(changeCityInfo);
                        } else {
                            if (!isChinese) {
                                weatherCityInfo.englishCity = CityUtil.getShowCityName(weatherCityInfo.getLanguageEvnCityName(), weatherCityInfo.cityId);
                            }
                            cityDisplayList.add(weatherCityInfo);
                        }
                    } else {
                        try {
                            // If the lookup returns an empty list, list.get(0) throws, and the
                            // catch below drops only this city and logs it. The loop then carries
                            // on with the next entry.
                            ArrayList<CityLevelInfo> list = CityUtil.getCitiesById(weatherCityInfo.cityId);
                            LogUtils2.logError(lookup("") + list.get(0).getChineseName() + lookup("") + list.get(0).getEnglishName());
                            // English name unless the app language is Chinese.
                            cityName = !LanguageUtils.isChinese() ? list.get(0).getEnglishName() :
                                    list.get(0).getChineseName();
                            String cityAndId = String.format(AppContextHolder2.context.getString(R.string.app_city_and_id), cityName, weatherCityInfo.cityId);

                            WeatherCityInfo changeCityInfo = new WeatherCityInfo(cityAndId);
                            changeCityInfo.provinceName = provinceName;
                            cityDisplayList.add(changeCityInfo);
                        } catch (Exception e) {
                            LogUtils2.logError(lookup("") + e);
                        }
                    }
                }
                // Delivered on the background thread; the caller must switch threads itself for UI
                // work.
                callback.onSuccessInBg(cityDisplayList);
            }

        }, callback);
    }


    // If validation fails, defaultCallback gets an error and nothing is written.
    public void saveCityList(final List<WeatherCityInfo> cityInfoList) {
        runAsyncOnDefault(new Runnable() {
            @Override
            public void run() {
                if (!validateCityList(cityInfoList)) {
                    ThreadUtils2.defaultCallback.onErrorInBg(
                            new RequestError(lookup("")));
                    return;
                }

                // The old list must be read before the write below, so updateFirstCity compares
                // the new first city against the previous one rather than against itself.
                List<WeatherCityInfo> oldCityInfoList = loadCityList();
                updateFirstCity(oldCityInfoList, cityInfoList);
                spStorage.getPrefs().put(lookup(""),
                        JsonUtils.toJson(cityInfoList));
            }
        }, ThreadUtils2.defaultCallback);
    }

    // Stores the LocationData serialized to JSON under its own key.
    public void saveLocation(final LocationData locationData) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                spStorage.getPrefs().put(lookup(""), JsonUtils.toJson(locationData));
            }
        }, ThreadUtils2.defaultCallback);
    }

    // Stores the given string unchanged under its own key.
    public void saveLocationString(final String locationString) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                spStorage.getPrefs().put(lookup(""), locationString);
            }
        }, ThreadUtils2.defaultCallback);
    }

    // Rejects a null city or an empty cityId with core_add_city_failed. Otherwise it returns an
    // AddCityResultBean whose isAddSuccess and toastId say what happened. The city is treated as a
    // duplicate only when an entry has the same cityId and the same isLocation value.
    public void addCity(final WeatherCityInfo city, final CommonCallback<AddCityResultBean> callback) {
        runAsyncOnDefault(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(city) ||
                        ObjectUtils.isEmpty(city.cityId)) {
                    callback.onErrorInBg(
                            new RequestError(AppContextHolder2.context.
                                    getString(R.string.core_add_city_failed)));
                    return;
                }

                LogUtils2.logNoticeTagged(lookup(""), lookup("") + city.cityId);
                AddCityResultBean result = new AddCityResultBean();
                result.weatherCityInfo = city;
                List<WeatherCityInfo> oldCityInfoList = loadCityList();
                boolean isInList = false;
                // the last entry with the same id decides whether the city is already in the list
                for (WeatherCityInfo info : oldCityInfoList) {
                    if (city.cityId.equals(info.cityId)) {
                        isInList = info.isLocation == city.isLocation;
                    }
                }
                if (isInList) {
                    result.isAddSuccess = false;
                    result.toastId = R.string.core_cc_cityinlist;
                    callback.onSuccessInBg(result);
                    return;
                }

                // More than 9 stored entries means the list is full. With 10 stored the add is
                // refused with core_cityisoverflow; with 9 it goes ahead and makes 10.
                if (oldCityInfoList.size() > 9) {
                    result.isAddSuccess = false;
                    result.toastId = R.string.core_cityisoverflow;
                    callback.onSuccessInBg(result);
                    return;
                }

                List<WeatherCityInfo> newCityInfoList = new ArrayList<>();

                // A location city replaces every stored location entry and goes first. Any other
                // city is appended after the existing entries.
                if (city.isLocation) {
                    for (WeatherCityInfo info : oldCityInfoList) {
                        if (!info.isLocation) {
                            newCityInfoList.add(info);
                        }
                    }
                    newCityInfoList.add(0, city);
                } else {
                    newCityInfoList.addAll(oldCityInfoList);
                    newCityInfoList.add(city);
                }

                // The new list always holds at least the added city, so this fails only if an
                // older entry has an empty cityId.
                if (!validateCityList(newCityInfoList)) {
                    callback.onErrorInBg(new RequestError(lookup("")));
                    return;
                }
                spStorage.getPrefs().put(lookup(""),
                        JsonUtils.toJson(newCityInfoList));
                result.isAddSuccess = true;
                // Runs after the write, and before the callback, so the first city's weather
                // update starts before the caller hears of success.
                updateFirstCity(oldCityInfoList, newCityInfoList);
                callback.onSuccessInBg(result);
                LogUtils2.logNoticeTagged(lookup(""),
                        lookup("") +
                                JsonUtils.toJson(newCityInfoList)
                                + lookup("") + newCityInfoList.size());
            }
        }, callback);
    }

    // Acts only while the boolean flag is unset: it writes an empty string to one key and then
    // sets the flag. Later calls do nothing.
    public void initCityFlag() {
        if (!spStorage.getPrefs().getBoolean(lookup(""), false)) {
            spStorage.getPrefs().put(lookup(""), "");
            spStorage.getPrefs().putBoolean(lookup(""), true);
        }
    }

    // Keeps an entry if its cityId is non-empty and different, or if its isLocation differs from
    // the given city. For example, removing non-location A from [location A, A, B] leaves
    // [location A, B]. If the result is empty, validation fails and the stored list stays as it
    // was.
    public void removeCity(final WeatherCityInfo city) {
        runAsyncOnDefault(new Runnable() {
            @Override
            public void run() {
                final List<WeatherCityInfo> oldCityInfoList = loadCityList();
                List<WeatherCityInfo> newCityInfoList = new ArrayList<>();
                LogUtils2.logInfo(lookup(""), lookup("") + oldCityInfoList.size());
                for (WeatherCityInfo info : oldCityInfoList) {
                    if ((ObjectUtils.isNotEmpty(info.cityId) && !info.cityId.equals(city.cityId))
                            || info.isLocation != city.isLocation) {
                        newCityInfoList.add(info);
                    }
                }
                if (!validateCityList(newCityInfoList)) {
                    ThreadUtils2.defaultCallback.onErrorInBg(
                            new RequestError(lookup("")));
                    return;
                }
                spStorage.getPrefs().put(lookup(""),
                        JsonUtils.toJson(newCityInfoList));
                LogUtils2.logInfo(lookup(""), lookup("") + newCityInfoList.size());

                // Called after the write, so removing the first city makes the next one the new
                // first city.
                updateFirstCity(oldCityInfoList, newCityInfoList);
            }
        }, ThreadUtils2.defaultCallback);
    }

    // fromJson gets null as its default, so the callback may receive null.
    public void getLocation(final CommonCallback<LocationData> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                String locationJson = spStorage.getPrefs().get(lookup(""), "");
                LocationData locationVO = JsonUtils.fromJson(locationJson, LocationData.class,
                        null);
                callback.onSuccessInBg(locationVO);
            }
        }, callback);
    }

    // Uses a looked-up string as the default when nothing is stored.
    public void getLocationString(final CommonCallback<String> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                String locationJson = spStorage.getPrefs().get(lookup(""), lookup(""));
                callback.onSuccessInBg(locationJson);
            }
        }, callback);
    }

    // The default VO, built with true and a looked-up string, is passed to fromJson as the
    // fallback value.
    public void getTomorrowRemind(final CommonCallback<TomorrowWeatherRemindVO> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                TomorrowWeatherRemindVO defaultTomorrowWeatherRemindVO = new TomorrowWeatherRemindVO(
                        true, lookup(""));

                String remindJson = spStorage.getPrefs().get(lookup(""), "");
                TomorrowWeatherRemindVO tomorrowWeatherRemindVO = JsonUtils.fromJson(remindJson,
                        TomorrowWeatherRemindVO.class, defaultTomorrowWeatherRemindVO);
                callback.onSuccessInBg(tomorrowWeatherRemindVO);
            }
        }, callback);
    }

    // Returns the stored list as parsed, without skipping entries whose cityId is empty.
    public void getCityList(final CommonCallback<ArrayList<WeatherCityInfo>> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                callback.onSuccessInBg(loadCityList());
            }
        }, callback);
    }
}
