/*
 * Static accessors over two SPUtils2 stores, fetched by name on every call, for the reminder
 * feature's counters, timestamps, floats and one string. It also passes through switches from
 * ReminderSettings and derives an interval from NetWeatherConfig. Getters return a fixed default
 * when a key is absent. ReminderManager reads A and B as the last-shown times for its two due
 * checks and zeroes them in reset. Several timestamp keys are literal strings rather than looked
 * up.
 */
package app.forecast;

import com.global.weather.mvp.model.entity.sp.NetWeatherConfig;

import settings.ReminderSettings;
import strings.StringLookup;
import app.util.SPUtils2;

public final class ReminderPrefs {

    /**
     * Holds the int counters below, and is looked up again on every access rather than cached
     * here.
     */
    private static SPUtils2 getIntStore() {
        return SPUtils2.getInstance(StringLookup.lookup(""));
    }

    /**
     * Despite its name, this store also holds the int, float and string prefs further down.
     */
    private static SPUtils2 getLongStore() {
        return SPUtils2.getInstance(StringLookup.lookup(""));
    }

    /**
     * Defaults to 7 when unset.
     */
    public static int getPrimaryIntPref() {
        return getIntStore().getInt(StringLookup.lookup(""), 7);
    }

    public static void setPrimaryIntPref(int value) {
        getIntStore().putInt(StringLookup.lookup(""), value);
    }

    public static int getSecondaryIntPref() {
        return getIntStore().getInt(StringLookup.lookup(""), 0);
    }

    public static void setSecondaryIntPref(int value) {
        getIntStore().putInt(StringLookup.lookup(""), value);
    }

    public static void setTertiaryIntPref(int value) {
        getIntStore().putInt(StringLookup.lookup(""), value);
    }

    public static int getQuaternaryIntPref() {
        return getIntStore().getInt(StringLookup.lookup(""), 0);
    }

    public static void setQuaternaryIntPref(int value) {
        getIntStore().putInt(StringLookup.lookup(""), value);
    }

    /**
     * Defaults to 20 when unset.
     */
    public static int getLimitIntPref() {
        return getIntStore().getInt(StringLookup.lookup(""), 20);
    }

    public static void setLimitIntPref(int value) {
        getIntStore().putInt(StringLookup.lookup(""), value);
    }

    /**
     * Read by ReminderManager.isChangeReminderDue as a time whose day is compared with today; it
     * is 0 when unset or after reset.
     */
    public static long getLongPrefA() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefA(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    /**
     * Plays the same role for isTemperatureReminderDue.
     */
    public static long getLongPrefB() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefB(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    public static long getLongPrefC() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefC(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    /**
     * Returns an empty string when unset.
     */
    public static String getStringPref() {
        return getLongStore().getString(StringLookup.lookup(""), "");
    }

    public static void setStringPref(String value) {
        getLongStore().putString(StringLookup.lookup(""), value);
    }

    public static long getLongPrefD() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefD(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    public static long getLongPrefE() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefE(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    /** When the main screen last asked for the notification permission (once a day at most). */
    public static long getLastNotifyRequestTime() {
        return getLongStore().getLong("last_notify_request_time", 0);
    }

    public static void setLastNotifyRequestTime(long value) {
        getLongStore().putLong("last_notify_request_time", value);
    }

    /** When a weather reminder was last shown (one a day at most). */
    public static long getLastRemindTime() {
        return getLongStore().getLong("last_remind_time", 0);
    }

    public static void setLastRemindTime(long value) {
        getLongStore().putLong("last_remind_time", value);
    }

    /** When the evening reminder was last shown. */
    public static void setLastPmRemindTime(long value) {
        getLongStore().putLong("last_pm_remind_time", value);
    }

    /** When the forecast reminder was last shown. */
    public static void saveForecastRemindTime(long value) {
        getLongStore().putLong("forecast_remind_time", value);
    }

    /** When the weather-change reminder was last shown. */
    public static void saveChangeRemindTime(long value) {
        getLongStore().putLong("change_remind_time", value);
    }

    /**
     * Read from getLongStore, unlike the int counters at the top.
     */
    public static int getAuxIntPref() {
        return getLongStore().getInt(StringLookup.lookup(""), 0);
    }

    public static void setAuxIntPref(int value) {
        getLongStore().putInt(StringLookup.lookup(""), value);
    }

    public static long getLongPrefF() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefF(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    public static int getAuxIntPrefTwo() {
        return getLongStore().getInt(StringLookup.lookup(""), 0);
    }

    public static long getLongPrefG() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefG(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    /**
     * Returns 0F when unset.
     */
    public static float getFloatPrefA() {
        return getLongStore().getFloat(StringLookup.lookup(""), 0F);
    }

    public static void setFloatPrefA(float value) {
        getLongStore().putFloat(StringLookup.lookup(""), value);
    }

    public static long getLongPrefH() {
        return getLongStore().getLong(StringLookup.lookup(""), 0);
    }

    public static void setLongPrefH(long value) {
        getLongStore().putLong(StringLookup.lookup(""), value);
    }

    public static float getFloatPrefB() {
        return getLongStore().getFloat(StringLookup.lookup(""), 0F);
    }

    public static void setFloatPrefB(float value) {
        getLongStore().putFloat(StringLookup.lookup(""), value);
    }

    /**
     * These three are plain delegations to ReminderSettings; ReminderManager checks
     * isReminderAllowed before either due check.
     */
    public static boolean isReminderAllowed() {
        return ReminderSettings.getRemindDay();
    }

    public static boolean isPushAllowed() {
        return ReminderSettings.getWarnRemind();
    }

    public static boolean isRemindAllowedNow() {
        return ReminderSettings.getWeatherChangeRemind();
    }

    /**
     * The config value is in hours, so 3 gives 3 × 3,600,000 = 10,800,000 ms; multiplying by a
     * long keeps large hour counts from overflowing int.
     */
    public static long getChangeReminderIntervalMillis() {
        final long oneHour = 1000L * 3600;
        return oneHour * NetWeatherConfig.getWeatherChangeReminderInterval();
    }
}
