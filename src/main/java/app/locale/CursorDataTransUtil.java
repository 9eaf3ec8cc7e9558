/*
 * Turns an Android Cursor from the weather provider into the SDK's weather beans. Row 0 of the
 * cursor holds the position where each section starts, and the following rows are read in order:
 * the city, live data, index entries, two-hour rain, daily forecasts, hourly data, AQI and, in the
 * combined layout, daily conditions. cursorToGroup and cursorToGroupCombine read those positions
 * and check them. They then send each row to the matching parse method by its position, collect
 * the results, and build one ForecastData per day. Index entries are matched to a day by
 * day-of-month, and forecast and condition entries by calendar day. Two small readers handle a
 * single city row and a running-task flag.
 */
package app.locale;

import android.database.Cursor;
import android.text.TextUtils;

import app.city2.WeatherContract.IndexColumnNames;

import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.bean.BaseWeatherIndexInfo;
import com.evbeto.weather.sdk.weather.bean.BodyFeelInfo;
import com.evbeto.weather.sdk.weather.bean.ColdInfo;
import com.evbeto.weather.sdk.weather.bean.ConditionInfo;
import com.evbeto.weather.sdk.weather.bean.DressingInfo;
import com.evbeto.weather.sdk.weather.bean.FishingInfo;
import com.evbeto.weather.sdk.weather.bean.ForecastInfo;
import com.evbeto.weather.sdk.weather.bean.FunInfo;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.HumidityIndexInfo;
import com.evbeto.weather.sdk.weather.bean.LimitInfo;
import com.evbeto.weather.sdk.weather.bean.LiveDataInfo;
import com.evbeto.weather.sdk.weather.bean.PreWarningInfo;
import com.evbeto.weather.sdk.weather.bean.SportsInfo;
import com.evbeto.weather.sdk.weather.bean.SunriseInfo;
import com.evbeto.weather.sdk.weather.bean.TourIndexInfo;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;
import com.evbeto.weather.sdk.weather.bean.TwoHoursRainInfo;
import com.evbeto.weather.sdk.weather.bean.UltravioletRayInfo;
import com.evbeto.weather.sdk.weather.bean.UmbrellaInfo;
import com.evbeto.weather.sdk.weather.bean.WashCarIndexInfo;
import com.evbeto.weather.sdk.weather.bean.WindPowerIndexInfo;
import com.evbeto.weather.sdk.weather.data.DataUtils;
import com.evbeto.weather.sdk.weather.data.Debug;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.TypeKeyCode;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static helpers only, with no instance state; every call works solely on the Cursor it is given
 * and on the beans it creates.
 */
public class CursorDataTransUtil {

    private static final String TAG = "DataTransUtil";
    /**
     * Validates section start positions read from row 0: each value must be no greater than the
     * next, and no value except the last may be 0. Row 0 is the index row itself, so a section
     * cannot start there. Equal neighbours are accepted and mean an empty section: {1,2,2,5}
     * passes with the third section empty, while {1,4,3} fails at the pair 4,3. Only the pairs
     * from index 0 up to length-2 are tested, so a one-element array returns true without any
     * check.
     */
    private static boolean checkDataIndex(int[] dataIndexes) {
        int pre = dataIndexes[0];
        int next;
        for (int i = 0, length = dataIndexes.length - 1; i < length; i++) {
            next = dataIndexes[i + 1];
            // pre == 0 is tested before pre moves on, so a 0 in the final slot is never seen here.
            if (pre > next || pre == 0) {
                Debug.printLog(TAG, "checkDataIndex error");
                return false;
            }
            pre = next;
        }
        return true;
    }

