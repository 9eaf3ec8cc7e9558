/*
 * Derives one day's display weather condition by merging a live observation with the 08:00 and
 * 20:00 forecast slots. obtain runs buildLiveState before buildForecastState, whose
 * completeCondition falls back to liveState when neither slot was found. The runtime getters ask
 * DayNightHelper whether it is daytime and pass the matching slot to chooseState, which prefers
 * the live state when its hour falls in that slot. The public build* methods set fields directly
 * to rebuild an instance from stored values. They skip the unknown-state cleanup and recomputation
 * that the private builders perform.
 */
package com.evbeto.weather.sdk.weather.bean;

import android.text.TextUtils;

import com.evbeto.weather.sdk.weather.data.DataUtils;
import com.evbeto.weather.sdk.weather.data.Debug;
import com.evbeto.weather.sdk.weather.data.WeatherString;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.locale.DayNightHelper;

public class ConditionInfo {
    private static final String TAG = "ConditionInfo";

    // 天气状态
    private String condition;
    /**
     * Language-independent twin of condition. Each state below has the same pair: the plain one
     * for display, and the IgnoreLang one taken from the source's IgnoreLanguage getter.
     */
    private String conditionIgnoreLang;
    // 日期
    private String date;

    // 白天天气状态
    private String dayState;
    private String dayStateIgnoreLang;

    // 晚上天气状态
    private String nightState;
    private String nightStateIgnoreLang;

    // 实况天气状态
    private String liveState;
    private String liveStateIgnoreLang;
    /**
     * Hour of the live observation in DataUtils' default time zone; it stays 0 if the
     * observation's date fails to parse.
     */
    private int liveStateHour;

    /**
     * Both default to 0 until a forecast for that slot is seen.
     */
    private int dayStateInt;
    private int nightStateInt;
    /**
     * -1 marks that no live data was built, and the Int getters return it when neither slot has a
     * state.
     */
    private int liveStateInt = -1;

    /**
     * Private, so every instance starts from obtain, which runs the builders in the required
     * order.
     */
    private ConditionInfo() {
    }

