/*
 * Turns a ForecastDataGroup or a ReminderParcel into a RemindersInfo and tags it with a
 * reminderType of 1, 2 or 3. For the two forecast-based kinds it also stamps a show time made from
 * today's date and an hour and minute read from ReminderPrefs. The other static helpers format
 * timestamps with fixed locales, compare a timestamp with a date string parsed by one shared
 * pattern, and convert between 24-hour and 12-hour values. showTimePickerDialog takes a 24-hour
 * hour and shows it through convertTo12Hour. It hands the picked 12-hour hour back with the
 * caller's AM flag, so callers rebuild the 24-hour value with convertTo24Hour. The class keeps no
 * mutable state.
 */
package app.forecast;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.shawnlin.numberpicker.NumberPicker;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import app.location.DateUtils;
import strings.StringLookup;
import app.util.LogUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 提醒工具集。
 */
public final class ReminderHelper {

    /**
     * Tag for the log line written when buildDailyReminder finds no forecast for today.
     */
    private static final String logTag = StringLookup.decode("");

    /** 解析日期字符串用的格式。 */
    private static final String parseDatePattern = StringLookup.decode("");

    /** 美国区域的日期格式。 */
    private static final String usDatePattern = StringLookup.decode("");

    /** 构造类型 1 的提醒对象（含逐小时预报）。 */
    public static RemindersInfo buildTodayReminder(ForecastDataGroup forecastGroup) {
        // A null group, or a null result from getWeatherByDay(1), yields null rather than a partly
        // filled reminder, so callers must null-check the result.
        if (forecastGroup == null) {
            return null;
        }
        ForecastData todayForecast = forecastGroup.getWeatherByDay(1);
        if (todayForecast == null) {
            return null;
        }

        String cityName = WeatherDataUtils.getCityName(forecastGroup);
        String currentTemp = WeatherDataUtils.getCurrentTemperature(todayForecast);
        int minTemp = WeatherDataUtils.getLowTemp(todayForecast);
        int maxTemp = WeatherDataUtils.getHighTemp(todayForecast);
        String condition = WeatherDataUtils.getCondition(todayForecast);
        int conditionCode = WeatherDataUtils.getConditionCode(todayForecast);
        float ultraviolet = WeatherDataUtils.getUltraviolet(todayForecast);
        String aqiValue = WeatherDataUtils.getAqiValue(todayForecast);
        String humidity = WeatherDataUtils.getHumidity(todayForecast);
        // Unlike buildDailyReminder, the per-hour list is taken from the single day forecast
        // rather than from the whole group.
        ArrayList<RemindersInfo.ReminderHourForecastInfo> hourForecastInfoList =
                WeatherDataUtils.getReminderHourForecasts(todayForecast);

        RemindersInfo remindersInfo = new RemindersInfo();
        remindersInfo.reminderType = 1;
        remindersInfo.city = cityName;
        remindersInfo.temperature = currentTemp;
        remindersInfo.lowTemp = minTemp;
        remindersInfo.highTemp = maxTemp;
        remindersInfo.weatherState = condition;
        remindersInfo.weatherStateCode = conditionCode;
        remindersInfo.ultraviolet = ultraviolet;
        remindersInfo.aqiValue = aqiValue;
        remindersInfo.humidity = humidity;
        remindersInfo.hourForecastInfoList = hourForecastInfoList;
        // Show time is today at the first hour/minute pair stored in ReminderPrefs, even if that
        // moment has already passed.
        remindersInfo.showTime = getMorningShowTime();
        return remindersInfo;
    }

