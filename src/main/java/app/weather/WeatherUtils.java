/*
 * Helpers for the weather code: reading a whole stream into bytes, the app's version name,
 * comparing calendar days and formatting timestamps. A lazy holder class captures the default time
 * zone on first use, and both day comparison and formatting use it. Date formats are kept per
 * thread, while isSameDay reuses two shared Calendars under the class lock.
 */
package app.weather;

import android.content.Context;

import device.utils.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class WeatherUtils {

    public static TimeZone getDefaultTimeZone() {
        // Read once when the holder class is initialized, so later changes to the system default
        // zone are not picked up.
        return DefaultZoneHolder.zone;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure returns an empty string instead of throwing.
            return "";
        }
    }

    /**
     * Copies in 1024-byte chunks until end of stream, then closes the stream. A read error ends
     * the copy and is rethrown as an unchecked exception, so no partial body is returned.
     */
    public static byte[] readAllBytes(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int len;
            while ((len = is.read(buffer)) != -1)
                baos.write(buffer, 0, len);

        } catch (IOException e) {
            // A partial body is not returned.
            throw new RuntimeException(e);
        } finally {
            try {
                baos.close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
        }

        // An empty stream gives an empty array.
        return baos.toByteArray();
    }


    /**
     * These are created on the first isSameDay call and then reused, and they are only touched
     * while holding the class lock.
     */
    private static Calendar firstCalendar = null;
    private static Calendar secondCalendar = null;

    public static synchronized boolean isSameDay(Date first, Date second) {
        // A null date on either side never counts as the same day.
        if (first == null || second == null) return false;

        if (firstCalendar == null) {
            firstCalendar = Calendar.getInstance();
            secondCalendar = Calendar.getInstance();
        }
        firstCalendar.setTime(first);
        // Both calendars use the captured zone, so the dates are compared as local dates there.
        // For example, 23:30 and 00:30 the next day give false.
        firstCalendar.setTimeZone(getDefaultTimeZone());
        secondCalendar.setTime(second);
        secondCalendar.setTimeZone(getDefaultTimeZone());

        boolean result = firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH)
                &&  firstCalendar.get(Calendar.DAY_OF_MONTH) == secondCalendar.get(Calendar.DAY_OF_MONTH);
        return result;
    }

    public static String formatTime(long second) {
        // Date takes milliseconds, so the argument is read as epoch millis. For example, 0 prints
        // the epoch in the captured zone as yyyy-MM-dd HH:mm:ss.
        Date date = new Date(second);
        return getDateFormat(null).format(date);
    }

    public static SimpleDateFormat getDateFormat(String dateFormat) {
        // Only the built-in pattern is supported, and any non-empty pattern throws.
        if (!StringUtils2.isEmpty(dateFormat))
            throw new RuntimeException("Unsupport operation!!!");
        SimpleDateFormat sdf = ThreadLocalDateFormat.getFormat();
        // The zone is set on every call because all callers on a thread share that thread's
        // instance.
        sdf.setTimeZone(getDefaultTimeZone());
        return sdf;
    }

    private static class ThreadLocalDateFormat {
        private final static ThreadLocal<SimpleDateFormat> formatter = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected synchronized SimpleDateFormat initialValue() {
                // Each thread gets its own instance because SimpleDateFormat keeps mutable state
                // while it formats.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        };

        private static SimpleDateFormat getFormat() {
            return formatter.get();
        }
    }

    private static final class DefaultZoneHolder {
        private static final TimeZone zone = TimeZone.getDefault();

    }
}
