/*
 * Reads display values out of the SDK's ForecastData and turns them into strings, ints and
 * resource choices for the weather screens. Nearly every getter runs the same guard chain: an
 * empty forecast, an empty sub-info object or an empty field gives a neutral default ("" for text,
 * 0 for numbers, false for the flag), so callers need no null checks of their own.
 * getWeatherIndexVOList is the one asynchronous path. It fetches index templates from
 * WeatherRepository, merges them with the forecast's per-index info, and delivers either the
 * finished list or an error through the caller's CommonCallback. The class holds no state.
 */
package com.global.weather.mvp.other.weather;

import com.blankj.utilcode.util.ObjectUtils;
import com.android.core.callback.CommonCallback;
import com.android.core.callback.RetrofitCallback;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.weather.WeatherIndex;
import com.global.weather.mvp.model.vo.weather.WeatherIndexVO;
import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.bean.BaseWeatherIndexInfo;
import com.evbeto.weather.sdk.weather.bean.FishingInfo;
import com.evbeto.weather.sdk.weather.bean.HumidityIndexInfo;
import com.evbeto.weather.sdk.weather.bean.SunriseInfo;
import com.evbeto.weather.sdk.weather.bean.WindPowerIndexInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;

import app.util.LogUtils2;
import app.weather5.WeatherRepository;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContextHolder2;

import strings.StringLookup;

import proxy.ActivityProxy;

import request.RequestError;

/**
 * Static helpers only; each method reads its arguments and the app context and keeps nothing
 * between calls.
 */
public class WeatherParseUtil {

