/*
 * Reports whether the current hour falls in the day period, and whether a given hour lies near the
 * current one, through a lazily created singleton.
 */
package app.locale;

import android.text.format.Time;

public final class DayNightHelper {
    public enum DayPeriod {
        DAY,
        EVENING,
        NIGHT,
    }

    private static class TimeHelper {
        private static Time currentTime;

        public static int getHour() {
            refreshTime();
            return currentTime.hour;
        }

        /**
         * Hours 8 through 19 are DAY and 20 through 7 are NIGHT; for example, 19 gives DAY and 20
         * gives NIGHT.
         */
        public static DayPeriod getDayPeriod() {
            refreshTime();
            int hour = currentTime.hour;
            if (hour >= 20 || hour < 8) {
                return DayPeriod.NIGHT;
            } else {
                return DayPeriod.DAY;
            }
        }

        private static void refreshTime() {
            currentTime = new Time();
            currentTime.setToNow();
        }
    }

    public boolean isDayTime() {
        return TimeHelper.getDayPeriod().equals(DayPeriod.DAY);
    }

    /**
     * Compares plain hour numbers; for example, time 14 at hour 12 gives a difference of 2 and so
     * true.
     */
    public boolean isWithinHours(int time) {
        return Math.abs(time - TimeHelper.getHour()) <= 2;
    }

    public static DayNightHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final DayNightHelper INSTANCE = new DayNightHelper();
    }

    private DayNightHelper() {
    }
}
