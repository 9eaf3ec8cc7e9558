/*
 * Turns the weather SDK's forecast groups and single-day data into the values the reminder feature
 * shows. Day lookups scan a ForecastDataGroup by index, skipping days that are null, throw, or
 * have no forecast entries, and match dates through ReminderHelper. The day and hour list builders
 * pass each kept entry to private builders that fill RemindersInfo records, capped at five items.
 * The remaining getters read one field from live, condition, temperature, AQI or city data and
 * return a fallback instead of null when a link in the chain is missing.
 */
package app.forecast;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.other.weather.EWeatherAqi;
import com.global.weather.mvp.other.weather.FortnightWeatherBgManager;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.bean.ConditionInfo;
import com.evbeto.weather.sdk.weather.bean.ForecastInfo;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.LiveDataInfo;
import com.evbeto.weather.sdk.weather.bean.StateDefinition;
import com.evbeto.weather.sdk.weather.bean.TemperatureInfo;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.context.AppContextHolder;
import strings.StringLookup;
import app.util.DayTimeUtils;
import app.util.LanguageUtils;
import app.util.LogUtils2;

import java.util.ArrayList;

/**
 * described:
 * 从各种Data信息中，取值或构建成各种需要的信息
 *
 */
public final class WeatherDataUtils {
    public static final String TAG = StringLookup.decode("");