    /** 构造类型 2 的提醒对象（含逐日预报）。 */
    public static RemindersInfo buildDailyReminder(ForecastDataGroup forecastGroup) {
        if (forecastGroup == null) {
            return null;
        }
        // Today's entry is found through findTodayForecast rather than getWeatherByDay, and a miss
        // is logged before null is returned.
        ForecastData todayForecast = WeatherDataUtils.findTodayForecast(forecastGroup);
        if (todayForecast == null) {
            LogUtils2.logInfo(logTag, StringLookup.decode(""));
            return null;
        }

        String cityName = WeatherDataUtils.getCityName(forecastGroup);
        String currentTemp = WeatherDataUtils.getCurrentTemperature(todayForecast);
        int minTemp = WeatherDataUtils.getLowTemp(todayForecast);
        int maxTemp = WeatherDataUtils.getHighTemp(todayForecast);
        String condition = WeatherDataUtils.getCondition(todayForecast);
        int conditionCode = WeatherDataUtils.getConditionCode(todayForecast);
        float ultraviolet = WeatherDataUtils.getUltraviolet(todayForecast);
        String aqiValue = WeatherDataUtils.getAqiValue(todayForecast);
        String humidity = WeatherDataUtils.getHumidity(todayForecast);
        // Unlike the hourly list in buildTodayReminder, the per-day list is built from the whole
        // group.
        ArrayList<RemindersInfo.ReminderDayForecastInfo> dayForecastInfoList =
                WeatherDataUtils.getReminderDayForecasts(forecastGroup);

        RemindersInfo remindersInfo = new RemindersInfo();
        remindersInfo.reminderType = 2;
        remindersInfo.city = cityName;
        remindersInfo.temperature = currentTemp;
        remindersInfo.lowTemp = minTemp;
        remindersInfo.highTemp = maxTemp;
        remindersInfo.weatherState = condition;
        remindersInfo.weatherStateCode = conditionCode;
        remindersInfo.ultraviolet = ultraviolet;
        remindersInfo.aqiValue = aqiValue;
        remindersInfo.humidity = humidity;
        remindersInfo.dayForecastInfoList = dayForecastInfoList;
        // Uses the second hour/minute pair from ReminderPrefs, so type 1 and type 2 reminders get
        // separately configured show times.
        remindersInfo.showTime = getEveningShowTime();
        return remindersInfo;
    }

    /** 由 ReminderParcel 构造类型 3 的提醒对象。 */
    public static RemindersInfo buildStoredReminder(ReminderParcel reminderParcel) {
        if (reminderParcel == null) {
            return null;
        }
        // Parcel fields are copied as-is: date goes to city, week to temperature, timestamp to
        // nextComeTime, and the parcel's own reminderType to weatherChangeType. reminderType
        // itself is fixed at 3, and showTime is left at its default here.
        RemindersInfo remindersInfo = new RemindersInfo();
        remindersInfo.reminderType = 3;
        remindersInfo.city = reminderParcel.date;
        remindersInfo.temperature = reminderParcel.week;
        remindersInfo.lowTemp = reminderParcel.lowTemp;
        remindersInfo.highTemp = reminderParcel.highTemp;
        remindersInfo.nextComeTime = reminderParcel.timestamp;
        remindersInfo.weatherState = reminderParcel.weatherState;
        remindersInfo.weatherStateCode = reminderParcel.weatherStateCode;
        remindersInfo.weatherChangeType = reminderParcel.reminderType;
        return remindersInfo;
    }