    /**
     * With null forecasts it returns before completeCondition, leaving condition null, so
     * getConditionForecast falls back to the unknown string.
     */
    private ConditionInfo buildForecastState(ArrayList<ForecastInfo> forecasts) {
        if (forecasts == null) {
            return this;
        }

        String date = null;
        String weatherState;
        for (ForecastInfo forecast : forecasts) {
            weatherState = forecast.getWeatherState();
            date = forecast.getDate();

            SimpleDateFormat dateFormat = DataUtils.obtainDateFormat(null);
            try {
                Date parse = dateFormat.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parse);
                // Setting the zone after the time keeps the parsed instant and recomputes the
                // fields, so the hour is read in DataUtils' default zone.
                calendar.setTimeZone(DataUtils.getDefaultTimeZone());
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                // Only hours 8 and 20 are stored. When several forecasts share an hour the last
                // one wins, and a date that fails to parse skips that forecast.
                toRealCondition(weatherState, hourOfDay, forecast.getWeatherStateIgnoreLanguage());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        completeCondition();
        return this;
    }

    private ConditionInfo buildLiveState(LiveDataInfo liveData) {
        if (liveData == null) {
            return this;
        }

        liveState = liveData.getWeatherState();
        // An unknown state becomes null, so the live data counts as absent in chooseState and
        // completeCondition; liveStateIgnoreLang is still copied.
        if (StateDefinition.isStateUnknow(liveState)) {
            liveState = null;
        }
        liveStateIgnoreLang = liveData.getWeatherStateIgnoreLanguage();

        liveStateInt = StateDefinition.obtain().getStateInt(liveState);

        String date = liveData.getDate();
        SimpleDateFormat dateFormat = DataUtils.obtainDateFormat(null);
        try {
            Date parse = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.setTimeZone(DataUtils.getDefaultTimeZone());
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            liveStateHour = hourOfDay;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Fallback order when a live state exists but was not chosen: the given forecast state, then
     * the stored state of that slot, then the live state. E.g. slot 8 with dayState null returns
     * liveState.
     */
    private String changeStateWhenLiveNotNull(String forecastState, int forecastTimePos,
            boolean isIgnoreLang) {
        if (forecastState != null) {
            return forecastState;
        }

        String slotState = null;
        if (forecastTimePos == 8) {
            slotState = isIgnoreLang ? dayStateIgnoreLang : dayState;
        } else if (forecastTimePos == 20) {
            slotState = isIgnoreLang ? nightStateIgnoreLang : nightState;
        }
        if (slotState != null) {
            return slotState;
        }
        return isIgnoreLang ? liveStateIgnoreLang : liveState;
    }

    /**
     * Same as changeStateWhenLiveNotNull but without the final live fallback. A slot other than 8
     * or 20 with a null forecast returns null.
     */
    private String changeStateWhenLiveNull(String forecastState, int forecastTimePos,
            boolean isIgnoreLang) {
        if (forecastState != null) {
            return forecastState;
        }

        if (forecastTimePos == 8) {
            return isIgnoreLang ? dayStateIgnoreLang : dayState;
        } else if (forecastTimePos == 20) {
            return isIgnoreLang ? nightStateIgnoreLang : nightState;
        }

        return forecastState;
    }

    private String chooseState(String forecastState, int forecastTimePos,
            boolean isIgnoreLang) {
        // 不存在实况数据
        if (liveState == null) {
            return changeStateWhenLiveNull(forecastState, forecastTimePos, isIgnoreLang);
        } else {
            // E.g. live hour 14 maps to slot 8, so a daytime request returns the live state even
            // when dayState is set. A nighttime request falls through to the forecast unless
            // DayNightHelper reports hour 14 as within its hours.
            int liveTimePos = getTimePosition(liveStateHour);
            if (liveTimePos == forecastTimePos
                    || DayNightHelper.getInstance().isWithinHours(liveStateHour)) {
                return isIgnoreLang ? liveStateIgnoreLang : liveState;
            } else {
                return changeStateWhenLiveNotNull(forecastState, forecastTimePos, isIgnoreLang);
            }
        }
    }

    /**
     * Live first, then forecasts, because the completeCondition call in buildForecastState needs
     * liveState already set.
     */
    public static ConditionInfo obtain(LiveDataInfo liveData, ArrayList<ForecastInfo> forecasts) {
        return new ConditionInfo().buildLiveState(liveData).buildForecastState(forecasts);
    }

    /**
     * 将天气状态转化为实际的天气状态信息，区别白天天气与晚上天气。
     *
     * @param time 小时
     */
    private void toRealCondition(String weatherState, int time, String weatherStateIgnoreLanguage) {
        // Any hour other than 8 or 20 is ignored, and unknown states are nulled as in
        // buildLiveState.
        switch (time) {
            case 8:
                dayState = weatherState;
                if (StateDefinition.isStateUnknow(dayState)) {
                    dayState = null;
                }
                dayStateIgnoreLang = weatherStateIgnoreLanguage;

                dayStateInt = StateDefinition.obtain().getStateInt(dayState);
                break;
            case 20:
                nightState = weatherState;
                if (StateDefinition.isStateUnknow(nightState)) {
                    nightState = null;
                }
                nightStateIgnoreLang = weatherStateIgnoreLanguage;

                nightStateInt = StateDefinition.obtain().getStateInt(nightState);
                break;
            default:
                break;
        }
    }

    /**
     * These are plain chained setters. They do not null unknown states or touch the Int fields or
     * condition, so call completeCondition after changing any state.
     */
    public ConditionInfo buildCondition(String condition) {
        this.condition = condition;
        return this;
    }

    public ConditionInfo buildConditionIgnoreLang(String conditionIgnoreLang) {
        this.conditionIgnoreLang = conditionIgnoreLang;
        return this;
    }

    public ConditionInfo buildDate(String date) {
        this.date = date;
        return this;
    }

    public ConditionInfo buildDayState(String dayState) {
        this.dayState = dayState;
        return this;
    }

    public ConditionInfo buildDayStateIgnoreLang(String dayStateIgnoreLang) {
        this.dayStateIgnoreLang = dayStateIgnoreLang;
        return this;
    }

    public ConditionInfo buildDayStateInt(int dayStateInt) {
        this.dayStateInt = dayStateInt;
        return this;
    }

    public ConditionInfo buildLiveStateHour(int liveStateHour) {
        this.liveStateHour = liveStateHour;
        return this;
    }

    public ConditionInfo buildLiveStateIgnoreLang(String liveStateIgnoreLang) {
        this.liveStateIgnoreLang = liveStateIgnoreLang;
        return this;
    }

    public ConditionInfo buildLiveStateInt(int liveStateInt) {
        this.liveStateInt = liveStateInt;
        return this;
    }

    public ConditionInfo buildNightState(String nightState) {
        this.nightState = nightState;
        return this;
    }

    public ConditionInfo buildNightStateIgnoreLang(String nightStateIgnoreLang) {
        this.nightStateIgnoreLang = nightStateIgnoreLang;
        return this;
    }

    public ConditionInfo buildNightStateInt(int nightStateInt) {
        this.nightStateInt = nightStateInt;
        return this;
    }

    public ConditionInfo completeCondition() {
        if (dayState != null) {
            // Equal day and night states, or no night state, give the day state alone. Different
            // states are joined with the localised format for display and with a fixed "%s转%s" for
            // the language-independent form.
            if (dayState.equals(nightState) || nightState == null) {
                condition = dayState;
                conditionIgnoreLang = dayStateIgnoreLang;
            } else {
                condition = String.format(WeatherString.getFormatForecastState(), dayState,
                        nightState);
                conditionIgnoreLang = String.format("%s转%s", dayStateIgnoreLang, nightStateIgnoreLang);
            }
        } else {
            // Without a day state the night state is used, or the live state when both slots are
            // missing; condition stays null if the live state is missing too.
            if (nightState == null) {
                condition = liveState;
                conditionIgnoreLang = liveStateIgnoreLang;
            } else {
                condition = nightState;
                conditionIgnoreLang = nightStateIgnoreLang;
            }
        }
        return this;
    }

    /**
     * 获取白天天气
     */
    public String getConditionDay() {
        // Falls back from day to night to live, then to the localised unknown string.
        return dayState != null ? dayState
                : (nightState != null ? nightState
                        : (liveState != null ? liveState : WeatherString.getUnknowString()));
    }

    /**
     * 获取白天天气对应的数字
     */
    public int getConditionDayInt() {
        // Same order as getConditionDay, ending at liveStateInt, which is -1 when no live data was
        // built.
        return dayState != null ? dayStateInt
                : (nightState != null ? nightStateInt : liveStateInt);
    }

    /**
     * 获取预报天气情况
     */
    public String getConditionForecast() {
        return condition != null ? condition : WeatherString.getUnknowString();
    }

    public String getConditionForecastIgnoreLang() {
        return conditionIgnoreLang;
    }

    /**
     * 获取预报天气对应的数字
     */
    public int getConditionForecastInt() {
        // Daytime tries day before night and nighttime tries night before day; both end at
        // liveStateInt.
        boolean dayTime = DayNightHelper.getInstance().isDayTime();
        if (dayTime) {
            return dayState != null ? dayStateInt
                    : (nightState != null ? nightStateInt : liveStateInt);
        } else {
            return nightState != null ? nightStateInt
                    : (dayState != null ? dayStateInt : liveStateInt);
        }
    }

    /**
     * 获取天气对应的数字
     */
    public int getConditionIntRuntime() {
        String conditionRuntime = getConditionRuntime();
        Debug.printLog(TAG, "getConditionIntRuntime conditionRuntime = " +conditionRuntime);
        // Returns 0 for empty text, or for text matching none of the three states, such as the
        // unknown string.
        int result = 0;
        if (TextUtils.isEmpty(conditionRuntime)) {
            return result;
        } else if (conditionRuntime.equalsIgnoreCase(liveState)) {
            return liveStateInt;
        } else if (conditionRuntime.equalsIgnoreCase(dayState)) {
            return dayStateInt;
        } else if (conditionRuntime.equalsIgnoreCase(nightState)) {
            return nightStateInt;
        }
        return result;
    }

    /**
     * 获取晚上天气
     */
    public String getConditionNight() {
        return nightState != null ? nightState
                : (dayState != null ? dayState
                        : (liveState != null ? liveState : WeatherString.getUnknowString()));
    }

    /**
     * 获取晚上天气对应的数字
     */
    public int getConditionNightInt() {
        return nightState != null ? nightStateInt
                : (dayState != null ? dayStateInt : liveStateInt);
    }

    /**
     * 获取当前时间点的天气状况，白天以白天天气为准，否则以晚上天气为准。
     */
    public String getConditionRuntime() {
        // The 8 or 20 slot is picked by DayNightHelper.isDayTime, not by liveStateHour.
        boolean dayTime = DayNightHelper.getInstance().isDayTime();
        if (dayTime) {
            String runtime = chooseState(dayState, 8, false);
            return runtime == null ? WeatherString.getUnknowString() : runtime;
        } else {
            String runtime = chooseState(nightState, 20, false);
            return runtime == null ? WeatherString.getUnknowString() : runtime;
        }
    }

    /**
     * 获取当前时间点的天气状况，白天以白天天气为准，否则以晚上天气为准。
     */
    public String getConditionRuntimeIgnoreLang() {
        boolean dayTime = DayNightHelper.getInstance().isDayTime();
        if (dayTime) {
            String runtime = chooseState(dayStateIgnoreLang, 8, true);
            // Falls back to the literal "未知", not the localised unknown string that
            // getConditionRuntime uses.
            return runtime == null ? "未知" : runtime;
        } else {
            String runtime = chooseState(nightStateIgnoreLang, 20, true);
            return runtime == null ? "未知" : runtime;
        }
    }

    public String getDate() {
        return date;
    }

    // 8:00~20:00 归为白天（8），其余归为晚上（20）
    private static int getTimePosition(int liveHour) {
        // E.g. hours 7 and 20 give 20, and hours 8 and 19 give 8.
        if (liveHour >= 8 && liveHour < 20) {
            return 8;
        } else {
            return 20;
        }
    }

    @Override
    public String toString() {
        // Prints dayState under the label morningState and leaves out the IgnoreLang fields and
        // date.
        return "ConditionInfo [condition=" + condition + ", morningState=" + dayState
                + ", nightState=" + nightState + ", morningStateInt=" + dayStateInt
                + ", nightStateInt=" + nightStateInt + ", liveState=" + liveState
                + ", liveStateInt=" + liveStateInt + ", liveStateHour=" + liveStateHour + "]";
    }

    /**
     * Parses the date the same way as buildLiveState; on a parse failure liveStateHour keeps its
     * previous value.
     */
    public ConditionInfo buildLiveStateHour(String liveStateDate) {
        try {
            SimpleDateFormat dateFormat = DataUtils.obtainDateFormat(null);
            Date parse = dateFormat.parse(liveStateDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.setTimeZone(DataUtils.getDefaultTimeZone());
            liveStateHour = calendar.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            Debug.printStackTrace(TAG, "setLiveStateHour", e);
        }
        return this;
    }

    /**
     * Sets liveState without the unknown-state check or liveStateInt update that buildLiveState
     * performs.
     */
    public ConditionInfo buildLiveState(String liveState) {
        this.liveState = liveState;
        return this;
    }


}