    /**
     * Returns the first day, scanning from index 0, that has forecast entries and whose date text
     * ReminderHelper.isTomorrow accepts. It returns null when the group is null or no day matches;
     * an exception on one day is swallowed and the scan moves on.
     */
    public static ForecastData findTodayForecast(final ForecastDataGroup forecastGroup) {
        if(forecastGroup == null) return null;
        final int len = forecastGroup.getCount();
        for(int idx = 0; idx < len; idx++){
            try {
                final ForecastData weatherData = forecastGroup.getWeatherByDay(idx);
                if(weatherData == null) continue;
                final ArrayList<ForecastInfo> list = weatherData.getForecastInfos();
                if(list == null || list.size() == 0) continue;
                if(ReminderHelper.isTomorrow(weatherData.getDate())) {
                    return weatherData;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Same scan as findTodayForecast, but a day matches when ReminderHelper.isSameDayAsText pairs
     * its date text with the given epoch-millisecond time.
     */
    public static ForecastData findForecastByTime(final ForecastDataGroup forecastGroup, long timeMs) {
        if(forecastGroup == null) return null;
        final int len = forecastGroup.getCount();
        for(int idx = 0; idx < len; idx++){
            try {
                final ForecastData weatherData = forecastGroup.getWeatherByDay(idx);
                if(weatherData == null) continue;
                final ArrayList<ForecastInfo> list = weatherData.getForecastInfos();
                if(list == null || list.size() == 0) continue;
                if(ReminderHelper.isSameDayAsText(timeMs, weatherData.getDate())) {
                    return weatherData;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Collects up to five day summaries starting at the first usable day that
     * ReminderHelper.isNextDayOf places after now; earlier days are skipped. Only the start day is
     * built with isTomorrow set, which gives it the tomorrow string instead of a weekday name.
     * Example: with eight usable days where index 1 is the next day, indices 1 to 5 are returned.
     * A null record from buildDayForecast is not added, so the output can span more indices.
     */
    public static ArrayList<RemindersInfo.ReminderDayForecastInfo> getReminderDayForecasts(final ForecastDataGroup forecastGroup){
        final ArrayList<RemindersInfo.ReminderDayForecastInfo> outList = new ArrayList<>(5);
        if(forecastGroup == null) return outList;
        final int len = forecastGroup.getCount();
        ForecastData weatherData;
        // The flag latches once, so a later day that also passes isNextDayOf cannot move the start
        // index.
        boolean isStartPoint = false;
        int startPointIdx = -1;
        long presentTime = System.currentTimeMillis();
        // 以第一个次日数据为起点，最多取5天
        for(int idx = 0; idx < len; idx++) {
            try {
                weatherData = forecastGroup.getWeatherByDay(idx);
                if (weatherData == null) continue;
                final ArrayList<ForecastInfo> list = weatherData.getForecastInfos();
                if (list == null || list.size() == 0) continue;
                if(ReminderHelper.isNextDayOf(presentTime, weatherData.getDate()) && !isStartPoint) {
                    startPointIdx = idx;
                    isStartPoint = true;
                }
                if(isStartPoint && idx >= startPointIdx) {
                    final boolean isTomorrow = (idx == startPointIdx);
                    final RemindersInfo.ReminderDayForecastInfo info = buildDayForecast(weatherData, isTomorrow);
                    if (info != null) {
                        outList.add(info);
                    }
                }
                // Stops once five entries are collected, so the days after that are never read.
                if (outList.size() == 5) {
                    break;
                }
            } catch (Exception e) {
            }
        }
        return outList;
    }

    /**
     * Returns up to five hourly records for slots after the current minute, in the order the SDK
     * lists them. An empty list is returned when the data, its 24-hour block or the hour list is
     * missing.
     */
    public static ArrayList<RemindersInfo.ReminderHourForecastInfo> getReminderHourForecasts(final ForecastData weatherData) {
        final ArrayList<RemindersInfo.ReminderHourForecastInfo> outList = new ArrayList<>(5);
        if(weatherData == null) return outList;
        final TwentyFourInfo twentyFourInfo = weatherData.getTwentyFourInfo();
        if(twentyFourInfo == null) {
            LogUtils2.logInfo(TAG, StringLookup.decode(""));
            return outList;
        }
        final ArrayList<HourInfo> hourInfos = twentyFourInfo.getHourInfos();
        if(hourInfos == null || hourInfos.isEmpty()) {
            LogUtils2.logInfo(TAG, StringLookup.decode(""));
            return outList;
        }
        final int size = hourInfos.size();
        long currentTimeMilliSeconds = System.currentTimeMillis();// 用毫秒的时间戳来处理
        // HourInfo times are in seconds, so the current time is trimmed to the minute and divided
        // by 1000 before comparing. Example: at 10:30:45 the cutoff is the 10:30:00 second count,
        // so a slot stamped exactly 10:30:00 is dropped and 11:00:00 is kept.
        long currentTimestamp = ReminderHelper.trimToMinute(currentTimeMilliSeconds) / 1000L;// 去掉秒计数，并转换成秒时间戳
        LogUtils2.logInfo(TAG, StringLookup.decode("") + currentTimeMilliSeconds);
        for(int idx = 0; idx < size; idx++){
            final HourInfo info = hourInfos.get(idx);
            // 从当前时间已经过去的时间片移除
            if(info.getTime() > currentTimestamp) {
                final RemindersInfo.ReminderHourForecastInfo hourForecast = buildHourForecast(info);
                if(hourForecast != null) {
                    outList.add(hourForecast);
                }
            }
            if(outList.size() == 5) {
                break;
            }
        }
        return outList;
    }

    /**
     * Fills a day record from the date string, the condition text and code, and the high and low
     * values from getHighTemp and getLowTemp, which fall back to 0. The tomorrow entry gets the
     * app_tomorrow resource. Any other day has its date parsed with a looked-up pattern and
     * rendered as a Chinese or US weekday, depending on the system language.
     */
    private static RemindersInfo.ReminderDayForecastInfo buildDayForecast(final ForecastData weatherData, boolean isTomorrow) {
        if(weatherData == null) return null;
        final String date = weatherData.getDate();
        final String weatherState = getCondition(weatherData);
        final int weatherStateCode = getConditionCode(weatherData);
        RemindersInfo.ReminderDayForecastInfo info = new RemindersInfo.ReminderDayForecastInfo();
        info.date = date;
        if(isTomorrow) {
            info.week = AppContextHolder.getContext().getString(R.string.app_tomorrow);
        } else {
            boolean isChinese = LanguageUtils.isSystemChinese();
            long time = TimeUtils.string2Millis(date, StringLookup.decode(""));
            String week = isChinese ? TimeUtils.getChineseWeek(time) : TimeUtils.getUSWeek(time);
            info.week = week;
        }
        info.lowTemp = getLowTemp(weatherData);
        info.highTemp = getHighTemp(weatherData);
        info.weatherState = weatherState;
        info.weatherStateCode = weatherStateCode;
        return  info;
    }

    /**
     * The SDK time is in seconds and is multiplied by 1000, so the record holds milliseconds; for
     * example, 1700000000 becomes 1700000000000. The state text is mapped to an int code through
     * StateDefinition, and the temperature string is copied as is.
     */
    private static RemindersInfo.ReminderHourForecastInfo buildHourForecast(final HourInfo sourceHourInfo) {
        if(sourceHourInfo == null) return null;

        final long time = sourceHourInfo.getTime() * 1000L;// 秒转换成毫秒
        final String temperature = sourceHourInfo.getTemperature();
        final String weatherState = sourceHourInfo.getWeatherState();
        final StateDefinition stateFunction = StateDefinition.obtain();
        final int weatherStateCode = stateFunction.getStateInt(weatherState);
        RemindersInfo.ReminderHourForecastInfo info = new RemindersInfo.ReminderHourForecastInfo();
        info.time = time;
        info.temperature = temperature;
        info.weatherState = weatherState;
        info.weatherStateCode = weatherStateCode;
        return info;
    }

    /**
     * Reads the runtime value from TemperatureInfo and converts it with String.valueOf. A null
     * input or info, an exception during reading, or an empty result all yield the looked-up
     * fallback text.
     */
    public static String getCurrentTemperature(final ForecastData weatherData) {
        if (weatherData == null) return StringLookup.decode("");
        final TemperatureInfo temperatureInfo = weatherData.getTemperatureInfo();
        if (temperatureInfo == null) return StringLookup.decode("");
        String temperature = "";
        try {
            temperature = String.valueOf(temperatureInfo.getTemperatureRuntime());
        } catch (Exception e) {
        }
        return (TextUtils.isEmpty(temperature)) ? StringLookup.decode("") : temperature;
    }

    /**
     * Unlike getCurrentTemperature, this takes the temperature string from the live data block.
     * The live-data text getters below share the same pattern: a looked-up fallback for null
     * input, missing live data or empty text.
     */
    public static String getTemperature(final ForecastData weatherData) {
        if (weatherData == null) return StringLookup.decode("");
        final LiveDataInfo liveDataInfo = weatherData.getLiveDataInfo();
        if (liveDataInfo == null) return StringLookup.decode("");
        final String temperature = liveDataInfo.getTemperature();
        return (TextUtils.isEmpty(temperature)) ? StringLookup.decode("") : temperature;
    }

    public static String getWeatherState(final ForecastData weatherData) {
        if (weatherData == null) return StringLookup.decode("");
        final LiveDataInfo liveDataInfo = weatherData.getLiveDataInfo();
        if (liveDataInfo == null) return StringLookup.decode("");
        final String weatherState = liveDataInfo.getWeatherState();
        return (TextUtils.isEmpty(weatherState)) ? StringLookup.decode("") : weatherState;
    }

    /**
     * Returns 0 only when the data or its live block is missing. Otherwise it returns whatever
     * StateDefinition.getStateInt gives for the state text.
     */
    public static int getWeatherStateCode(final ForecastData weatherData) {
        if (weatherData == null) return 0;
        final LiveDataInfo liveDataInfo = weatherData.getLiveDataInfo();
        if (liveDataInfo == null) return 0;
        final String weatherState = liveDataInfo.getWeatherState();
        final StateDefinition stateFunction = StateDefinition.obtain();
        final int weatherStateCode = stateFunction.getStateInt(weatherState);
        return weatherStateCode;
    }

    /**
     * Parses the live UV text as a float, so "5.5" gives 5.5f. Null data, missing live data, empty
     * text or unparseable text all give 0.0f.
     */
    public static float getUltraviolet(final ForecastData weatherData) {
        if (weatherData == null) return 0.0f;
        final LiveDataInfo liveDataInfo = weatherData.getLiveDataInfo();
        if (liveDataInfo == null) return 0.0f;
        final String ultraviolet = liveDataInfo.getUltraviolet();
        if (TextUtils.isEmpty(ultraviolet)) return 0.0f;
        try {
            return Float.parseFloat(ultraviolet);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Any exception from WeatherParseUtil becomes 0, so callers cannot tell a failed read from a
     * real reading of 0.
     */
    public static int getHighTemp(final ForecastData weatherData) {
        if (weatherData == null) return 0;
        try {
            return WeatherParseUtil.getHightTemp(weatherData);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int getLowTemp(final ForecastData weatherData) {
        if (weatherData == null) return 0;
        try {
            return WeatherParseUtil.getLowTemp(weatherData);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Falls back to a literal empty string when the data, its AQI info or the value is missing or
     * empty.
     */
    public static String getAqiValue(final ForecastData weatherData) {
        if (weatherData == null) return "";
        final AQIInfo aqiInfo = weatherData.getAqiInfo();
        if (aqiInfo == null) return "";
        final String aqiValue = aqiInfo.getAqiVal();
        return TextUtils.isEmpty(aqiValue) ? "" : aqiValue;
    }

    public static String getCondition(final ForecastData weatherData) {
        if (weatherData == null) return StringLookup.decode("");
        final ConditionInfo conditionInfo = weatherData.getConditionInfo();
        if (conditionInfo == null) return StringLookup.decode("");
        final String condition = conditionInfo.getConditionRuntime();
        return TextUtils.isEmpty(condition) ? StringLookup.decode("") : condition;
    }

    /**
     * Returns the runtime condition code that buildDayForecast stores next to getCondition's text.
     * It returns 0 when the data or its condition info is missing.
     */
    public static int getConditionCode(final ForecastData weatherData) {
        if (weatherData == null) return 0;
        final ConditionInfo conditionInfo = weatherData.getConditionInfo();
        if (conditionInfo == null) return 0;
        final int conditionInt = conditionInfo.getConditionIntRuntime();
        return conditionInt;
    }

    public static String getHumidity(final ForecastData weatherData) {
        if (weatherData == null) return StringLookup.decode("");
        final LiveDataInfo liveDataInfo = weatherData.getLiveDataInfo();
        if (liveDataInfo == null) return StringLookup.decode("");
        final String humidity = liveDataInfo.getHumidityIgnoreLanguage();
        return TextUtils.isEmpty(humidity) ? StringLookup.decode("") : humidity;
    }

    public static String getWindSpeed(final ForecastData weatherData) {
        if (weatherData == null) return StringLookup.decode("");
        final LiveDataInfo liveDataInfo = weatherData.getLiveDataInfo();
        if (liveDataInfo == null) return StringLookup.decode("");
        final String windspeed = liveDataInfo.getWindSpeed();
        return TextUtils.isEmpty(windspeed) ? StringLookup.decode("") : windspeed;
    }

    /**
     * Uses the name from getLanguageEvnCityName on the group's city info. The looked-up fallback
     * is returned when the group, its city info or the name is missing.
     */
    public static String getCityName(final ForecastDataGroup forecastGroup) {
        if(forecastGroup == null) return StringLookup.decode("");
        final WeatherCityInfo cityInfo = forecastGroup.getCityInfo();
        if(cityInfo == null) return StringLookup.decode("");
        final String cityName = cityInfo.getLanguageEvnCityName();
        return TextUtils.isEmpty(cityName) ? StringLookup.decode("") : cityName;
    }

    /**
     * Resolves AQI text, such as the value from getAqiValue, to an EWeatherAqi entry and returns
     * that entry's text resource id.
     */
    public static int getAqiTextResId(String aqi) {
        EWeatherAqi eAqi = EWeatherAqi.getEWeatherAqi(aqi);
        return eAqi.getResTextId();
    }

    /**
     * Looks up the day background for the index and replaces it with the night background when
     * DayTimeUtils reports night. At night both lookups run, but only the night one is returned.
     */
    public static int getWeatherBgRes(int index) {
        int bgRes = FortnightWeatherBgManager.getWeatherBgResForDay(index);
        if (DayTimeUtils.isNight()) {
            bgRes = FortnightWeatherBgManager.getWeatherBgResForNight(index);
        }

        return bgRes;
    }
}
