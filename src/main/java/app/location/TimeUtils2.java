/*
 * Converts an android.text.format.Time to epoch milliseconds, returning -1 for null and, when the
 * first result is negative, clearing the DST flag on the caller's object and converting again.
 */
package app.location;

import android.text.format.Time;

/**
 * 时间工具类
 * 
 */
public final class TimeUtils2 {

    public static long toMillisSafe(Time time, boolean ignoreDst) {
        long timeMillis = -1;
        if (time != null) {
            timeMillis = time.toMillis(ignoreDst);
            //<0 则无效
            if (timeMillis < 0) {
                // 清除夏令时标记后重新计算
                time.isDst = 0;
                // With ignoreDst false, toMillis honours isDst, now 0; a result that is still
                // negative is returned as is.
                timeMillis = time.toMillis(false);
            }
        }
        return timeMillis;
    }

}
