/*
 * Wraps one private SharedPreferences file as a process-wide singleton with typed getters and
 * setters for weather-app flags. Each call fetches the preferences again through the statically
 * held context, so that context must be set before first use or getPreferences throws. Some writes
 * use commit, which stores synchronously, and others use apply, which stores asynchronously.
 * New-user state comes from three stored values: a register time, a sticky flag that turns false
 * once a day has passed, and the first exit time, which together decide whether the new-user
 * pop-up is flagged.
 */
package weather.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.util.LogUtils2;
import app.util.StringUtils2;

import app.context.AppContextHolder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class SettingsPreferences {

    public static final String TAG = StringUtils2.getSimpleClassName(
            SettingsPreferences.class);
    /**
     * Built eagerly when the class loads, so getInstance needs no lock; the protected constructor
     * lets UnitSettings extend the class.
     */
    private static SettingsPreferences instance = new SettingsPreferences();

    protected SettingsPreferences() {
        super();
    }

    public static SettingsPreferences getInstance() {
        return instance;
    }

    protected Context getContext() {
        new StringBuilder().append("CommonSP sAppContext="
                + AppContextHolder2.context);
        return AppContextHolder2.context;
    }

    protected SharedPreferences getPreferences() {
        // Every subclass, UnitSettings included, reads and writes this same file.
        return getContext().getSharedPreferences("com.android.core.config",
                Context.MODE_PRIVATE);
    }

    public boolean loadBoolean(String key, boolean defaultValue) {

        return getPreferences().getBoolean(key, defaultValue);
    }

    public String loadString(String key, String defaultValue) {

        return getPreferences().getString(key, defaultValue);
    }

    public int getWeatherDataFailedPop() {
        // Returns -1 when the key has never been stored.
        return getPreferences().getInt(
                "get_permission_get_weather_data_failed_pop", -1);
    }

    public void setWeatherDataFailedPop(int pop) {
        getPreferences().edit().putInt(
                "get_permission_get_weather_data_failed_pop", pop)
                .apply();
    }

    public void putBooleanPref(String key, boolean value) {
        // commit writes on the calling thread before it returns; its boolean result is ignored
        // here.
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public void putStringPref(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public void setSecrecyDialogShown(boolean shown) {
        putBooleanPref("key_show_user_secrecy_dialog", shown);
    }

    public void saveWeatherDataFailed(int code, String msg, boolean isClearFlag) {
        // The clear flag wins even when a message is given. Otherwise an empty message stores only
        // the code, so 404 gives "404", and a message is joined to the code with ^$^, so 500 and
        // "timeout" give "500^$^timeout".
        if (isClearFlag) {
            putStringPref("get_weather_data_failed", "");
        } else if (TextUtils.isEmpty(msg)) {
            putStringPref("get_weather_data_failed", String.valueOf(code));
        } else {
            // 以^$^划分
            StringBuilder builder = new StringBuilder();
            builder.append(code);
            builder.append("^$^");
            builder.append(msg);
            putStringPref("get_weather_data_failed", builder.toString());
        }
    }

    public String getWeatherDataFailed() {
        // Empty when nothing was saved or the last save cleared it; a caller splits on ^$^ to get
        // the code and message back.
        String result = loadString("get_weather_data_failed", "");
        LogUtils2.logInfo(TAG, result);
        return result;
    }

    // 内部使用SimpleDateFormat，谨慎使用
    public void setWifiUpgradeTime() {
        Random rand = new Random();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // 间隔12小时检查
        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY)
                + 12);
        String pretime = simpleDateFormat.format(cal.getTime());
        // Stored as text in the fixed yyyy-MM-dd HH:mm:ss pattern, which isWifiUpgradeTimeReached
        // compares as a string.
        putStringPref("allow_wifi_upgrade_time", pretime);
    }

    /**
     * 检查是否已到达下一次检查的时间点
     *
     */
    public boolean isWifiUpgradeTimeReached() {
        boolean checkFlag = true;
        String mExpectCheckTime = loadString("allow_wifi_upgrade_time",
                "");
        // No stored time means no check was ever scheduled, so the time counts as reached.
        if (StringUtils2.isEmpty(mExpectCheckTime)) {
            return true;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String curTime = simpleDateFormat.format(date);

        LogUtils2.logError("下一次检查的时间点:" + mExpectCheckTime + ",当前检查时间点："
                + curTime);
        // Each field is zero-padded to a fixed width, so string order follows time order: a
        // current 09:00:00 on the stored day sorts before a stored 10:00:00 and gives false. An
        // equal time counts as reached.
        if (curTime.compareTo(mExpectCheckTime) < 0) {
            checkFlag = false;
        }

        return checkFlag;
    }

    public void setTrafficTip(boolean flag) {
        putBooleanPref("traffic_tip", flag);
    }

    public boolean isTrafficTip() {
        // Defaults to true, so the tip shows until it is turned off.
        return loadBoolean("traffic_tip", true);
    }

    public void setTrafficTipChecked(boolean isChecked) {
        putBooleanPref("traffic_tip_check", isChecked);
    }

    public boolean checkNewUser() {
        // 1. 判断当前用户是否为新用户。
        boolean isNewUser = isNewUserWithinDay();
        // Every call sends either is_new_user or not_is_new_user to the analytics tracker, so
        // repeated calls add repeated events.
        if (isNewUser) {
            AnalyticsTracker.getInstance().reportAction(AppContextHolder2.context, "is_new_user");
        } else {
            AnalyticsTracker.getInstance().reportAction(AppContextHolder2.context, "not_is_new_user");
        }
        return isNewUser;
    }

    // 判断当前用户是否为新用户。
    private boolean isNewUserWithinDay() {
        boolean isFirstCheckNewUserOld = loadBoolean("is_new_user", true);
        // Once this flag is false, every later call returns at once without reading the register
        // time.
        if (!isFirstCheckNewUserOld) {
            return false;
        }

        // Judge registerTime is out of one day or not
        boolean isNewUser;
        long registerTime = SettingsPreferences.getInstance().getRegisterTime();
        // A zero register time means recordRegisterTime has not stored one yet, so the user counts
        // as new.
        if (registerTime == 0) {
            isNewUser = true;
        } else {
            // One day is 86,400,000 ms, which fits in an int and widens for the long comparison. A
            // user registered 23 hours ago is new; at 25 hours the user is old, and the sticky
            // flag is stored.
            isNewUser = System.currentTimeMillis() - registerTime < 24 * 60 * 60 * 1000;
            // 如果注册时间一天后，以后都是老用户，不用再走该判断逻辑。
            if (!isNewUser) {
                putBooleanPref("is_new_user", false);
            }
        }
        return isNewUser;
    }

    public long getRegisterTime() {
        // A value of 0 means no time was recorded; isNewUserWithinDay and recordRegisterTime both
        // read it that way.
        return getPreferences().getLong("is_new_user_register_time", 0);
    }

    // 记录新用户弹窗是否需要显示
    public void setNewUserShowPop(int pop) {
        getPreferences().edit().putInt("is_new_user_show_pop", pop).apply();
    }

    public long getExitAppTime() {
        return getPreferences().getLong(
                "is_new_user_exit_app_time", 0);
    }

    // 记录用户退出时间
    public void recordNewUserExitApp() {
        // This goes through checkNewUser, so each exit also sends an analytics event. The exit
        // time is written only for a new user and only when none is stored yet, and the pop-up
        // value is then set to 1.
        if (checkNewUser()) {
            if (getExitAppTime() == 0) {
                getPreferences().edit().putLong(
                        "is_new_user_exit_app_time",
                        System.currentTimeMillis()).apply();
                LogUtils2.logInfo(TAG, "设置弹窗11 需要展示");
                setNewUserShowPop(1);
            }
        }
    }

    public void recordRegisterTime() {
        // Writes only when no time is stored, so later calls keep the first recorded time.
        if (getInstance().getRegisterTime() == 0) {
            getPreferences().edit().putLong("is_new_user_register_time",
                    System.currentTimeMillis()).apply();
        }
    }

    public void setShowRefreshDataPop(int pop) {
        getPreferences().edit().putInt(
                "is_new_user_show_refresh_data_pop", pop).apply();
    }

    /** How many times the app has been started, as the location reports send it. */
    public int getAppLaunchCount() {
        return getPreferences().getInt("app_launch_count", 0);
    }

    public int getShowRefreshDataPop() {
        // Defaults to -1 when unset, while the long times above default to 0.
        return getPreferences().getInt(
                "is_new_user_show_refresh_data_pop", -1);
    }
}
