/*
 * Converts between date strings, timestamps and display text. Most methods build a new
 * SimpleDateFormat per call in the device's default time zone. getGmt8Formatter instead hands out
 * one formatter per thread, fixed to GMT+8, and getWeekdayIndex uses it to parse dates and count
 * weekdays in that zone. The string helpers expect the "yyyy-MM-dd HH:mm:ss" shape and return an
 * empty string when the input doesn't fit.
 */
package app.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ObjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    /**
     * 获取日期字符串
     */
    public static String toDateString(String date) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            // A string that doesn't match the full date-time pattern is logged and leaves d null,
            // so the method returns an empty string; on success only the "yyyy-MM-dd" part is
            // kept.
            d = ft.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) return "";
        ft = new SimpleDateFormat("yyyy-MM-dd");
        return ft.format(d);
    }

    public static String getMonthDay(String date) {
        if (ObjectUtils.isEmpty(date)) return "";
        // Only the text before the first space is used. For example, "YYYY-MM-DD hh:mm:ss" gives
        // "MM/DD", and anything that doesn't split into exactly three parts gives an empty string.
        String dateParts = date.split(" ")[0];
        String[] parts = dateParts.split("-");
        return parts.length == 3 ? (parts[1] + "/" + parts[2]) : "";
    }

    public static String getMonthDayOffset(String date, boolean offset) {
        if (ObjectUtils.isEmpty(date)) return "";
        String dateParts = date.split(" ")[0];
        String[] parts = dateParts.split("-");
        // With offset, the day is parsed as a number and raised by one, which also drops a leading
        // zero: day "05" gives "MM.6", while without offset it stays "MM.05". With fewer than
        // three parts, the array access throws and is caught, and the length check then returns an
        // empty string.
        if (offset) {
            int day = 0;
            try {
                day = Integer.parseInt(parts[2]);
                day++;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parts.length == 3 ? (parts[1] + "." + day) : "";
        } else {
            return parts.length == 3 ? (parts[1] + "." + parts[2]) : "";
        }
    }

    /** 获取上下午符号 */
    public static String getAmPmMarker(Context context) {
        int amPm = Calendar.getInstance().get(Calendar.AM_PM);
        // AM or PM comes from the default calendar, and the language comes from the context's
        // configuration; any language code ending in "zh" gets the Chinese markers.
        boolean isChinese = isChineseLocale(context);
        if (amPm == Calendar.AM) {
            return isChinese ? "上午" : "AM";
        }
        return isChinese ? "下午" : "PM";
    }

    /** 返回 0-6 的星期下标（周日=0） */
    public static int getWeekdayIndex(String dateStr) {
        try {
            // Parses the date and reads the weekday in GMT+8, so the index doesn't shift with the
            // device zone. DAY_OF_WEEK starts at Sunday=1, hence the minus one. Any failure
            // returns 0, the same as Sunday.
            SimpleDateFormat sdf = getGmt8Formatter(null);
            Date date = sdf.parse(dateStr);
            Calendar cal = Calendar.getInstance(GMT8Holder.timeZone);
            cal.setTime(date);
            return cal.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    private static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }

    public static String formatDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
    }

    public static String formatDateDot(long timestamp) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(timestamp));
    }

    public static String formatDateTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }

    public static SimpleDateFormat getGmt8Formatter(String pattern) {
        if (!ObjectUtils.isEmpty(pattern)) {
            // Only the built-in pattern is supported: any non-empty pattern throws, so callers
            // pass null or an empty string.
            throw new RuntimeException("Unsupport operation!!!");
        }

        // The formatter belongs to the calling thread and must not be shared with other threads;
        // the zone is set again on every call, so a zone change made to it doesn't carry over.
        SimpleDateFormat formatter = FormatterHolder.getFormatter();
        formatter.setTimeZone(GMT8Holder.timeZone);

        return formatter;
    }

    private static class FormatterHolder {

        private static final ThreadLocal<SimpleDateFormat> formatter =
                new ThreadLocal<SimpleDateFormat>() {
                    @Override
                    protected synchronized SimpleDateFormat initialValue() {
                        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    }
                };

        private static SimpleDateFormat getFormatter() {
            return formatter.get();
        }
    }

    private static final class GMT8Holder {
        private static final TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
    }

    /**
     * @param secondTime 秒级时间戳
     * @return HH:mm 格式的时间
     */
    public static String formatHourMinute(long secondTime) {
        // The input is in seconds and is scaled to milliseconds, so 90 becomes 90000 ms; the
        // result is shown in the device's default zone.
        Date date = new Date(secondTime * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }
}
