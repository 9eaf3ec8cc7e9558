/*
 * Keeps one reminder per reminder type and decides which one to show, either at once or after
 * fetching fresh weather. Reminders live in a map keyed by type, which is written to the disk
 * cache on each add, remove or clear. A refresh runs from scheduleRefresh or handleIntent through
 * fetchWeather to WeatherCallback and ForecastCallback, which call back into updateCachedForecast,
 * handlePendingActionWithData or showCityWeather. pendingAction, pendingIntent, currentRequestCode
 * and hasPendingRefresh carry state across those asynchronous steps. Whatever request code is in
 * force when a result arrives is the one passed to the reminders.
 */
package app.reminder2;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.android.appframework.AppInitializer;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.global.data.RemindersInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.device.DeviceStateUtils;
import app.forecast.ReminderTracker;
import app.forecast.ReminderUtils;
import app.util.LogUtils2;
import app.weather.reminder.AlarmReminder;
import app.weather.reminder.DailyForecastReminder;
import app.weather.reminder.ForecastReminder;
import app.weather.reminder.GroupReminder;
import app.weather.reminder.IntentReminder;
import app.weather.reminder.SilentReminder;
import app.weather.reminder.ThrottledReminder;
import app.weather.reminder.WeatherReminder;

import weather.settings.SettingsPreferences;
import strings.StringLookup;
import app.weather5.WeatherRepository;
import presenter.PresenterFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderManager extends ReminderCallbacks {

    private static final String TAG = StringLookup.lookup("");
    /**
     * Keyed by reminderType, so a type holds at most one reminder, and adding another reminder of
     * the same type replaces the first.
     */
    private final Map<Integer, RemindersInfo> reminders;
    private static final String REMINDERS_CACHE_KEY = StringLookup.lookup("");
    private static final boolean DISABLED = false;
    /*需要更新天气重新处理的行为*/
    String pendingAction;
    /**
     * City index passed to the reminder handlers. It is -1 until showReminder sets it, and
     * handleIntent resets it to -1.
     */
    private int currentRequestCode = -1;
    /**
     * Set when the forecast was empty, failed, or the city lookup failed. A later message with
     * what 5 then replays pendingAction without data.
     */
    boolean hasPendingRefresh = false;
    /**
     * Time of the last scheduled refresh, which onReceive uses to drop resume messages arriving
     * within 2000 ms.
     */
    private long lastRefreshTime = 0;
    /**
     * Intent waiting for weather data; while it is non-null, handleIntent ignores new intents.
     */
    private Intent pendingIntent = null;

    /**
     * Returns true at most once until the refresh-pop preference is set back to -1. It needs that
     * preference at -1, a stored exit time, and more than 3600000 ms since exit. Example: exit at
     * 1,000,000 and now 4,700,000 gives 3,700,000 ms, so it sets the preference to 1 and returns
     * true; the next call sees 1 and returns false.
     */
    private boolean checkRefreshTimeout() {
        boolean needCheck = SettingsPreferences.getInstance().getShowRefreshDataPop() == -1;
        long exitAppTime = SettingsPreferences.getInstance().getExitAppTime();
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + needCheck);
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + (System.currentTimeMillis() - exitAppTime));
        if (needCheck && exitAppTime != 0 && System.currentTimeMillis() - exitAppTime > 3600000) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            SettingsPreferences.getInstance().setShowRefreshDataPop(1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the pending-refresh flag before starting the asynchronous chain; WeatherCallback or
     * ForecastCallback set it again if the data cannot be used.
     */
    private void fetchWeather(boolean forceRefresh) {
        hasPendingRefresh = false;
        ReminderTracker.reportByAction(StringLookup.lookup(""), pendingAction);
        WeatherRepository.getInstance().queryLocationCity(new WeatherCallback(this, PresenterFactory.defaultProxy, forceRefresh));
    }

    /**
     * Fallback when no usable forecast arrived. It marks a pending refresh so the next resume
     * message replays the action, and asks the repository to update this city's weather.
     */
    final void showCityWeather(WeatherCityInfo mWeatherInfo) {
        hasPendingRefresh = true;
        ReminderTracker.reportEvent(StringLookup.lookup(""));
        LogUtils2.logVerbose(StringLookup.lookup(""));
        WeatherRepository.getInstance().updateWeather(mWeatherInfo);
    }

    /**
     * Replays pendingAction without forecast data by comparing it against three looked-up action
     * names; an action matching none of them is dropped. Action and intent are cleared only when
     * an action was set, so an empty action leaves pendingIntent as it was.
     */
    private void handlePendingAction() {
        hasPendingRefresh = false;
        ReminderTracker.reportPendingAction(StringLookup.lookup(""), pendingAction);
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + pendingAction);
        if (!TextUtils.isEmpty(pendingAction)) {
            String action = pendingAction;
            if (action.equals(StringLookup.lookup(""))) {
                ForecastReminder.getInstance().onResume(currentRequestCode);
            } else if (action.equals(StringLookup.lookup(""))) {
                ThrottledReminder.getInstance().setTypeAndRefresh(currentRequestCode);
            } else if (action.equals(StringLookup.lookup(""))) {
                IntentReminder.getInstance().onNewIntent(pendingIntent, currentRequestCode);
            }
            pendingIntent = null;
            pendingAction = "";
        }
    }

    /**
     * Clears the in-memory and cached reminders, resets the forecast-package manager of the same
     * simple name, then refreshes after 500 ms.
     */
    private void resetAndRefresh() {
        clearReminders();
        app.forecast.ReminderManager.getInstance().reset();
        scheduleRefresh(500);
    }

    /**
     * Uses the same action dispatch as handlePendingAction but passes the forecast along. A null
     * group returns before the pending flag is cleared, so the pending state survives.
     */
    final void handlePendingActionWithData(ForecastDataGroup forecastDataGroup) {
        if (forecastDataGroup == null) return;
        hasPendingRefresh = false;
        ReminderTracker.reportPendingAction(StringLookup.lookup(""), pendingAction);
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + pendingAction);
        if (!TextUtils.isEmpty(pendingAction)) {
            String action = pendingAction;
            if (action.equals(StringLookup.lookup(""))) {
                ForecastReminder.getInstance().handleForecast(forecastDataGroup, currentRequestCode);
            } else if (action.equals(StringLookup.lookup(""))) {
                ThrottledReminder.getInstance().applyGroup(forecastDataGroup, currentRequestCode);
            } else if (action.equals(StringLookup.lookup(""))) {
                IntentReminder.getInstance().handleForecastWithIntent(forecastDataGroup, pendingIntent, currentRequestCode);
            }
            pendingIntent = null;
            pendingAction = "";
        }
    }

    /**
     * Routes a reminder to its handler by type. Types 4, 5 and 6 share GroupReminder, and 10 and
     * 11 share SilentReminder. Type 8 and any type outside 1 to 12 match no case and are ignored.
     */
    private void dispatchByType(RemindersInfo reminder, int cityIndex) {
        switch (reminder.reminderType) {
            case 1:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                ForecastReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
            case 2:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                ThrottledReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
            case 3:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                IntentReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
            case 4:
            case 5:
            case 6:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                GroupReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
            case 7:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                AlarmReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
            case 9:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                WeatherReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
            case 10:
            case 11:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                SilentReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
            case 12:
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                DailyForecastReminder.getInstance().handleReminder(reminder, cityIndex);
                break;
        }
    }

    /**
     * Snapshots the values while holding the map's monitor, so the finder methods loop over a list
     * of their own.
     */
    private List<RemindersInfo> copyReminders() {
        List<RemindersInfo> remindersCopy = new ArrayList<>();
        synchronized (reminders) {
            for (Map.Entry<Integer, RemindersInfo> entry : reminders.entrySet()) {
                remindersCopy.add(entry.getValue());
            }
            return remindersCopy;
        }
    }

    /**
     * Shows the chosen reminder if one is found. Otherwise it falls back in order to: the daily
     * forecast while ReminderHelper reports an active state, then the change reminder, then the
     * temperature reminder, and finally hands the callback and city index to WeatherReminder. Each
     * branch reports the input-restricted state read at the start.
     */
    private void showNextReminder(ReminderCallback callback) {
        RemindersInfo reminder = findReminderToShow();
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + reminder);
        boolean result = DeviceStateUtils.isInputRestricted();
        if (reminder != null) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            dispatchReminder(reminder);
            ReminderTracker.reportSwitchState(result, currentRequestCode, StringLookup.lookup(""));
        } else {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            ReminderTracker.reportSwitchState(result, currentRequestCode, StringLookup.lookup(""));
            if (ReminderHelper.isStateActive()) {
                DailyForecastReminder.getInstance().setTypeAndLoad(currentRequestCode);
                SettingsPreferences.getInstance().setWeatherDataFailedPop(-1);
                ReminderTracker.reportSwitchState(result, currentRequestCode, StringLookup.lookup(""));
                return;
            }
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            boolean needUserSettingReminder = app.forecast.ReminderManager.getInstance().isChangeReminderDue();
            if (needUserSettingReminder) {
                ReminderTracker.reportTimedEvent(StringLookup.lookup(""));
                // Storing the action lets handlePendingAction or handlePendingActionWithData
                // replay it after a weather refresh.
                pendingAction = StringLookup.lookup("");
                ForecastReminder.getInstance().onResume(currentRequestCode);
                ReminderTracker.reportSwitchState(result, currentRequestCode, StringLookup.lookup(""));
                return;
            }

            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            boolean needForecastReminder = app.forecast.ReminderManager.getInstance().isTemperatureReminderDue();
            if (needForecastReminder) {
                ReminderTracker.reportSimpleEvent(StringLookup.lookup(""));
                pendingAction = StringLookup.lookup("");
                ThrottledReminder.getInstance().setTypeAndRefresh(currentRequestCode);
                ReminderTracker.reportSwitchState(result, currentRequestCode, StringLookup.lookup(""));
                return;
            }
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            ReminderTracker.reportSwitchState(result, currentRequestCode, StringLookup.lookup(""));
            WeatherReminder.getInstance().setStateListener(callback);
            WeatherReminder.getInstance().setCityIndex(currentRequestCode);
        }
    }

    /**
     * Treats a group as empty when it is null, when day 0 is null, or when asking for day 0
     * throws; any exception is swallowed here.
     */
    final boolean isGroupEmpty(ForecastDataGroup forecastDataGroup) {
        if (forecastDataGroup == null) return true;
        try {
            ForecastData today = forecastDataGroup.getWeatherByDay(0);
            if (today != null) return false;
        } catch (Exception ignored) {

        }
        return true;
    }

    private void dispatchReminder(RemindersInfo reminder) {
        int cityIndex = currentRequestCode;
        dispatchByType(reminder, cityIndex);
    }

    /**
     * Runs on forced refreshes. IntentReminder and GroupReminder always get the new forecast,
     * while the change and temperature reminders get it only when the forecast-package manager
     * says they are due.
     */
    final void updateCachedForecast(ForecastDataGroup forecastDataGroup) {

        IntentReminder.getInstance().onForecastLoaded(forecastDataGroup);
        GroupReminder.getInstance().addReminders(forecastDataGroup);
        if (app.forecast.ReminderManager.getInstance().isChangeReminderDue()) {
            ForecastReminder.getInstance().onForecastLoaded(forecastDataGroup);
        }
        if (app.forecast.ReminderManager.getInstance().isTemperatureReminderDue()) {
            ThrottledReminder.getInstance().showReminder(forecastDataGroup);
        }
    }

    /**
     * Returns the DISABLED constant, which is false as declared, so the guards calling it pass
     * through.
     */
    private static boolean isDisabled() {
        return DISABLED;
    }

    /**
     * The single instance is created on the first getInstance call, and class initialization makes
     * that creation happen once.
     */
    private static class InstanceHolder {
        private static final ReminderManager INSTANCE = new ReminderManager();
    }

    public static ReminderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ReminderManager() {
        reminders = new HashMap<>();
    }

    /**
     * Priority order: a reminder whose timed reminder is due, then one whose change reminder is
     * due, then the priority-sorted scan. An empty map gives null.
     */
    private RemindersInfo findReminderToShow() {
        RemindersInfo reminder = findActiveReminder();
        if (reminder != null) return reminder;
        reminder = findSecondaryReminder();
        if (reminder != null) {
            return reminder;
        }
        if (reminders.isEmpty()) {
            return null;
        }
        return findNextReminder();
    }

    private RemindersInfo findActiveReminder() {
        for (RemindersInfo r : copyReminders()) {
            if (ReminderHelper.isTimingRemindDue(r)) {
                return r;
            }
        }
        return null;
    }

    private RemindersInfo findSecondaryReminder() {
        for (RemindersInfo r : copyReminders()) {
            if (ReminderHelper.isChangeRemindDue(r)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Walks reminders in sortByPriority order and returns the first that qualifies: type 1 only if
     * the change reminder is due, type 2 only if the temperature reminder is due, type 3 once its
     * showTime has passed, and any other type at once. Example: types 1, 3 and 7, with change not
     * due and the type 3 showTime in the future, return the type 7 reminder; types 1 and 2 with
     * neither due return null.
     */
    private RemindersInfo findNextReminder() {
        List<RemindersInfo> remindersCopy = copyReminders();
        if (remindersCopy.isEmpty()) {
            return null;
        }
        LogUtils2.logVerbose(StringLookup.lookup(""));
        ReminderUtils.sortByPriority(remindersCopy);
        for (RemindersInfo info : remindersCopy) {
            int type = info.reminderType;
            if (type == 1) {
                boolean needUserSettingReminder = app.forecast.ReminderManager.getInstance().isChangeReminderDue();
                if (needUserSettingReminder) {
                    return info;
                }
            } else if (type == 2) {
                boolean needForecastReminder = app.forecast.ReminderManager.getInstance().isTemperatureReminderDue();
                if (needForecastReminder) {
                    return info;
                }
            } else if (type == 3 &&
                    info.showTime > System.currentTimeMillis()) {
                continue;
            } else {
                return info;
            }
        }

        return null;
    }

    private void fetchWeatherForced() {
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        fetchWeather(true);
    }

    /**
     * Entry point for an incoming intent. The last path segment of its data URI becomes
     * pendingAction and a non-forced fetch starts, so a usable forecast replays that action with
     * the intent. An intent without data is dropped, and pendingAction keeps its old value.
     */
    public void handleIntent(Intent intent) {
        if (isDisabled())
            return;
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        // Only one intent is handled at a time; pendingIntent is cleared by the action replay or
        // when the intent has no data.
        if (pendingIntent != null) return;
        currentRequestCode = -1;
        pendingIntent = intent;
        Uri dataUri = pendingIntent.getData();
        if (dataUri != null) {
            pendingAction = dataUri.getLastPathSegment();
            fetchWeather(false);
        } else {
            pendingIntent = null;
        }
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + pendingAction);
    }

    /**
     * Writes a timestamped ProcessFlagState to the disk cache, storing flags in its pid field and
     * foreground in enabled.
     */
    public void saveFlags(int flags, boolean foreground) {
        ProcessFlagState state = new ProcessFlagState();
        state.pid = flags;
        state.enabled = foreground;
        state.timestamp = System.currentTimeMillis();
        CacheDiskStaticUtils.put(StringLookup.lookup(""), state);
    }

    /**
     * Collects the type 1 and type 2 reminders first and removes them after the loop, because
     * removing while iterating values() would throw ConcurrentModificationException. Since the map
     * is keyed by type, there is at most one of each.
     */
    public void removeMainReminders() {
        RemindersInfo mainSecondary = null;
        RemindersInfo mainReminder = null;
        for (RemindersInfo reminder : reminders.values()) {
            if (reminder.reminderType == 1) {
                mainReminder = reminder;
            } else if (reminder.reminderType == 2) {
                mainSecondary = reminder;
            }
        }
        if (mainReminder != null) {
            removeReminder(mainReminder);
        }
        if (mainSecondary != null) {
            removeReminder(mainSecondary);
        }
    }

    /**
     * Bus handler run on the main thread. A message with what 5 replays a pending action and
     * schedules a throttled refresh, what 10 resets everything, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Message message) {
        if (isDisabled())
            return;
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        switch (message.what) {
            case 5: {
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                LogUtils2.logInfo(TAG, StringLookup.lookup("") + SettingsPreferences.getInstance().checkNewUser());
                // For users flagged by checkNewUser, the first resume more than an hour after exit
                // returns here, before the pending replay and the refresh.
                if (SettingsPreferences.getInstance().checkNewUser()) {
                    boolean needRefresh = checkRefreshTimeout();
                    if (needRefresh) {
                        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                        return;
                    }
                }
                if (hasPendingRefresh) {
                    handlePendingAction();
                }
                // The pending replay above still runs, but the refresh is skipped if the last one
                // was scheduled under 2000 ms ago. For example, last at 10,000 and now 11,500
                // gives 1,500, so it returns.
                if (System.currentTimeMillis() - lastRefreshTime < 2000) {
                    return;
                }
                String fail = SettingsPreferences.getInstance().getWeatherDataFailed();
                // A stored failure sets the failed-pop flag to 1, and the stored failure is
                // overwritten with -1 and an empty string before refreshing.
                if (!TextUtils.isEmpty(fail)) {
                    LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                    SettingsPreferences.getInstance().setWeatherDataFailedPop(1);
                    SettingsPreferences.getInstance().saveWeatherDataFailed(-1, "", true);
                }
                scheduleRefresh(500);
                lastRefreshTime = System.currentTimeMillis();
                break;
            }
            case 10: {
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                resetAndRefresh();
                break;
            }
        }
    }

    /**
     * Removes by type key, so whichever reminder holds that type is removed even if it is a
     * different object. The cache is rewritten only when the key was present, and null input is
     * ignored.
     */
    public void removeReminder(RemindersInfo reminder) {
        if (reminder == null)
            return;
        int reminderType = reminder.reminderType;
        if (reminders.containsKey(reminderType)) {
            reminders.remove(reminderType);
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + reminder);
            // HashMap is Serializable, so the whole map is stored under one cache key.
            CacheDiskStaticUtils.put(REMINDERS_CACHE_KEY, (Serializable) reminders);
        }
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + reminders.size());
        for (RemindersInfo remindersInfo : reminders.values()) {
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + remindersInfo);
        }
    }

    public void refreshWeather() {
        fetchWeather(true);
    }

    /**
     * Sets the type 1 reminder's showTime in memory only; the cache is rewritten on the next add,
     * remove or clear.
     */
    public void resetMorningShowTime() {
        for (RemindersInfo info : reminders.values()) {
            if (info.reminderType == 1) {
                info.showTime = app.forecast.ReminderHelper.getMorningShowTime();
                break;
            }
        }
    }

    /**
     * Does the same for the type 2 reminder, using the evening show time.
     */
    public void resetEveningShowTime() {
        for (RemindersInfo info : reminders.values()) {
            if (info.reminderType == 2) {
                info.showTime = app.forecast.ReminderHelper.getEveningShowTime();
                break;
            }
        }
    }

    /**
     * Stores the city index that later dispatches and replays read, then picks a reminder.
     */
    public void showReminder(int cityIndex, ReminderCallback callback) {
        if (isDisabled())
            return;
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        currentRequestCode = cityIndex;
        showNextReminder(callback);
    }

    /**
     * Replaces any reminder of the same type and persists the whole map; null is ignored.
     */
    public void addReminder(RemindersInfo reminder) {
        if (reminder == null)
            return;
        int reminderType = reminder.reminderType;
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + reminder);
        reminders.put(reminderType, reminder);
        CacheDiskStaticUtils.put(REMINDERS_CACHE_KEY, (Serializable) reminders);
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + reminders.size());
        for (RemindersInfo remindersInfo : reminders.values()) {
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + remindersInfo);
        }
    }

    /**
     * Writes the empty map to the same cache key, so the cache matches memory.
     */
    public void clearReminders() {
        LogUtils2.logVerbose(StringLookup.lookup(""));
        reminders.clear();
        CacheDiskStaticUtils.put(REMINDERS_CACHE_KEY, (Serializable) reminders);
    }

    /**
     * The delay is in milliseconds. The posted fetch is forced, so its forecast goes to
     * updateCachedForecast.
     */
    public void scheduleRefresh(long delay) {
        if (isDisabled())
            return;
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        AppInitializer.postToMainDelayed(this::fetchWeatherForced, delay);
    }
}
