/*
 * Turns a ForecastDataGroup into the list of detail rows the adapter displays, reading values from
 * the entry returned by getWeatherByDay(1). transform calls one builder per metric in a fixed
 * order: humidity, visibility, pressure, air quality, feels-like, then wind speed. Each builder
 * walks the same chain, from the group to the day entry to LiveDataInfo or AQIInfo to one string
 * value, and most return null when any link is missing or the value is empty. transform drops null
 * results, but the air-quality builder never returns null, so the list always holds between one
 * and six items. Titles are resolved through AppContextHolder, so an application context must be
 * available when these methods run.
 */
package com.global.weather.mvp.ui.view.other;

import android.text.TextUtils;

import com.dmstudio.weather.R;
import com.global.weather.mvp.other.weather.EWeatherAqi;
import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.bean.LiveDataInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContextHolder;
import strings.StringLookup;

public final class OtherWeatherUtil {
    /**
     * The order of the calls below sets the display order. For example, if the day entry exists
     * but its LiveDataInfo is null and its AQI value is present, only the air-quality item is
     * added, so the result has size 1.
     */
    public static List<OtherWeatherInfo> transform(ForecastDataGroup forecastDataGroup) {
        // A capacity of 6 matches the most items transform can add.
        List<OtherWeatherInfo> list = new ArrayList<>(6);

        OtherWeatherInfo info;

        info = transformShidu(forecastDataGroup);
        if (info != null) {
            list.add(info);
        }

        info = transformNengjiandu(forecastDataGroup);
        if (info != null) {
            list.add(info);
        }

        info = transformQiya(forecastDataGroup);
        if (info != null) {
            list.add(info);
        }

        // air quality is always shown, even without data
        info = transformAirquality(forecastDataGroup);
        list.add(info);

        info = transformTigan(forecastDataGroup);
        if (info != null) {
            list.add(info);
        }

        info = transformWindSpeed(forecastDataGroup);
        if (info != null) {
            list.add(info);
        }

        return list;
    }

    /**
     * Unlike the metric builders, this returns a non-null item on every path. Each of the four
     * early exits (null group, null day entry, null AQIInfo, empty AQI value) builds the same item
     * with looked-up placeholder text in place of a reading.
     */
    private static OtherWeatherInfo transformAirquality(ForecastDataGroup data) {
        if (data == null) {
            final OtherWeatherInfo info = new OtherWeatherInfo();
            info.type = OtherWeatherInfo.TYPE_QIYA;
            info.localResIconId = R.drawable.app_other_weather_air_quality;
            info.title = AppContextHolder.getString(R.string.app_air_quality);
            info.info = StringLookup.get("");
            return info;
        }

        // Every builder here reads day index 1, so all rows describe the same forecast entry.
        ForecastData forecastData = data.getWeatherByDay(1);
        if (forecastData == null) {
            final OtherWeatherInfo info = new OtherWeatherInfo();
            info.type = OtherWeatherInfo.TYPE_QIYA;
            info.localResIconId = R.drawable.app_other_weather_air_quality;
            info.title = AppContextHolder.getString(R.string.app_air_quality);
            info.info = StringLookup.get("");
            return info;
        }

        AQIInfo aqiInfo = forecastData.getAqiInfo();
        if (aqiInfo == null) {
            final OtherWeatherInfo info = new OtherWeatherInfo();
            info.type = OtherWeatherInfo.TYPE_QIYA;
            info.localResIconId = R.drawable.app_other_weather_air_quality;
            info.title = AppContextHolder.getString(R.string.app_air_quality);
            info.info = StringLookup.get("");
            return info;
        }

        String aqiVal = aqiInfo.getAqiVal();
        if (TextUtils.isEmpty(aqiVal)) {
            final OtherWeatherInfo info = new OtherWeatherInfo();
            info.type = OtherWeatherInfo.TYPE_QIYA;
            info.localResIconId = R.drawable.app_other_weather_air_quality;
            info.title = AppContextHolder.getString(R.string.app_air_quality);
            info.info = StringLookup.get("");
            return info;
        }

        // The AQI string is passed to EWeatherAqi unchanged. The returned level supplies a string
        // resource id that is resolved below, so the row shows the level's text rather than the
        // raw number.
        EWeatherAqi eWeatherAqi = EWeatherAqi.getEWeatherAqi(aqiVal);

        final OtherWeatherInfo info = new OtherWeatherInfo();
        info.type = OtherWeatherInfo.TYPE_QIYA;
        info.localResIconId = R.drawable.app_other_weather_air_quality;
        info.title = AppContextHolder.getString(R.string.app_air_quality);
        info.info = AppContextHolder.get().getResources().getString(eWeatherAqi.getResTextId());
        return info;
    }

    /**
     * Builds the visibility row, returning null on a null group, day entry or LiveDataInfo, or on
     * an empty visibility string.
     */
    private static OtherWeatherInfo transformNengjiandu(ForecastDataGroup data) {
        if (data == null) {
            return null;
        }

        ForecastData forecastData = data.getWeatherByDay(1);
        if (forecastData == null) {
            return null;
        }

        LiveDataInfo liveDataInfo = forecastData.getLiveDataInfo();
        if (liveDataInfo == null) {
            return null;
        }

        String visibility = liveDataInfo.getVisibility();
        if (TextUtils.isEmpty(visibility)) {
            return null;
        }

        final OtherWeatherInfo info = new OtherWeatherInfo();
        info.type = OtherWeatherInfo.TYPE_NENGJIANDU;
        info.localResIconId = R.drawable.app_other_weather_nengjiandu;
        info.title = AppContextHolder.getString(R.string.app_neng_jian_du);
        // The unit is stored on the item and also appended to info with no separator. The adapter
        // reads only info, so the unit appears on screen only through this concatenation.
        info.unit = StringLookup.get("");
        info.info = visibility + info.unit;
        return info;
    }