    /**
     * 当前温度
     */
    public static String getTemperature(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getTemperatureInfo())) {
            return "";
        }

        // The runtime temperature is converted with String.valueOf; the check below returns ""
        // only when that conversion gives empty text.
        final String res = String.valueOf(forecastData.getTemperatureInfo().
                getTemperatureRuntime());

        if (ObjectUtils.isEmpty(res)) {
            return "";
        }

        return res;
    }

    /**
     * Returns the day's high temperature, or 0 when the forecast or its temperature info is empty,
     * so callers cannot tell a real 0 from missing data.
     */
    public static int getHightTemp(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return 0;
        }

        if (ObjectUtils.isEmpty(forecastData.getTemperatureInfo())) {
            return 0;
        }

        return forecastData.getTemperatureInfo().getHighTemperature();
    }

    /**
     * Same guard chain as getHightTemp, returning the low temperature or 0.
     */
    public static int getLowTemp(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return 0;
        }

        if (ObjectUtils.isEmpty(forecastData.getTemperatureInfo())) {
            return 0;
        }

        return forecastData.getTemperatureInfo().getLowTemperature();
    }

    /**
     * 捕获显示的weather相关数据信息
     */
    public static void getWeatherIndexVOList(final ActivityProxy activityProxy,
                                            final ForecastData forecastData,
                                            final String weatherStatus,
                                            final String tempInterval,
                                            final String windDirection,
                                            final String humidity,
                                            final CommonCallback<List<WeatherIndexVO>> callback) {
        // 获取气象指数列表
        WeatherRepository.getInstance().
                fetchIndex(new RetrofitCallback<WeatherIndex>(activityProxy) {
                    // Runs when the index request succeeds and builds one view object per index
                    // the forecast actually carries, then hands the list to
                    // callback.onSuccessInBg. Every failure inside goes to this callback's own
                    // onError, which forwards it to the caller: an empty response, an empty
                    // forecast or a thrown exception.
                    @Override
                    protected void onSuccess(WeatherIndex entity) {
                        if (ObjectUtils.isEmpty(entity)
                                || ObjectUtils.isEmpty(entity.getList())) {
                            // An empty response or an empty template list counts as a failure, so
                            // the caller gets onErrorInBg rather than an empty list.
                            onError(new RequestError(StringLookup.lookup("")));

                            return;
                        }

                        List<WeatherIndex.Data> dataList = entity.getList();
                        // 存储气象模板信息
                        List<WeatherIndexVO> weatherIndexVOList = new ArrayList<>(20);
                        try {
                            // The forecast is checked only after the request has returned, inside
                            // the try, so an empty forecast still waits for the fetch before it
                            // fails.
                            if (ObjectUtils.isEmpty(forecastData)) {
                                onError(new RequestError(StringLookup.lookup("")));
                                return;
                            }

                            // These three values are collected during the first loop and
                            // substituted into every item's detail in the last loop. An item
                            // listed before the sunrise or fishing entry therefore still gets
                            // them. If the forecast has no such entry they stay empty, and their
                            // placeholders are replaced by nothing.
                            String sunrise = "";
                            String sunset = "";
                            String seaLevel = "";

                            BaseWeatherIndexInfo weatherIndexInfo;
                            // Output order follows EWeatherIndex.getWeatherIndexList(). Indexes
                            // the forecast lacks are skipped, so the list can be shorter than that
                            // catalogue, or empty.
                            for (EWeatherIndex eWeatherIndex :
                                    EWeatherIndex.getWeatherIndexList()) {
                                weatherIndexInfo = forecastData.
                                        getWeatherIndexInfo(eWeatherIndex.getIndexType());
                                if (ObjectUtils.isEmpty(weatherIndexInfo)) {
                                    continue;
                                }

                                WeatherIndexVO weatherIndexVO = new WeatherIndexVO();
                                weatherIndexVO.setRes(eWeatherIndex.getRes());
                                // The template id links this item to a server template in the
                                // matching loop below.
                                weatherIndexVO.setTemplateId(weatherIndexInfo.getId());
                                weatherIndexVO.setType(weatherIndexInfo.getType());
                                // Type-specific adjustments: a sunrise item shows the sunrise time
                                // as its type, a humidity item gets a looked-up suffix appended,
                                // and a fishing item supplies the sea level used later.
                                if (weatherIndexInfo instanceof SunriseInfo) {
                                    sunrise = ((SunriseInfo) weatherIndexInfo).getSunriseTime();
                                    sunset = ((SunriseInfo) weatherIndexInfo).getSunsetTime();
                                    weatherIndexVO.setType(sunrise);
                                } else if (weatherIndexInfo instanceof WindPowerIndexInfo) {
                                    weatherIndexVO.setType(weatherIndexVO.getType());
                                } else if (weatherIndexInfo instanceof HumidityIndexInfo) {
                                    // The suffix is added only when the type is non-empty and does
                                    // not already end with it, so a value that already carries it
                                    // is left as is.
                                    String type = weatherIndexVO.getType();
                                    if (ObjectUtils.isNotEmpty(type)
                                            && !type.endsWith(StringLookup.lookup(
                                            ""))) {
                                        type += StringLookup.lookup("");
                                    }
                                    weatherIndexVO.setType(type);
                                } else if (weatherIndexInfo instanceof FishingInfo) {
                                    seaLevel = ((FishingInfo) weatherIndexInfo).getSeaLevel();
                                }

                                // City names are shortened with getCityName, which keeps only the
                                // part before the looked-up separator.
                                weatherIndexVO.setCity(getCityName(weatherIndexInfo.getCity()));

                                weatherIndexVOList.add(weatherIndexVO);
                            }

                            // Attaches template details. For each item, the first server entry
                            // with an equal template id wins and the inner loop stops there; items
                            // with no match are left unchanged by this pass.
                            for (WeatherIndexVO weatherIndexVO : weatherIndexVOList) {
                                for (WeatherIndex.Data data : dataList) {
                                    // equals is called on the item's id, so a null template id
                                    // throws, and the catch below reports it through onError.
                                    if (weatherIndexVO.getTemplateId().equals(data.getTemplateId())) {
                                        weatherIndexVO.setDetail(data.getDetail());

                                        break;
                                    }
                                }
                            }

                            // Copies the caller-supplied display values onto every item. It then
                            // fills the detail template by replacing each placeholder string, read
                            // from app resources, with its value. String.replace swaps every
                            // occurrence, and a detail without a given placeholder is unchanged by
                            // that step.
                            for (WeatherIndexVO weatherIndexVO : weatherIndexVOList) {
                                weatherIndexVO.setWeatherStatus(weatherStatus);
                                weatherIndexVO.setHumidity(humidity);
                                weatherIndexVO.setTempInterval(tempInterval);
                                weatherIndexVO.setWindDirection(windDirection);
                                // Placeholders are resolved in a fixed order: temperature range,
                                // humidity, wind direction, sunrise, sunset, sea level.
                                // String.replace throws on a null replacement, so a null argument
                                // from the caller ends in onError through the catch.
                                weatherIndexVO.setDetail(weatherIndexVO.getDetail()
                                        .replace(AppContextHolder2.appContext
                                                        .getString(R.string.app_weather_index_temperature),
                                                weatherIndexVO.getTempInterval())
                                        .replace(AppContextHolder2.appContext
                                                        .getString(R.string.app_weather_index_humidity),
                                                weatherIndexVO.getHumidity())
                                        .replace(AppContextHolder2.appContext
                                                        .getString(R.string.app_weather_index_windDirection),
                                                weatherIndexVO.getWindDirection())
                                        .replace(AppContextHolder2.appContext
                                                        .getString(R.string.app_weather_index_sunrise),
                                                sunrise)
                                        .replace(AppContextHolder2.appContext
                                                        .getString(R.string.app_weather_index_sunset),
                                                sunset)
                                        .replace(AppContextHolder2.appContext
                                                        .getString(R.string.app_weather_index_sea_level),
                                                seaLevel));
                            }

                        } catch (Exception e) {
                            // Any exception from the steps above becomes a RequestError carrying
                            // its message, and no partial list is delivered.
                            onError(new RequestError(e.getMessage()));

                            return;
                        }

                        // Reached only when every step succeeded; the list may be empty if the
                        // forecast had none of the catalogued indexes.
                        callback.onSuccessInBg(weatherIndexVOList);
                    }

                    // Errors reported by the request and the failures raised in onSuccess both end
                    // here and are forwarded unchanged to the caller.
                    @Override
                    protected void onError(RequestError error) {
                        callback.onErrorInBg(error);
                    }
                });
    }

    /**
     * 今日天气图标状态
     */
    public static int getConditionDayInt(final ForecastData forecastData) {
        // Returns the day condition code used for the icon, or 0 when the forecast or its
        // condition info is empty.
        if (ObjectUtils.isEmpty(forecastData)) {
            return 0;
        }

        if (ObjectUtils.isEmpty(forecastData.getConditionInfo())) {
            return 0;
        }

        return forecastData.getConditionInfo().getConditionDayInt();
    }

    /**
     * 当前天气描述状态
     */
    public static String getConditionRuntime(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getConditionInfo())) {
            return "";
        }

        String conditionesRuntime = forecastData.getConditionInfo().getConditionRuntime();
        if (ObjectUtils.isEmpty(conditionesRuntime)) {
            return "";
        }

        return conditionesRuntime;
    }

    /**
     * Returns the current condition code, or 0 when it is missing. The background managers in this
     * package take a code under the same name and fall back to their entry for 0 when a code is
     * unknown.
     */
    public static int getConditionIntRuntime(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return 0;
        }

        if (ObjectUtils.isEmpty(forecastData.getConditionInfo())) {
            return 0;
        }

        return forecastData.getConditionInfo().getConditionIntRuntime();
    }

    /**
     * 当前风向描述
     */
    public static String getWindDirectionRuntime(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getWindInfo())) {
            return "";
        }

        String windDirctionRuntime = forecastData.getWindInfo().getWindDirectionRuntime();

        if (ObjectUtils.isEmpty(windDirctionRuntime)) {
            return "";
        }

        return windDirctionRuntime;
    }

    /**
     * 当前风力描述
     */
    public static String getWindPowerRuntime(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getWindInfo())) {
            return "";
        }

        String windPowerRuntime = forecastData.getWindInfo().getWindPowerRuntime();

        if (ObjectUtils.isEmpty(windPowerRuntime)) {
            return "";
        }

        // A value equal to the looked-up marker string is treated as no value and returned as "".
        if (StringLookup.lookup("").equals(windPowerRuntime)) {
            return "";
        }

        return windPowerRuntime;
    }

    /**
     * 湿度
     */
    public static String getHumidity(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getHumidityIndexInfo())) {
            return "";
        }

        String humidity = forecastData.getHumidityIndexInfo().getHumidity();

        if (ObjectUtils.isEmpty(humidity)) {
            return "";
        }

        return humidity;
    }

    /**
     * aqi描述状态
     */
    public static String getAqiDescription(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getAqiInfo())) {
            return "";
        }

        String aqiDesc = forecastData.getAqiInfo().getAqiDescription();

        if (ObjectUtils.isEmpty(aqiDesc)) {
            return "";
        }

        return aqiDesc;
    }

    /**
     * aqi数值大小
     */
    public static String getAqiVal(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getAqiInfo())) {
            return "";
        }

        String aqiVal = forecastData.getAqiInfo().getAqiVal();

        if (ObjectUtils.isEmpty(aqiVal)) {
            return "";
        }

        return aqiVal;
    }

    /**
     * 获取aqi描述对应的res
     */
    public static int getAqiRes(final String aqiDesc) {
        // Delegates to EWeatherAqi.getEWeatherAqi and returns that entry's resource id; any
        // handling of empty or unknown text is whatever that lookup does.
        EWeatherAqi weatherAqi = EWeatherAqi.getEWeatherAqi(aqiDesc);

        return weatherAqi.getRes();
    }

    /**
     * 预警等级
     */
    public static int getWarningLevel(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return 0;
        }

        if (ObjectUtils.isEmpty(forecastData.getPreWarningInfo())) {
            return 0;
        }

        // Returns 0 when there is no warning info, so a missing warning reads as level 0.
        return forecastData.getPreWarningInfo().getWarningLevel();
    }

    /**
     * 预警描述
     */
    public static String getWarningMsg(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getPreWarningInfo())) {
            return "";
        }

        String warningMsg = forecastData.getPreWarningInfo().getWarningMsg();

        if (ObjectUtils.isEmpty(warningMsg)) {
            return "";
        }

        return warningMsg;
    }

    /**
     * 预警类型
     */
    public static String getWarningSort(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getPreWarningInfo())) {
            return "";
        }

        String warningSort = forecastData.getPreWarningInfo().getWarningSort();

        if (ObjectUtils.isEmpty(warningSort)) {
            return "";
        }

        return warningSort;
    }

    /**
     * 预警标题
     */
    public static String getWarningTitle(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return "";
        }

        if (ObjectUtils.isEmpty(forecastData.getPreWarningInfo())) {
            return "";
        }

        String warningTitle = forecastData.getPreWarningInfo().getWarningTitle();

        if (ObjectUtils.isEmpty(warningTitle)) {
            return "";
        }

        return warningTitle;
    }

    /**
     * Returns true as soon as any one of six pollutant values (PM2.5, PM10, SO2, NO2, CO, O3) is
     * non-empty. The AQI value and description themselves are not checked.
     */
    public static boolean isShowAqi(final ForecastData forecastData) {
        if (ObjectUtils.isEmpty(forecastData)) {
            return false;
        }

        AQIInfo aqiInfo = forecastData.getAqiInfo();

        if (ObjectUtils.isEmpty(aqiInfo)) {
            return false;
        }

        if (ObjectUtils.isNotEmpty(aqiInfo.getPm25Val())) {
            return true;
        }

        if (ObjectUtils.isNotEmpty(aqiInfo.getPm10Val())) {
            return true;
        }

        if (ObjectUtils.isNotEmpty(aqiInfo.getSO2())) {
            return true;
        }

        if (ObjectUtils.isNotEmpty(aqiInfo.getNO2())) {
            return true;
        }

        if (ObjectUtils.isNotEmpty(aqiInfo.getCO())) {
            return true;
        }

        if (ObjectUtils.isNotEmpty(aqiInfo.getO3())) {
            return true;
        }

        return false;
    }

    /**
     * 根据cityName 获取简短城市名
     */
    public static String getCityName(String cityName) {
        if (ObjectUtils.isEmpty(cityName)) {
            return "";
        }

        // split takes a regular expression, so the looked-up separator is matched as a pattern,
        // and only the first piece is kept. A name without the separator comes back unchanged.
        if (cityName.contains(StringLookup.lookup(""))) {
            String[] names = cityName.split(StringLookup.lookup(""));
            cityName = names[0];
        }

        return cityName;
    }

    /**
     * 根据cityName 获取cityId
     */
    public static String getCityId(String cityId) {
        if (ObjectUtils.isEmpty(cityId)) {
            return "";
        }

        // Keeps the second piece of the split, the counterpart of getCityName, which keeps the
        // first. An id without the separator comes back unchanged.
        if (cityId.contains(StringLookup.lookup(""))) {
            String[] ids = cityId.split(StringLookup.lookup(""));
            cityId = ids[1];
        }

        return cityId;
    }

    /**
     * 获取weatherAqi
     */
    public static String getWeatherAqi(String aqi) {
        // Stays null, and is returned as null, when aqi is not a parsable integer (including
        // null), because the exception is only logged.
        String aqiLevel = null;
        try {
            int aqiNum = Integer.parseInt(aqi);
            // Each band is bounded by its upper limit: under 50, 50–99, 100–149, 150–199, 200–299,
            // and 300 and above, which all use one resource. For example, "120" fails the first
            // two tests and yields the mild-contamination string formatted with "120".
            if (aqiNum < 50) {
                // The original text, not the parsed number, is passed to String.format, so the
                // resource's format specifier has to accept a string argument.
                aqiLevel = String.format(AppContextHolder2.appContext
                        .getString(R.string.app_weather_aqi_good), aqi);
            } else if (aqiNum < 100) {
                aqiLevel = String.format(AppContextHolder2.appContext
                        .getString(R.string.app_weather_aqi_fine), aqi);
            } else if (aqiNum < 150) {
                aqiLevel = String.format(AppContextHolder2.appContext
                        .getString(R.string.app_weather_aqi_mild_contamination), aqi);
            } else if (aqiNum < 200) {
                aqiLevel = String.format(AppContextHolder2.appContext
                        .getString(R.string.app_weather_aqi_mid_contamination), aqi);
            } else if (aqiNum < 300) {
                aqiLevel = String.format(AppContextHolder2.appContext
                        .getString(R.string.app_weather_aqi_heavy_contamination), aqi);
            } else if (aqiNum < 399) {
                aqiLevel = String.format(AppContextHolder2.appContext
                        .getString(R.string.app_remind_aqi_server_contamination), aqi);
            } else {
                aqiLevel = String.format(AppContextHolder2.appContext
                        .getString(R.string.app_remind_aqi_server_contamination), aqi);
            }
        } catch (Exception e) {
            // Parse and format errors are logged and swallowed.
            LogUtils2.logThrowableDefault(e);
        }

        return aqiLevel;
    }
}
