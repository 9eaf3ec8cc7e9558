package com.evbeto.weather.sdk.weather.data;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.locale.StringChecks;

/**
 * A class that includes some utility methods, such as data conversion, date
 * calculation.
 */
public final class DataUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String HH_MM_FORMAT = "HH:mm";

    private static Calendar sCalendar1;
    private static Calendar sCalendar2;

    private DataUtils() {

    }

    /**
     * The path must contain File.separator; otherwise lastIndexOf returns -1 and substring throws.
     * Only the parent directories are created, not the file. Null means the parent was missing and
     * mkdirs failed.
     */
    public static File createFilePath(String path) {
        String parent = path.substring(0, path.lastIndexOf(File.separator));
        File parentDir = new File(parent);
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                return null;
            }
        }
        return new File(path);
    }

    /**
     * The zone is read once, when Holder is first loaded, so later changes to the JVM default zone
     * are not seen here.
     */
    public static TimeZone getDefaultTimeZone(){
        return Holder.INSTANCE;
    }

    /**
     * Returns the version name without a leading "v" and without its last
     * dot-separated part, or an empty string if that is not possible.
     */
    public static String getPackageVersionForServer(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName throws here and the catch turns it into "".
            version = info.versionName.trim().toLowerCase();

            if (version.startsWith("v")) {
                version = version.replaceFirst("v", "");
            }

            // Drops the last dot-separated part, so "V1.2.3" gives "1.2". A version with no dot
            // makes lastIndexOf return -1, and the result is "".
            version = version.subSequence(0, version.lastIndexOf(".")).toString();
        } catch (Exception e) {
            return "";
        }
        return version;
    }

    /**
     * Converts InputStream objects into byte arrays.
     *
     * @param i InputStream object.
     * @return The converted byte array.
     */
    public static byte[] inputStream2ByteArray(InputStream i) {
        // The stream is read in 1024-byte chunks and closed before returning. An IOException
        // returns the bytes read so far. i must not be null, because the NullPointerException from
        // read is not caught.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            int ch;
            byte[] bytes = new byte[1024];
            while ((ch = i.read(bytes)) != -1) {
                o.write(bytes, 0, ch);
            }
        } catch (IOException e) {
            // return what was read so far
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                // ignore
            }

            try {
                if (i != null) {
                    i.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }

        // Closing a ByteArrayOutputStream has no effect, so the bytes can still be read here.
        return o.toByteArray();
    }

    /**
     * Determines whether the two dates belong to one day.
     *
     * @param date1 The first date.
     * @param date2 The second date.
     * @return If true, it belongs to the same day.
     */
    public static synchronized boolean isSameDay(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            // Both calendars are created together, so checking one is enough.
            if (sCalendar1 == null) {
                sCalendar1 = Calendar.getInstance();
                sCalendar2 = Calendar.getInstance();
            }

            sCalendar1.setTime(date1);
            // Setting the zone after the time keeps the instant and recomputes year, month and day
            // in that zone.
            sCalendar1.setTimeZone(getDefaultTimeZone());
            sCalendar2.setTime(date2);
            sCalendar2.setTimeZone(getDefaultTimeZone());

            return (sCalendar1.get(Calendar.YEAR) == sCalendar2.get(Calendar.YEAR))
                    && (sCalendar1.get(Calendar.MONTH) == sCalendar2.get(Calendar.MONTH))
                    && (sCalendar1.get(Calendar.DAY_OF_MONTH) == sCalendar2
                    .get(Calendar.DAY_OF_MONTH));
        }
        return false;
    }

    /**
     * Converts a time (unit: ms) into a string.
     *
     * @param millis Time accurate to milliseconds.
     * @return The time string is in the DEFAULT_FORMAT format.
     */
    public static String millis2DateString(long millis) {
        Date date = new Date(millis);
        return obtainDateFormat(null).format(date);
    }


    /**
     * Obtains the cached format instance of the current thread. Only the
     * default format is supported.
     *
     * @param format Must be empty, otherwise a RuntimeException is thrown.
     * @return A cached format instance.
     */
    public static SimpleDateFormat obtainDateFormat(String format) {
        // Any non-empty format throws. The returned instance is owned by the calling thread and
        // reused by later calls on it, so callers must not change its pattern.
        if (!StringChecks.isEmpty(format)) {
            throw new RuntimeException("Unsupport operation!!!");
        }
        SimpleDateFormat format2 = SimpleDateFormatCache.getFormat();
        // The zone is set again on every call, so a zone change made by a caller does not outlast
        // the next call.
        format2.setTimeZone(Holder.INSTANCE);
        return format2;
    }

    private static class SimpleDateFormatCache {

        /**
         * SimpleDateFormat is not thread-safe, so each thread gets its own instance with
         * DEFAULT_FORMAT.
         */
        private static final ThreadLocal<SimpleDateFormat> THREAD_CACHE
                = new ThreadLocal<SimpleDateFormat>() {

            @Override
            protected synchronized SimpleDateFormat initialValue() {
                return new SimpleDateFormat(DEFAULT_FORMAT);
            }
        };

        /**
         * Date format conversion.
         *
         * @param date The date.
         * @return The resolved date string.
         */
        public static String formatDateSafety(Date date) {
            return getFormat().format(date);
        }

        /**
         * Obtains a SimpleDateFormat object that automatically releases the
         * state. All implementation classes of SimpleDateFormat are thread
         * unsafe classes while this method boasts thread safety implemented by
         * ThreadLocal.
         *
         * @return A SimpleDateFormat object that automatically releases the
         * state.
         */
        private static SimpleDateFormat getFormat() {
            SimpleDateFormat simpleFormat = THREAD_CACHE.get();
            return simpleFormat;
        }

        /**
         * Date parsing.
         *
         * @param text The date string to be parsed.
         * @return The corresponding date.
         * @throws ParseException If the date parsing fails, then exception
         *                        occurs.
         */
        public static Date parseDateSafety(String text) throws ParseException {
            try {
                return getFormat().parse(text);
            } catch (ParseException e) {
                throw e;
            }
        }
    }

    /**
     * 将以秒为单位的时间转换为一个字符串
     *
     * @param seconds 以秒为单位的时间
     * @return 代表该时间的字符串
     */
    public static String second2DateString(long seconds) {
        // Seconds become milliseconds, so 90 gives 90000 ms, which is 00:01:30 after the epoch.
        Date date = new Date(seconds * 1000);
        return obtainDateFormat(null).format(date);
    }

    /**
     * 将以秒为单位的时间转换为一个字符串(HH:mm格式)
     *
     * @param seconds 以秒为单位的时间
     * @return 代表该时间的字符串
     */
    public static String second2DateStringHHmm(long seconds) {
        Date date = new Date(seconds * 1000);
        // A new instance is built on every call and uses the zone current at that moment, not the
        // snapshot in Holder.
        SimpleDateFormat sdf = new SimpleDateFormat(HH_MM_FORMAT);
        return sdf.format(date);
    }

    public static boolean isDataOverdue(Date curTime) {
        // Always false, whatever the argument.
        return false;
    }

    private static final class Holder {
        private static final TimeZone INSTANCE = TimeZone.getDefault();
    }
}