    /**
     * Gives forecastData the condition whose date falls on the same calendar day. A null or empty
     * list returns false without touching forecastData. Null entries and entries where either date
     * is empty are skipped. If several conditions match, each call to setConditionInfo replaces
     * the previous one, so the last match in list order wins. Both callers ignore the boolean
     * result.
     */
    private static boolean fillConditionInfos(ArrayList<ConditionInfo> conditionInfos, ForecastData forecastData) {
        boolean isMatched = false;
        if (conditionInfos != null && conditionInfos.size() != 0) {
            for (ConditionInfo info : conditionInfos) {
                if (info == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(info.getDate()) && !TextUtils.isEmpty(forecastData.getDate())) {
                    try {
                        // Both dates are parsed with the same DataUtils format, so the stored
                        // condition date and the generated day date must share one text layout. A
                        // ParseException drops only this entry.
                        Date date = DataUtils.obtainDateFormat(null).parse(info.getDate());
                        Date forecastDataDate = DataUtils.obtainDateFormat(null).parse(forecastData.getDate());
                        boolean isSameDay = DataUtils.isSameDay(date, forecastDataDate);
                        Debug.printLog(TAG, "completeConditionData currentDate = " + date + " forecastDataDate = " + forecastDataDate + " isSameDay = " +isSameDay);
                        if (isSameDay) {
                            isMatched = true;
                            forecastData.setConditionInfo(info);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            return isMatched;
        }
        return isMatched;
    }



    /**
     * Unlike conditions, every ForecastInfo on the same calendar day is appended, so two rows for
     * one day both end up on that ForecastData. An entry whose date fails to parse is logged and
     * skipped, and the loop continues.
     */
    private static boolean fillForecastInfos(ArrayList<ForecastInfo> forecastInfos, ForecastData forecastData) {
        boolean isMatched = false;
        for (ForecastInfo info : forecastInfos) {
            try {
                Debug.printLog(TAG, "info");
                Date date = DataUtils.obtainDateFormat(null).parse(info.getDate());
                Date forecastDataDate = DataUtils.obtainDateFormat(null).parse(forecastData.getDate());
                boolean isSameDay = DataUtils.isSameDay(date, forecastDataDate);
                Debug.printLog(TAG, "completeForecastData currentDate = " + date + " forecastDataDate = " + forecastDataDate + " isSameDay = " + isSameDay);
                if (isSameDay) {
                    isMatched = true;
                    forecastData.addForecastInfo(info);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return isMatched;
    }

    /**
     * Matches index entries to the day by day-of-month number alone, for example every entry with
     * day 15 goes to the ForecastData whose getDayInMonth() is 15. setIndexInfo keeps one entry
     * per key code, so a later entry with the same key code replaces an earlier one.
     */
    private static boolean fillIndexInfos(ArrayList<BaseWeatherIndexInfo> indexInfos, ForecastData forecastData) {
        boolean isMatched = false;
        for (BaseWeatherIndexInfo info : indexInfos) {
            if (forecastData.getDayInMonth() == info.getDayInMonth()) {
                isMatched = true;
                setIndexInfo(forecastData, info);
            }
        }
        return isMatched;
    }



    /**
     * Returns null instead of an empty TwentyFourInfo when no hourly rows were read, so day 1 then
     * gets a null twenty-four-hour block.
     */
    private static TwentyFourInfo buildTwentyFourInfo(ArrayList<HourInfo> hourInfos) {
        TwentyFourInfo twentyFourInfo = null;
        if (hourInfos != null && hourInfos.size() != 0) {
            twentyFourInfo = new TwentyFourInfo();
            twentyFourInfo.addAllHourInfo(hourInfos);
        }
        return twentyFourInfo;
    }

    /**
     * Fallback live data used when the cursor held no live row; only its date is filled.
     */
    private static LiveDataInfo createLiveDataInfo(ForecastDataGroup forecastDataGroup) {
        LiveDataInfo info = new LiveDataInfo();

        String updateTime = forecastDataGroup.getRealUpdateTimeMillisOnServer();
        String liveTime = "";
        try {
            // Appending "000" turns the server value from seconds to milliseconds as text, for
            // example "123" becomes 123000. A null value becomes "null000" and any non-numeric
            // value fails parseLong; the catch then leaves the date as "".
            long updateTimeMillis = Long.parseLong(updateTime + "000");
            liveTime = DataUtils.millis2DateString(updateTimeMillis);
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "createLiveDataInfo", e);
        }
        info.setDate(liveTime);

        return info;
    }

    /**
     * Reads the basic seven-section layout. Any missing start row, a bad position table, an empty
     * city section or any exception during parsing yields null rather than a partial group. A
     * usable cursor needs the index row at position 0, followed by rows ordered by section.
     */
    public static ForecastDataGroup cursorToGroup(Cursor cursor, String languageEnvCity) {
        try {
            // moveToFirst lands on row 0, the position table; parseIndexColumnsBasic moves there
            // again itself.
            if (cursor != null && cursor.moveToFirst()) {
                int[] dataIndexes = parseIndexColumnsBasic(cursor);
                if (dataIndexes == null) {
                    return null;
                }
                ArrayList<BaseWeatherIndexInfo> indexInfos = new ArrayList<>();
                ArrayList<ForecastInfo> forecastInfos = new ArrayList<>();
                ArrayList<HourInfo> hourInfos = new ArrayList<>();

                ForecastDataGroup dataGroup = null;
                LiveDataInfo liveDataInfo = null;
                TwoHoursRainInfo twoHoursRainInfo = null;
                AQIInfo aqiInfo = null;

                try {
                    // Steps past the position table. pos mirrors the cursor position, counting row
                    // 0 as the index row, and is used to pick each row's section.
                    cursor.moveToNext();
                    int pos = 1;
                    // The city section must begin at position 1: if dataIndexes[0] is larger, pos
                    // >= dataIndexes[0] fails at once, no city is read and null is returned below.
                    // With several city rows, each new group replaces the previous one and the
                    // last is kept.
                    while (!cursor.isAfterLast() && pos >= dataIndexes[0] && pos < dataIndexes[1]) {
                        dataGroup = parseCityGroup(cursor, languageEnvCity);
                        if (dataGroup == null) {
                            Debug.printLog(TAG, "parseCityInfo is null");
                            return null;
                        }
                        cursor.moveToNext();
                        pos++;
                    }

                    if (dataGroup == null) {
                        Debug.printLog(TAG, "parse dataGroup is null");
                        return null;
                    }

                    // From here on, every parsed row is labelled with the city value that the
                    // parsed city info reports, in place of the caller's argument.
                    languageEnvCity = dataGroup.getCityInfo().getLanguageEvnCity();
                    Debug.printLog(TAG, "parseCity " + languageEnvCity);
                    BaseWeatherIndexInfo indexInfo;
                    HourInfo hourInfo;
                    ForecastInfo forecastInfo;
                    // Each row is tested against all ranges. The ranges are half-open and
                    // non-decreasing, so a row falls into at most one of them. For live data and
                    // two-hour rain only the last row of the range is kept, while index, forecast
                    // and hourly rows are collected into lists.
                    while (!cursor.isAfterLast()) {
                        if (pos >= dataIndexes[1] && pos < dataIndexes[2]) {
                            liveDataInfo = parseLiveDataInfo(cursor, languageEnvCity);
                        }
                        if (pos >= dataIndexes[2] && pos < dataIndexes[3]) {
                            indexInfo = parseIndexInfo(cursor, languageEnvCity);
                            if (indexInfo != null) {
                                indexInfos.add(indexInfo);
                            }
                        }
                        if (pos >= dataIndexes[3] && pos < dataIndexes[4]) {
                            twoHoursRainInfo = parseTwoHoursRainInfo(cursor, languageEnvCity);
                        }
                        if (pos >= dataIndexes[4] && pos < dataIndexes[5]) {
                            forecastInfo = parseForecastInfo(cursor, languageEnvCity);
                            if (forecastInfo != null) {
                                forecastInfos.add(forecastInfo);
                            }
                        }
                        if (pos >= dataIndexes[5] && pos < dataIndexes[6]) {
                            hourInfo = parseHourInfo(cursor, languageEnvCity);
                            if (hourInfo != null) {
                                hourInfos.add(hourInfo);
                            }
                        }
                        // AQI is the last section here and has no upper bound, so every remaining
                        // row is parsed as AQI and the last one is kept.
                        if (pos >= dataIndexes[6]) {
                            aqiInfo = parseAqiInfo(cursor, languageEnvCity);
                        }
                        cursor.moveToNext();
                        pos++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Debug.printStackTrace(TAG, "cursor2Group", e);
                    return null;
                }

                TwentyFourInfo twentyFourInfo = buildTwentyFourInfo(hourInfos);
                // Without a live row, the date comes from the server update time instead, so the
                // day loop below always has a live date to count from.
                if (liveDataInfo == null) {
                    liveDataInfo = createLiveDataInfo(dataGroup);
                }

                // Anchor for the day dates: the live date is treated as day index 1, not 0.
                long firstDayMillis = ForecastData.getDateMillis(liveDataInfo.getDate());
                int dayCount = dataGroup.getCount();
                ForecastData forecastData;
                // Index 1 is the live day and carries the live, warning, AQI, hourly and two-hour
                // rain data; every other index gets only a computed date. Index 0 is the day
                // before the live day.
                for (int i = 0; i < dayCount; i++) {
                    forecastData = new ForecastData();
                    if (i == 1) {
                        forecastData.setLiveDataInfo(liveDataInfo);
                        forecastData.setPreWarningInfo(liveDataInfo.getPreWarningInfo());
                        forecastData.setDate(liveDataInfo.getDate());
                        forecastData.setAqiInfo(aqiInfo);
                        forecastData.setTwentyFourInfo(twentyFourInfo);
                        forecastData.setTwoHoursRainInfo(twoHoursRainInfo);
                    } else {
                        // Offsets are (i - 1) whole days from the live date: i = 0 gives
                        // firstDayMillis - 86400000 and i = 3 gives firstDayMillis + 172800000.
                        // The L suffix keeps the product in long, so 25 days (2160000000) does not
                        // overflow int.
                        forecastData.setDate(DataUtils.millis2DateString(firstDayMillis + (i - 1) * 86400000L));
                    }

                    // Runs for every day, including day 1, after its date is set, because matching
                    // depends on forecastData's date and day-of-month.
                    fillIndexInfos(indexInfos, forecastData);
                    fillForecastInfos(forecastInfos, forecastData);
                    dataGroup.setWeatherByDay(i, forecastData);
                }
                // The returned group is whatever completeGroup gives back after all days are set.
                return dataGroup.completeGroup();
            } else {
                Debug.printLog(TAG,"cursor2Group cursor is null or empty");
                return null;
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "cursor2Group", e);
            return null;
        }
    }

    /**
     * Same flow as cursorToGroup but for the full eight-section layout. AQI is now bounded by the
     * eighth start position, and every row after it is a daily condition row. Conditions are
     * matched to days by calendar date in the day loop.
     */
    public static ForecastDataGroup cursorToGroupCombine(Cursor cursor, String languageEnvCity) {
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Reads the full column set from IndexColumnNames, so dataIndexes[7] below exists
                // only in this layout.
                int[] dataIndexes = parseIndexColumnsFull(cursor);
                if (dataIndexes == null) {
                    return null;
                }
                ArrayList<BaseWeatherIndexInfo> indexInfos = new ArrayList<>();
                ArrayList<ForecastInfo> forecastInfos = new ArrayList<>();
                ArrayList<ConditionInfo> conditionInfos = new ArrayList<>();
                ArrayList<HourInfo> hourInfos = new ArrayList<>();

                ForecastDataGroup dataGroup = null;
                LiveDataInfo liveDataInfo = null;
                TwoHoursRainInfo twoHoursRainInfo = null;
                AQIInfo aqiInfo = null;

                try {
                    cursor.moveToNext();
                    int pos = 1;
                    while (!cursor.isAfterLast() && pos >= dataIndexes[0] && pos < dataIndexes[1]) {
                        dataGroup = parseCityGroup(cursor, languageEnvCity);
                        if (dataGroup == null) {
                            Debug.printLog(TAG, "parseCityInfo is null");
                            return null;
                        }
                        cursor.moveToNext();
                        pos++;
                    }

                    if (dataGroup == null) {
                        Debug.printLog(TAG, "parse dataGroup is null");
                        return null;
                    }

                    languageEnvCity = dataGroup.getCityInfo().getLanguageEvnCity();
                    Debug.printLog(TAG, "parseCity " + languageEnvCity);
                    BaseWeatherIndexInfo indexInfo;
                    HourInfo hourInfo;
                    ForecastInfo forecastInfo;
                    ConditionInfo conditionInfo;
                    while (!cursor.isAfterLast()) {
                        if (pos >= dataIndexes[1] && pos < dataIndexes[2]) {
                            liveDataInfo = parseLiveDataInfo(cursor, languageEnvCity);
                        }
                        if (pos >= dataIndexes[2] && pos < dataIndexes[3]) {
                            indexInfo = parseIndexInfo(cursor, languageEnvCity);
                            if (indexInfo != null) {
                                indexInfos.add(indexInfo);
                            }
                        }
                        if (pos >= dataIndexes[3] && pos < dataIndexes[4]) {
                            twoHoursRainInfo = parseTwoHoursRainInfo(cursor, languageEnvCity);
                        }
                        if (pos >= dataIndexes[4] && pos < dataIndexes[5]) {
                            forecastInfo = parseForecastInfo(cursor, languageEnvCity);
                            if (forecastInfo != null) {
                                forecastInfos.add(forecastInfo);
                            }
                        }
                        if (pos >= dataIndexes[5] && pos < dataIndexes[6]) {
                            hourInfo = parseHourInfo(cursor, languageEnvCity);
                            if (hourInfo != null) {
                                hourInfos.add(hourInfo);
                            }
                        }
                        // In this layout AQI has an upper bound, since condition rows follow it.
                        if (pos >= dataIndexes[6] && pos < dataIndexes[7]) {
                            aqiInfo = parseAqiInfo(cursor, languageEnvCity);
                        }
                        // Condition rows run to the end of the cursor. Unlike the other parsers,
                        // parseConditionInfo takes no city argument.
                        if (pos >= dataIndexes[7]) {
                            conditionInfo = parseConditionInfo(cursor);
                            if (conditionInfo != null) {
                                conditionInfos.add(conditionInfo);
                            }
                        }
                        cursor.moveToNext();
                        pos++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Debug.printStackTrace(TAG, "cursor2GroupCombine", e);
                    return null;
                }

                TwentyFourInfo twentyFourInfo = buildTwentyFourInfo(hourInfos);
                Debug.printLog(TAG, "liveDataInfo = " + liveDataInfo);
                if (liveDataInfo == null) {
                    liveDataInfo = createLiveDataInfo(dataGroup);
                }

                Debug.printLog(TAG, "liveDataInfo = " + liveDataInfo + " liveDataInfo.getDate() = " + liveDataInfo.getDate());
                long firstDayMillis = ForecastData.getDateMillis(liveDataInfo.getDate());
                // Logs the anchor both as millis and as text, which shows whether the live date
                // round-trips through getDateMillis and millis2DateString.
                Debug.printLog(TAG, "firstDayMillis = " + firstDayMillis + "DataUtils.millis2DateString(firstDayMillis)=" + DataUtils.millis2DateString(firstDayMillis));

                int dayCount = dataGroup.getCount();
                ForecastData forecastData;
                for (int i = 0; i < dayCount; i++) {
                    forecastData = new ForecastData();
                    if (i == 1) {
                        forecastData.setLiveDataInfo(liveDataInfo);
                        forecastData.setPreWarningInfo(liveDataInfo.getPreWarningInfo());
                        forecastData.setDate(liveDataInfo.getDate());
                        forecastData.setAqiInfo(aqiInfo);
                        forecastData.setTwentyFourInfo(twentyFourInfo);
                        forecastData.setTwoHoursRainInfo(twoHoursRainInfo);
                    } else {
                        forecastData.setDate(DataUtils.millis2DateString(firstDayMillis + (i - 1) * 86400000L));
                    }

                    fillIndexInfos(indexInfos, forecastData);
                    fillForecastInfos(forecastInfos, forecastData);
                    // Runs after the forecast fill; the condition fill does not depend on it, and
                    // the order only affects logging.
                    fillConditionInfos(conditionInfos, forecastData);
                    dataGroup.setWeatherByDay(i, forecastData);
                }
                return dataGroup.completeGroup();
            } else {
                Debug.printLog(TAG,"cursor2Group cursor is null or empty");
                return null;
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "cursor2GroupCombine", e);
            return null;
        }
    }

    /**
     * Maps a key code to a new bean of its index subclass. A key code with no case here returns
     * null. parseIndexInfo casts by the same key codes, so each case must build the class expected
     * there and in setIndexInfo.
     */
    private static BaseWeatherIndexInfo createIndexInfo(TypeKeyCode keyCode) {
        BaseWeatherIndexInfo indexInfo = null;
        switch (keyCode) {
            case KEY_CODE_BODY_FEEL:
                indexInfo = new BodyFeelInfo();
                break;
            case KEY_CODE_DRESSING:
                indexInfo = new DressingInfo();
                break;
            case KEY_CODE_HUMIDITY:
                indexInfo = new HumidityIndexInfo();
                break;
            case KEY_CODE_TOUR:
                indexInfo = new TourIndexInfo();
                break;
            case KEY_CODE_ULTRAVIOLET_RAY:
                indexInfo = new UltravioletRayInfo();
                break;
            case KEY_CODE_UMBRELLA:
                indexInfo = new UmbrellaInfo();
                break;
            case KEY_CODE_WASH_CAR:
                indexInfo = new WashCarIndexInfo();
                break;
            case KEY_CODE_WIND_POWER:
                indexInfo = new WindPowerIndexInfo();
                break;
            case KEY_CODE_SUNRISE:
                indexInfo = new SunriseInfo();
                break;
            case KEY_CODE_COLD:
                indexInfo = new ColdInfo();
                break;
            case KEY_CODE_SPORTS:
                indexInfo = new SportsInfo();
                break;
            case KEY_CODE_FISHING:
                indexInfo = new FishingInfo();
                break;
            case KEY_CODE_LIMIT:
                indexInfo = new LimitInfo();
                break;
            case KEY_CODE_FUN:
                indexInfo = new FunInfo();
                break;
        }
        return indexInfo;
    }

    /**
     * The date column holds epoch time as text; if it is missing or not a number, the time stays 0
     * instead of failing the row. Here data1 carries ultraviolet and data2 relative humidity, a
     * different use of those columns than in the other sections.
     */
    private static HourInfo parseHourInfo(Cursor cursor, String languageEvnCity) {
        HourInfo hourInfo = new HourInfo();
        String currentCity = languageEvnCity;
        // An empty city argument falls back to the row's own city_name_id; the same fallback
        // appears in the other row parsers.
        if (StringChecks.isEmpty(currentCity)) {
            currentCity = cursor.getString(cursor.getColumnIndex("city_name_id"));
        }
        hourInfo.setCity(currentCity);
        hourInfo.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
        hourInfo.setWeatherState(cursor.getString(cursor.getColumnIndex("weather_state")));
        hourInfo.setRelativeHumidity(cursor.getString(cursor.getColumnIndex("data2")));
        hourInfo.setUltraviolet(cursor.getString(cursor.getColumnIndex("data1")));
        long time = 0;
        try {
            time = Long.parseLong(cursor.getString(cursor.getColumnIndex("date")));
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "parse24HourInfo", e);
        }
        hourInfo.setTime(time);
        return hourInfo;

    }

    /**
     * Copies the AQI columns one to one; advise_id becomes the bean id, as in index rows.
     */
    private static AQIInfo parseAqiInfo(Cursor cursor, String languageEvnCity) {
        AQIInfo aqiInfo = new AQIInfo();
        String currentCity = languageEvnCity;
        if (StringChecks.isEmpty(currentCity)) {
            currentCity = cursor.getString(cursor.getColumnIndex("city_name_id"));
        }

        aqiInfo.setCity(currentCity);
        aqiInfo.setAqiVal(cursor.getString(cursor.getColumnIndex("aqi_value")));
        aqiInfo.setAqiDescription(cursor.getString(cursor.getColumnIndex("aqi_description")));
        aqiInfo.setPm25Val(cursor.getString(cursor.getColumnIndex("pm_25")));
        aqiInfo.setPm10Val(cursor.getString(cursor.getColumnIndex("pm_10")));
        aqiInfo.setNO2(cursor.getString(cursor.getColumnIndex("no2")));
        aqiInfo.setSO2(cursor.getString(cursor.getColumnIndex("so2")));
        aqiInfo.setCO(cursor.getString(cursor.getColumnIndex("co")));
        aqiInfo.setO3(cursor.getString(cursor.getColumnIndex("o3")));
        aqiInfo.setId(cursor.getString(cursor.getColumnIndex("advise_id")));
        return aqiInfo;
    }

    /**
     * Builds the group shell from a city row. An empty city_name_id returns null, which makes both
     * callers abandon the whole cursor.
     */
    private static ForecastDataGroup parseCityGroup(Cursor cursor, String languageEvnCity) {
        String city = cursor.getString(cursor.getColumnIndex("city_name_id"));
        if (StringChecks.isEmpty(city)) {
            Debug.printLog(TAG, "parseCityInfo city is null");
            return null;
        }

        String englishCity = languageEvnCity;
        WeatherCityInfo weatherCityInfo = new WeatherCityInfo(city);
        // englishCity is set only from a non-empty argument, so an empty one leaves
        // WeatherCityInfo's own value in place.
        if (StringChecks.isNotEmpty(englishCity)) {
            weatherCityInfo.englishCity = englishCity;
        }
        weatherCityInfo.longitude = (cursor.getString(cursor.getColumnIndex("longitude")));
        weatherCityInfo.latitude = (cursor.getString(cursor.getColumnIndex("latitude")));
        // country and province are optional: getColumnIndex returns -1 for an absent column and
        // the field is left unset. The other columns here are read without that check.
        int countryIndex = cursor.getColumnIndex("country");
        if (-1 != countryIndex) {
            weatherCityInfo.countryName = cursor.getString(countryIndex);
        }
        int provinceIndex = cursor.getColumnIndex("province");
        if (-1 != provinceIndex) {
            weatherCityInfo.provinceName = cursor.getString(provinceIndex);
        }
        Debug.printLog(TAG, "parseCityInfo cityInfo = " + weatherCityInfo);

        ForecastDataGroup forecastDataGroup = new ForecastDataGroup();
        forecastDataGroup.setCityInfo(weatherCityInfo);
        // Both times are stored as text; createLiveDataInfo later turns the server value, in
        // seconds, into a date.
        forecastDataGroup.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
        forecastDataGroup.setRealUpdateTimeMillisOnServer(cursor.getString(cursor.getColumnIndex("real_update_time_millis_server")));

        return forecastDataGroup;
    }

    /**
     * Fills a ConditionInfo through its build methods. The four state fields come both as text and
     * as int columns, and three states also come in language-independent text. condition_date is
     * read twice only so that it can be logged first.
     */
    private static ConditionInfo parseConditionInfo(Cursor cursor) {
        ConditionInfo info = ConditionInfo.obtain(null, null);
        Debug.printLog(TAG, "parseCondition date = " + cursor.getString(cursor.getColumnIndex("condition_date")));
        info.buildDate(cursor.getString(cursor.getColumnIndex("condition_date")));
        info.buildCondition(cursor.getString(cursor.getColumnIndex("condition")));
        info.buildDayState(cursor.getString(cursor.getColumnIndex("day_state")));
        info.buildNightState(cursor.getString(cursor.getColumnIndex("night_state")));
        info.buildDayStateInt(cursor.getInt(cursor.getColumnIndex("day_state_int")));
        info.buildNightStateInt(cursor.getInt(cursor.getColumnIndex("night_state_int")));
        info.buildLiveState(cursor.getString(cursor.getColumnIndex("live_state")));
        info.buildLiveStateInt(cursor.getInt(cursor.getColumnIndex("live_state_int")));
        info.buildLiveStateHour(cursor.getInt(cursor.getColumnIndex("live_state_hour")));
        info.buildConditionIgnoreLang(cursor.getString(cursor.getColumnIndex("condition_ignore_lang")));
        info.buildLiveStateIgnoreLang(cursor.getString(cursor.getColumnIndex("live_state_ignore_lang")));
        info.buildDayStateIgnoreLang(cursor.getString(cursor.getColumnIndex("day_state_ignore_lang")));
        info.buildNightStateIgnoreLang(cursor.getString(cursor.getColumnIndex("night_state_ignore_lang")));
        Debug.printLog(TAG, "parseCondition info = " + info.toString());
        return info;
    }

    /**
     * Reads the full set of section start positions from row 0, one int per column named by
     * IndexColumnNames.getFullColumns. It returns null if the cursor is empty, a read throws, or
     * checkDataIndex rejects the values. It calls moveToFirst itself, so the cursor is on row 0
     * afterwards whatever the caller did.
     */
    private static int[] parseIndexColumnsFull(Cursor cursor) {
        int[] indexes = null;
        try {
            if (cursor.moveToFirst()) {
                String[] columnNames = IndexColumnNames.getFullColumns();
                indexes = new int[columnNames.length];
                for (int i = 0; i < columnNames.length; i++) {
                    indexes[i] = cursor.getInt(cursor.getColumnIndex(columnNames[i]));
                    Debug.printLog(TAG, "parseDataIndex " + indexes[i]);
                }
                return checkDataIndex(indexes) ? indexes : null;

            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "parseDataIndex", e);
            return null;
        }
        return indexes;
    }

    /**
     * Same as parseIndexColumnsFull with the basic column list, except that a read failure returns
     * null without logging.
     */
    private static int[] parseIndexColumnsBasic(Cursor cursor) {
        int[] indexes = null;
        try {
            if (cursor.moveToFirst()) {
                String[] columnNames = IndexColumnNames.getBasicColumns();
                indexes = new int[columnNames.length];
                for (int i = 0; i < columnNames.length; i++) {
                    indexes[i] = cursor.getInt(cursor.getColumnIndex(columnNames[i]));
                    Debug.printLog(TAG, "parseDataIndex " + indexes[i]);
                }
                return checkDataIndex(indexes) ? indexes : null;

            }
        } catch (Exception e) {
            return null;
        }
        return indexes;
    }

    /**
     * Sunrise and sunset come from data1 and data2. Each read has its own catch, so a failure
     * there still returns the row, while a failure on the earlier columns reaches the caller and
     * ends the whole parse.
     */
    private static ForecastInfo parseForecastInfo(Cursor cursor, String languageEvnCity) {
        ForecastInfo forecastInfo = new ForecastInfo();
        String currentCity = languageEvnCity;
        if (StringChecks.isEmpty(currentCity)) {
            currentCity = cursor.getString(cursor.getColumnIndex("city_name_id"));
        }
        forecastInfo.setCity(currentCity);
        forecastInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
        forecastInfo.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
        forecastInfo.setWeatherState(cursor.getString(cursor.getColumnIndex("weather_state")));
        forecastInfo.setWindDirection(cursor.getString(cursor.getColumnIndex("wind_direction")));
        forecastInfo.setWindPower(cursor.getString(cursor.getColumnIndex("wind_power")));
        try {
            forecastInfo.setSunRise(cursor.getString(cursor.getColumnIndex("data1")));
        } catch (Exception e) {
        }
        try {
            forecastInfo.setSunSet(cursor.getString(cursor.getColumnIndex("data2")));
        } catch (Exception e) {
        }

        return forecastInfo;

    }

    /**
     * Returns true exactly when has_running_task holds 0. A null or empty cursor, or a failed
     * read, gives false.
     */
    public static boolean parseHasRunningTask(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            try {
                return (cursor.getInt(cursor.getColumnIndex("has_running_task")) == 0);
            } catch (Exception e) {
                Debug.printStackTrace(TAG, "parseHasRunningTask", e);
            }
        }
        return false;
    }

    /**
     * The keycode column is an ordinal into TypeKeyCode.values(): a stored 0 selects the first
     * constant. A value outside the range throws, and the caller's catch then returns null for the
     * whole group.
     */
    private static BaseWeatherIndexInfo parseIndexInfo(Cursor cursor, String languageEvnCity) {
        TypeKeyCode keyCode = TypeKeyCode.values()[cursor.getInt(cursor.getColumnIndex("keycode"))];
        String currentCity = languageEvnCity;
        if (StringChecks.isEmpty(currentCity)) {
            currentCity = cursor.getString(cursor.getColumnIndex("city_name_id"));
        }
        BaseWeatherIndexInfo indexInfo = createIndexInfo(keyCode);

        indexInfo.setKeyCode(keyCode);
        indexInfo.setCity(currentCity);
        // The day column is a day-of-month number, later matched against
        // ForecastData.getDayInMonth in fillIndexInfos.
        indexInfo.setDayInMonth(cursor.getInt(cursor.getColumnIndex("day")));
        indexInfo.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
        indexInfo.setId(cursor.getString(cursor.getColumnIndex("advise_id")));
        indexInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
        // Extra data columns depend on the key code: body feel uses data1 for the felt
        // temperature, sunrise uses data1 and data2, fishing uses data1 for sea level and limit
        // uses data1 for a URL. Each cast holds because createIndexInfo built that subclass for
        // the same key code.
        if (keyCode == TypeKeyCode.KEY_CODE_BODY_FEEL) {
            ((BodyFeelInfo) indexInfo).setFeelTemperature(cursor.getString(cursor.getColumnIndex("data1")));
        }
        if (keyCode == TypeKeyCode.KEY_CODE_SUNRISE) {
            SunriseInfo sunriseInfo = ((SunriseInfo) indexInfo);
            sunriseInfo.setSunriseTime(cursor.getString(cursor.getColumnIndex("data1")));
            sunriseInfo.setSunsetTime(cursor.getString(cursor.getColumnIndex("data2")));
        }

        if (keyCode == TypeKeyCode.KEY_CODE_FISHING) {
            ((FishingInfo) indexInfo).setSeaLevel(cursor.getString(cursor.getColumnIndex("data1")));
        }

        if (keyCode == TypeKeyCode.KEY_CODE_LIMIT) {
            ((LimitInfo) indexInfo).setLimitLineUrl(cursor.getString(cursor.getColumnIndex("data1")));
        }
        return indexInfo;

    }

    /**
     * Each data1 to data5 field has its own catch, so one failing column does not stop the others
     * or the row. These are body temperature, ultraviolet, pressure, visibility and wind speed in
     * that order.
     */
    private static LiveDataInfo parseLiveDataInfo(Cursor cursor, String languageEvnCity) {
        LiveDataInfo liveDataInfo = new LiveDataInfo();
        String currentCity = languageEvnCity;
        if (StringChecks.isEmpty(currentCity)) {
            currentCity = cursor.getString(cursor.getColumnIndex("city_name_id"));
        }

        liveDataInfo.setCity(currentCity);
        liveDataInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
        liveDataInfo.setHumidity(cursor.getString(cursor.getColumnIndex("humidity")));
        liveDataInfo.setTemperature(cursor.getString(cursor.getColumnIndex("temperature")));
        liveDataInfo.setWeatherState(cursor.getString(cursor.getColumnIndex("weather_state")));
        liveDataInfo.setWindDirection(cursor.getString(cursor.getColumnIndex("wind_direction")));
        liveDataInfo.setWindPower(cursor.getString(cursor.getColumnIndex("wind_power")));
        try {
            liveDataInfo.setBodyTemperature(cursor.getString(cursor.getColumnIndex("data1")));
        } catch (Exception e) {
        }
        try {
            liveDataInfo.setUltraviolet(cursor.getString(cursor.getColumnIndex("data2")));
        } catch (Exception e) {
        }
        try {
            liveDataInfo.setPressure(cursor.getString(cursor.getColumnIndex("data3")));
        } catch (Exception e) {
        }
        try {
            liveDataInfo.setVisibility(cursor.getString(cursor.getColumnIndex("data4")));
        } catch (Exception e) {
        }
        try {
            liveDataInfo.setWindSpeed(cursor.getString(cursor.getColumnIndex("data5")));
        } catch (Exception e) {
        }

        // A warning is attached only when warning_msg is non-empty. Otherwise the live bean keeps
        // whatever it holds by default, and that value is copied to day 1 by the callers.
        String warningMsg = cursor.getString(cursor.getColumnIndex("warning_msg"));
        if (StringChecks.isNotEmpty(warningMsg)) {
            PreWarningInfo preWarningInfo = new PreWarningInfo();
            preWarningInfo.setWarningTitle(cursor.getString(cursor.getColumnIndex("warning_title")));
            preWarningInfo.setWarningUpdateTime(cursor.getString(cursor.getColumnIndex("warning_update_ime")));
            preWarningInfo.setWarningDate(cursor.getString(cursor.getColumnIndex("warning_date")));
            preWarningInfo.setWarningLevel(cursor.getInt(cursor.getColumnIndex("warning_level")));
            preWarningInfo.setWarningSort(cursor.getString(cursor.getColumnIndex("warning_sort")));
            preWarningInfo.setWarningMsg(warningMsg);
            liveDataInfo.setPreWarningInfo(preWarningInfo);
        }
        return liveDataInfo;

    }

    /**
     * The rainfall column stores JSON text, decoded by the bean's own
     * getRainfallArrayFromJsonString and added to the bean in full.
     */
    private static TwoHoursRainInfo parseTwoHoursRainInfo(Cursor cursor, String languageEvnCity) {
        TwoHoursRainInfo info = new TwoHoursRainInfo();
        String currentCity = languageEvnCity;
        if (StringChecks.isEmpty(currentCity)) {
            currentCity = cursor.getString(cursor.getColumnIndex("city_name_id"));
        }

        info.setCity(currentCity);
        info.setDescription(cursor.getString(cursor.getColumnIndex("rain_description")));

        String rainfallJson = cursor.getString(cursor.getColumnIndex("rainfall"));
        info.addAllRainfalls(info.getRainfallArrayFromJsonString(rainfallJson));
        return info;
    }

    /**
     * Puts an index entry into the ForecastData slot for its key code, replacing any entry already
     * there. The casts follow the classes createIndexInfo makes, and a key code with no case is
     * left out silently.
     */
    private static void setIndexInfo(ForecastData forecastData, BaseWeatherIndexInfo indexInfo) {
        TypeKeyCode keyCode = indexInfo.getKeyCode();
        switch (keyCode) {
            case KEY_CODE_BODY_FEEL:
                forecastData.setBodyFeelInfo((BodyFeelInfo) indexInfo);
                break;
            case KEY_CODE_DRESSING:
                forecastData.setDressingInfo((DressingInfo) indexInfo);
                break;
            case KEY_CODE_HUMIDITY:
                forecastData.setHumidityIndexInfo((HumidityIndexInfo) indexInfo);
                break;
            case KEY_CODE_TOUR:
                forecastData.setTourIndexInfo((TourIndexInfo) indexInfo);
                break;
            case KEY_CODE_ULTRAVIOLET_RAY:
                forecastData.setUltravioletRayInfo((UltravioletRayInfo) indexInfo);
                break;
            case KEY_CODE_UMBRELLA:
                forecastData.setUmbrellaInfo((UmbrellaInfo) indexInfo);
                break;
            case KEY_CODE_WASH_CAR:
                forecastData.setWashCarIndexInfo((WashCarIndexInfo) indexInfo);
                break;
            case KEY_CODE_WIND_POWER:
                forecastData.setWindPowerIndexInfo((WindPowerIndexInfo) indexInfo);
                break;
            case KEY_CODE_SUNRISE:
                forecastData.setSunriseInfo((SunriseInfo) indexInfo);
                break;
            case KEY_CODE_COLD:
                forecastData.setColdInfo((ColdInfo) indexInfo);
                break;
            case KEY_CODE_SPORTS:
                forecastData.setSportsInfo((SportsInfo) indexInfo);
                break;
            case KEY_CODE_FISHING:
                forecastData.setFishingInfo((FishingInfo) indexInfo);
                break;
            case KEY_CODE_LIMIT:
                forecastData.setLimitInfo((LimitInfo) indexInfo);
                break;
            case KEY_CODE_FUN:
                forecastData.setFunInfo((FunInfo) indexInfo);
                break;
        }
    }

    /**
     * Reads one city record from the first row and returns null unless chinese_city is non-empty.
     * is_location is true when the stored int is 0. Any read failure is logged and also gives
     * null.
     */
    public static WeatherCityInfo cursorToCityInfo(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            try {
                String city = cursor.getString(cursor.getColumnIndex("chinese_city"));
                if (StringChecks.isNotEmpty(city)) {
                    String englishCity = cursor.getString(cursor.getColumnIndex("english_city"));
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    WeatherCityInfo info = new WeatherCityInfo(city);
                    info.isLocation = cursor.getInt(cursor.getColumnIndex("is_location")) == 0;
                    info.englishCity = englishCity;
                    info.latitude = latitude;
                    info.longitude = longitude;
                    return info;
                }
            } catch (Exception e) {
                Debug.printStackTrace(TAG, "cursor2CityInfo = ", e);
            }
        }
        return null;
    }
}
