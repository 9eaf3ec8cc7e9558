package app.location;

import java.util.Calendar;

/**
 * 与时间相关的工具类
 */
public final class DateUtils {

    /**
     * 判断指定时间戳是否在同一天
     *
     * @param lastTime 上一个时间，作为参考值
     * @param nowTime  当前时间
     * @return true 在同一天， false 不在同一天
     */
    public static boolean isSameDay(long lastTime, long nowTime) {
        Calendar currentday = Calendar.getInstance();
        Calendar lastday = Calendar.getInstance();
        currentday.setTimeInMillis(lastTime);
        lastday.setTimeInMillis(nowTime);
        return (currentday.get(Calendar.YEAR) == lastday.get(Calendar.YEAR) &&
                currentday.get(Calendar.DAY_OF_YEAR) == lastday.get(Calendar.DAY_OF_YEAR));
    }
}