    /**
     * Public, like the humidity and feels-like builders, so a caller can build this single row. It
     * applies the same null and empty checks and returns null instead of a placeholder.
     */
    public static OtherWeatherInfo transformQiya(ForecastDataGroup data) {
        if (data == null) {
            return null;
        }

        ForecastData forecastData = data.getWeatherByDay(1);
        if (forecastData == null) {
            return null;
        }

        LiveDataInfo liveDataInfo = forecastData.getLiveDataInfo();
        if (liveDataInfo == null) {
            return null;
        }

        String pressure = liveDataInfo.getPressure();
        if (TextUtils.isEmpty(pressure)) {
            return null;
        }

        final OtherWeatherInfo info = new OtherWeatherInfo();
        info.type = OtherWeatherInfo.TYPE_QIYA;
        info.localResIconId = R.drawable.app_other_weather_qiya;
        info.title = AppContextHolder.getString(R.string.app_qi_ya);
        info.unit = StringLookup.get("");
        info.info = pressure + info.unit;
        return info;
    }

    /**
     * Humidity is read through getHumidityIgnoreLanguage and used verbatim, with only the unit
     * string appended.
     */
    public static OtherWeatherInfo transformShidu(ForecastDataGroup data) {
        if (data == null) {
            return null;
        }

        ForecastData forecastData = data.getWeatherByDay(1);
        if (forecastData == null) {
            return null;
        }

        LiveDataInfo liveDataInfo = forecastData.getLiveDataInfo();
        if (liveDataInfo == null) {
            return null;
        }

        String humidity = liveDataInfo.getHumidityIgnoreLanguage();
        if (TextUtils.isEmpty(humidity)) {
            return null;
        }

        final OtherWeatherInfo info = new OtherWeatherInfo();
        info.type = OtherWeatherInfo.TYPE_SHIDU;
        info.localResIconId = R.drawable.app_other_weather_shidu;
        info.title = AppContextHolder.getString(R.string.app_humidity);
        info.unit = StringLookup.get("");
        info.info = humidity + info.unit;
        return info;
    }

    /**
     * Builds the feels-like row from getBodyTemperature, with the same null and empty checks as
     * the other live-data builders.
     */
    public static OtherWeatherInfo transformTigan(ForecastDataGroup data) {
        if (data == null) {
            return null;
        }

        ForecastData forecastData = data.getWeatherByDay(1);
        if (forecastData == null) {
            return null;
        }

        LiveDataInfo liveDataInfo = forecastData.getLiveDataInfo();
        if (liveDataInfo == null) {
            return null;
        }

        String bodyTemperature = liveDataInfo.getBodyTemperature();
        if (TextUtils.isEmpty(bodyTemperature)) {
            return null;
        }

        final OtherWeatherInfo info = new OtherWeatherInfo();
        info.type = OtherWeatherInfo.TYPE_TIGAN;
        info.localResIconId = R.drawable.app_other_weather_tigan;
        info.title = AppContextHolder.getString(R.string.app_ti_gan);
        info.unit = StringLookup.get("");
        info.info = bodyTemperature + info.unit;
        return info;
    }

    /**
     * Follows the same chain as the visibility builder but reads getWindSpeed, and gives the row
     * its own wind-speed icon and title.
     */
    private static OtherWeatherInfo transformWindSpeed(ForecastDataGroup data) {
        if (data == null) {
            return null;
        }

        ForecastData forecastData = data.getWeatherByDay(1);
        if (forecastData == null) {
            return null;
        }

        LiveDataInfo liveDataInfo = forecastData.getLiveDataInfo();
        if (liveDataInfo == null) {
            return null;
        }

        String windSpeed = liveDataInfo.getWindSpeed();
        if (TextUtils.isEmpty(windSpeed)) {
            return null;
        }

        final OtherWeatherInfo info = new OtherWeatherInfo();
        info.type = OtherWeatherInfo.TYPE_NENGJIANDU;
        info.localResIconId = R.drawable.app_other_weather_wind_speed;
        info.title = AppContextHolder.getString(R.string.app_wind_speed);
        info.unit = StringLookup.get("");
        info.info = windSpeed + info.unit;
        return info;
    }

    /**
     * Unlike the other builders, this takes the display text directly and performs no checks, so a
     * null argument yields an item whose info is null.
     */
    private static OtherWeatherInfo transformZiwaixian(String info) {
        final OtherWeatherInfo ziWaiXianInfo = new OtherWeatherInfo();
        ziWaiXianInfo.type = OtherWeatherInfo.TYPE_ZIWAIXIAN;
        ziWaiXianInfo.localResIconId = R.drawable.app_other_weather_ziwaixian;
        ziWaiXianInfo.title = AppContextHolder.getString(R.string.app_ultraviolet_ray_index_title);
        ziWaiXianInfo.info = info;
        return ziWaiXianInfo;
    }
}
