/*
 * Turns timestamps and hours into short display text and day/night checks, reading localized
 * strings from the context in AppContextHolder2. Weekday indices run from 0 for Sunday to 6 for
 * Saturday throughout, and every calendar read uses the device's default time zone.
 */
package app.util;

import android.content.Context;

import com.android.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.context.AppContextHolder2;

public class DayTimeUtils {

    /**
     * 格式化为 月/日
     */
    public static String formatMonthDay(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf;
        try {
            // If the resource lookup or the pattern it returns fails, for instance with a null
            // context or an invalid pattern, the fixed "MM/dd" pattern is used instead.
            sdf = new SimpleDateFormat(
                    AppContextHolder2.context.getString(R.string.core_month_day)
            );
        } catch (Exception e) {
            sdf = new SimpleDateFormat("MM/dd");
        }
        return sdf.format(date);
    }

    /**
     * 获取对应 long 时间戳的星期几（短）
     */
    public static String getWeekdayShort(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1; // 0=Sunday
        return getShortWeekdayName(week);
    }

    /**
     * week: 0=Sunday, ... 6=Saturday
     */
    public static String getShortWeekdayName(int week) {
        Context ctx = AppContextHolder2.context;
        // All seven strings are read on every call. An out-of-range index is clamped, so -3 gives
        // Sunday and 9 gives Saturday.
        String[] names = new String[]{
                ctx.getString(R.string.core_short_sunday),
                ctx.getString(R.string.core_short_monday),
                ctx.getString(R.string.core_short_tuesday),
                ctx.getString(R.string.core_short_wednesday),
                ctx.getString(R.string.core_short_thursday),
                ctx.getString(R.string.core_short_friday),
                ctx.getString(R.string.core_short_saturday)
        };
        if (week < 0) week = 0;
        if (week > 6) week = 6;
        return names[week];
    }

    /**
     * day: 0=Sunday, ... 6=Saturday，其他值返回周日
     */
    public static String getLocalizedShortWeekday(Context ctx, int day) {
        // Unlike getShortWeekdayName, any value outside 0..6 maps to Sunday, so 9 gives Sunday
        // here, not Saturday.
        switch (day) {
            case 0:
                return ctx.getString(R.string.core_short_sunday);
            case 1:
                return ctx.getString(R.string.core_short_monday);
            case 2:
                return ctx.getString(R.string.core_short_tuesday);
            case 3:
                return ctx.getString(R.string.core_short_wednesday);
            case 4:
                return ctx.getString(R.string.core_short_thursday);
            case 5:
                return ctx.getString(R.string.core_short_friday);
            case 6:
                return ctx.getString(R.string.core_short_saturday);
            default:
                return ctx.getString(R.string.core_short_sunday);
        }
    }

    public static boolean isMorning() {
        // Morning is any hour before noon, including hours 0 to 5, which isDaytimeHour treats as
        // night.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
    }

    public static boolean isDaytime() {
        return isDaytimeHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    public static boolean isNight() {
        return !isDaytime();
    }

    public static boolean isNightHour(int hour) {
        return !isDaytimeHour(hour);
    }

    /**
     * 判断是否为白天
     * @param hour 当前时间的小时数（0-23）
     */
    public static boolean isDaytimeHour(final int hour) {
        // Daytime is hours 6 through 17; for example, 5 and 18 both count as night for isNight and
        // isNightHour.
        return hour >= 6 && hour < 18;
    }
}