    /**
     * 将时间戳按中文区域格式化。
     */
    public static String formatChineseDate(long timestamp) {
        Date date = new Date(timestamp);
        // The pattern is looked up on every call, and Locale.CHINA fixes month and weekday text
        // whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.decode(""), Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 将时间戳的秒、毫秒归零。
     */
    public static long trimToMinute(long timestamp) {
        // Works in the default time zone: a timestamp at 12:34:56.789 local time comes back as
        // 12:34:00.000, and one already on a whole minute is returned unchanged.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timestamp);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * 将时间戳按美国区域格式化。
     */
    public static String formatUsDate(long timestamp) {
        Date date = new Date(timestamp);
        // Locale.US keeps month and weekday text in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(usDatePattern, Locale.US);
        return sdf.format(date);
    }

    /**
     * 用 ReminderPrefs 中的时、分取得当天的显示时间。
     */
    public static long getMorningShowTime() {
        // The Calendar starts at the current instant, so only hour, minute, second and millisecond
        // are replaced and the date stays today. Calendar is lenient by default, so a stored hour
        // such as 25 rolls into the next day instead of throwing.
        Calendar instance = Calendar.getInstance();
        int morningHour = ReminderPrefs.getPrimaryIntPref();
        int morningMinute = ReminderPrefs.getSecondaryIntPref();
        instance.set(Calendar.HOUR_OF_DAY, morningHour);
        instance.set(Calendar.MINUTE, morningMinute);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * 用 ReminderPrefs 中的另一组时、分取得当天的显示时间。
     */
    public static long getEveningShowTime() {
        // Same construction as getMorningShowTime, but reads the other pair of ReminderPrefs
        // values.
        Calendar instance = Calendar.getInstance();
        int eveningHour = ReminderPrefs.getLimitIntPref();
        int eveningMinute = ReminderPrefs.getQuaternaryIntPref();
        instance.set(Calendar.HOUR_OF_DAY, eveningHour);
        instance.set(Calendar.MINUTE, eveningMinute);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * 将时间戳按美国区域以另一种格式格式化。
     */
    public static String formatUsShortDate(long timestamp) {
        Date date = new Date(timestamp);
        // Same approach as formatUsDate, but the pattern is looked up on each call instead of
        // coming from a constant.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.decode(""), Locale.US);
        return sdf.format(date);
    }

    /** 判断两个时间戳是否为同一天。 */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        // Delegates the calendar-day comparison entirely to DateUtils.
        return DateUtils.isSameDay(timestamp1, timestamp2);
    }

    /** 判断时间戳和日期字符串是否同一天。 */
    public static boolean isSameDayAsText(long timestamp, String date) {
        try {
            // Any exception, such as a string that does not match parseDatePattern, is caught and
            // reported as false rather than thrown.
            long mills = new SimpleDateFormat(parseDatePattern).parse(date).getTime();
            return isSameDay(timestamp, mills);
        } catch (Exception e) {
            return false;
        }
    }

    /** 判断日期字符串是否为时间戳的后一天。 */
    public static boolean isNextDayOf(long timestamp, String date) {
        try {
            Date parseDate = new SimpleDateFormat(parseDatePattern).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parseDate);
            Calendar calendarNextDay = Calendar.getInstance();
            calendarNextDay.setTimeInMillis(timestamp);
            // Adding one day before comparing year and day-of-year handles the year boundary. For
            // a timestamp on the last day of a year, the next day is day 1 of the following year,
            // which a parsed first-of-January string then matches. Time of day in either value is
            // ignored.
            calendarNextDay.add(Calendar.DAY_OF_YEAR, 1);
            return calendar.get(Calendar.YEAR) == calendarNextDay.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == calendarNextDay.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            return false;
        }
    }

    /** 判断日期字符串是否为明天。 */
    public static boolean isTomorrow(String date) {
        try {
            Date parseDate = new SimpleDateFormat(parseDatePattern).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parseDate);
            Calendar calendarTomorrow = Calendar.getInstance();
            // Same check as isNextDayOf, but anchored on the current time instead of a given
            // timestamp, so the answer flips at local midnight.
            calendarTomorrow.add(Calendar.DAY_OF_YEAR, 1);
            return calendar.get(Calendar.YEAR) == calendarTomorrow.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == calendarTomorrow.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            return false;
        }
    }

    /** 弹出一个 12 小时制的时、分选择对话框。 */
    public static void showTimePickerDialog(Context context, boolean isAm, int hour, int minute,
                                            final OnTimeSetListener listener) {
        // Any exception while inflating, wiring or showing the dialog is swallowed; the dialog
        // then does not appear and the listener is never called.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_am_pm_layout, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();

            TextView titleView = view.findViewById(R.id.titleView);
            final NumberPicker hourNumberPicker = view.findViewById(R.id.hourNumberPicker);
            // The hour wheel runs 1..12, and the 24-hour input is mapped onto it with
            // convertTo12Hour, e.g. 0 shows as 12 and 19 as 7.
            hourNumberPicker.setMinValue(1);
            hourNumberPicker.setMaxValue(12);
            hourNumberPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // In AM mode the value 12 stands for midnight and gets its own looked-up
                    // label; other AM values and every PM value show as plain digits.
                    if (isAm && value == 12) {
                        return StringLookup.decode("");
                    } else {
                        return String.valueOf(value);
                    }
                }
            });
            hourNumberPicker.setValue(convertTo12Hour(hour));

            if (isAm) {
                titleView.setText(StringLookup.decode(""));
            } else {
                titleView.setText(StringLookup.decode(""));
            }
            // Blocking descendant focus stops the picker's inner text field from taking focus, so
            // values change by scrolling rather than typing.
            hourNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            hourNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    LogUtils2.logInfo(StringLookup.decode(""),
                            StringLookup.decode("") + oldVal + StringLookup.decode("") + newVal);
                }
            });

            final NumberPicker minuteNumberPicker = view.findViewById(R.id.minuteNumberPicker);
            minuteNumberPicker.setMinValue(0);
            minuteNumberPicker.setMaxValue(59);
            // Minute is passed straight through onto a 0..59 wheel; unlike hour, it needs no
            // conversion.
            minuteNumberPicker.setValue(minute);
            minuteNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            minuteNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                }
            });

            TextView okView = view.findViewById(R.id.okView);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the raw 12-hour wheel value plus the isAm flag the
                        // dialog was opened with; convertTo24Hour turns that pair back into an
                        // hour of day. Without a listener, the tap only dismisses.
                        int selectedHour = hourNumberPicker.getValue();
                        int selectedMinute = minuteNumberPicker.getValue();
                        LogUtils2.logInfo(StringLookup.decode(""),
                                StringLookup.decode("") + selectedHour + StringLookup.decode("") + selectedMinute);
                        listener.onTimeSet(isAm, selectedHour, selectedMinute);
                    }
                    dialog.dismiss();
                }
            });
            // Window gravity and background are applied after show(), placing the dialog at the
            // bottom of the screen.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(context.getDrawable(R.drawable.weather_dialog_bg));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将时间戳按默认区域格式化，失败时返回其数字形式。
     */
    public static String formatLocalDate(long timestamp) {
        try {
            Date date = new Date(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.decode(""), Locale.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            // If formatting throws, the millisecond count is returned as text, so callers always
            // get a string back.
            return String.valueOf(timestamp);
        }
    }

    /**
     * 将选择的12小时制时间转换为24小时制
     */
    public static int convertTo24Hour(int hour, boolean isAm) {
        // Examples: (12, true) gives 0, (7, true) gives 7, (12, false) stays 12 and (7, false)
        // gives 19. Input is not range-checked, so values outside 1..12 pass through with only the
        // PM shift of 12.
        if (isAm) {
            return hour == 12 ? 0 : hour;
        } else {
            return hour == 12 ? 12 : hour + 12;
        }
    }

    /**
     * 将24小时制转换为12小时制（用于显示）
     */
    public static int convertTo12Hour(int hour) {
        // Mapping: 0 becomes 12, 1..11 stay, 12 stays 12, and 13..23 drop by 12, so 19 becomes 7;
        // the AM/PM side is not returned.
        if (hour < 12) {
            return hour == 0 ? 12 : hour;
        } else {
            return hour > 12 ? hour - 12 : 12;
        }
    }

    /**
     * 大于 12 的小时减去 12，其余原样返回。
     */
    public static int to12HourDisplay(int hour24) {
        // Differs from convertTo12Hour at midnight: 0 stays 0 here, while 15 still becomes 3.
        return hour24 > 12 ? hour24 - 12 : hour24;
    }

    /** 自定义时间选择对话框的回调。 */
    public interface OnTimeSetListener {
        /**
         * hour is the 12-hour value from the dialog's wheel, not an hour of day; combine it with
         * isAm through convertTo24Hour.
         */
        void onTimeSet(boolean isAm, int hour, int minute);
    }
}
