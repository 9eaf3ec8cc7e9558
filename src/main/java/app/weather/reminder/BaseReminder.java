/*
 * Shared base for weather reminders that decides whether a reminder is shown now or handed to the
 * reminder manager for later. It also wraps a two-step load that fetches the city first and then
 * that city's forecast. Subclasses set tag and reminderSource, build a RemindersInfo, and pass it
 * to handleReminder, which picks a path by trigger type, due checks and source permission. The
 * show path, remindNow, does all tracking and manager updates first and calls the subclass's
 * onRemind last. loadWeather is asynchronous, so callers must continue their work inside the
 * ForecastCallback methods.
 */
package app.weather.reminder;

import android.app.Activity;
import android.os.Process;

import com.android.core.callback.CommonCallback;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.global.data.RemindersInfo;
import com.global.weather.activity.SLKActivity;
import com.global.weather.remind.RemindTriggerManager;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import java.util.Stack;

import auth.AuthorizationChecker;
import app.device.DeviceStateUtils;
import app.forecast.ReminderTracker;
import app.forecast.ReminderUtils;
import app.reminder2.ProcessFlagState;
import app.reminder2.ReminderCallbacks;
import app.reminder2.ReminderHelper;
import app.reminder2.ReminderManager;
import app.util.LogUtils2;
import request.RequestError;
import strings.StringLookup;
import app.weather5.WeatherRepository;
import presenter.PresenterFactory;

/**
 * 抽象基类 BaseReminder
 *
 * 天气提醒的通用逻辑：
 * - 判断提醒是否可以立即展示，不能展示时交给提醒管理器
 * - 展示提醒前的记录与状态更新
 * - 先获取城市、再获取天气数据的加载封装
 *
 * 子类实现 onRemind 完成具体的提醒展示。
 */
public abstract class BaseReminder {

    /**
     * 日志标签，用于标识当前提醒类型
     * 子类应在初始化时设置具体值
     */
    protected String tag = StringLookup.get("");

    /**
     * 天气数据加载回调接口
     *
     * 用于接收城市和天气数据加载过程中的成功与失败事件。
     */
    public interface ForecastCallback {
        /**
         * 城市信息加载成功时的回调
         * @param cityInfo 成功加载的城市信息
         */
        void onCityLoaded(WeatherCityInfo cityInfo);

        /**
         * 城市信息加载失败时的回调
         */
        void onCityFailed();

        /**
         * 天气数据加载成功时的回调
         * @param forecastDataGroup 成功加载的天气数据
         */
        void onForecastLoaded(ForecastDataGroup forecastDataGroup);

        /**
         * 天气数据加载失败时的回调
         */
        void onForecastFailed();
    }

    /**
     * 提醒状态监听器
     */
    protected ReminderCallbacks.ReminderCallback stateListener;

    /**
     * 设置提醒状态监听器
     *
     * @param listener 状态监听器实例
     */
    public void setStateListener(ReminderCallbacks.ReminderCallback listener) {
        this.stateListener = listener;
    }

    /**
     * 抽象方法，需要子类实现
     * 用于触发提醒展示
     */
    abstract void onRemind(RemindersInfo info);

    /**
     * 将要展示的提醒交给提醒管理器处理
     */
    protected void recordReminder(RemindersInfo info) {
        // Runs inside remindNow just before onRemind, so an override here executes ahead of the
        // display.
        ReminderManager.getInstance().removeReminder(info);
    }

    /**
     * 检查提醒源是否允许提示
     */
    protected boolean isSourceEnabled(int source) {
        // handleReminder reaches this check only for types other than 4, and only when the type-2
        // due override did not already decide to show.
        return ReminderHelper.canShowReminder(source);
    }

    /**
     * 检查应用是否处于后台
     * @return 应用是否在后台，true表示不在前台
     */
    protected boolean isAppInBackground() {
        Stack<Activity> stack = RemindTriggerManager.getInstance().getActivityStack();
        SLKActivity slkActivity = null;
        if (!stack.isEmpty()) {
            slkActivity = (SLKActivity) stack.peek();
        }
        // True only when the trigger manager reports itself not enabled and the activity stack
        // gives no top activity; a non-empty stack with a non-null top makes the result false.
        return !RemindTriggerManager.getInstance().isEnabled() && slkActivity == null;
    }

    /**
     * 从磁盘缓存读取进程标记状态 (使用 CacheDiskStaticUtils)
     * @return 缓存不存在时返回 false
     */
    public boolean isRemindEnabled() {
        // The flag object is read from the disk cache under a key from StringLookup; when no entry
        // is found the method returns false.
        ProcessFlagState processFlagState =
                (ProcessFlagState) CacheDiskStaticUtils.getSerializable(StringLookup.get(""));
        if (processFlagState != null) {
            return processFlagState.isActiveInOtherProcess();
        }
        return false;
    }

    /**
     * 根据提醒状态进行相应处理
     * @param reminder 提醒数据
     * @param reminderType 触发来源类型
     */
    public void handleReminder(RemindersInfo reminder, int reminderType) {
        // Priority is set before any branch, so both the show path and the store path receive a
        // prioritized reminder.
        ReminderUtils.applyPriority(reminder);
        LogUtils2.logInfo(
                tag,
                StringLookup.get("")
                        + reminderType
                        + StringLookup.get("")
                        + reminder);

        ReminderTracker.reportAdClickWithPosition(
                reminder, StringLookup.get(""), reminderType);

        // Type 4 is shown only when the app is in the background and no call audio is active;
        // otherwise the failure is recorded and the reminder is neither shown nor stored.
        if (reminderType == 4) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            if (isAppInBackground() && !ReminderHelper.isAudioInCall()) {
                LogUtils2.logInfo(tag, StringLookup.get(""));
                remindNow(reminder, reminderType);
            } else {
                LogUtils2.logInfo(
                        tag, StringLookup.get(""));
                ReminderHelper.recordReminderFailure(
                        StringLookup.get(""), reminderType);
            }
        } else {
            boolean timingDue = ReminderHelper.isTimingRemindDue(reminder);
            // Short-circuit: the change check runs only when the timing check is false, so
            // changeDue is false whenever timingDue is true.
            boolean changeDue = !timingDue && ReminderHelper.isChangeRemindDue(reminder);
            // Example: type 2 with timing not due but change due gives true and shows at once,
            // skipping the source check; type 3 in the same state still goes through
            // isSourceEnabled.
            boolean specialOverride = (reminderType == 2) && (timingDue || changeDue);

            if (specialOverride) {
                LogUtils2.logInfo(
                        tag, StringLookup.get(""));
                remindNow(reminder, reminderType);
            } else {
                boolean canShow = isSourceEnabled(reminderType);
                LogUtils2.logInfo(
                        tag, StringLookup.get("") + canShow);

                if (canShow) {
                    remindNow(reminder, reminderType);
                } else {
                    LogUtils2.logInfo(
                            tag, StringLookup.get(""));
                    // A reminder that cannot be shown now is kept by the manager instead of being
                    // dropped.
                    storeReminder(reminder);
                }
            }
        }
    }

    /**
     * Subclass entry points set this before calling handleReminder; it stays -1 until one of them
     * records a source.
     */
    protected int reminderSource = -1; // 提醒源

    /**
     * 触发提醒展示
     */
    private void remindNow(RemindersInfo reminder, int reminderType) {
        // The input-restricted state is only logged; it does not stop the display.
        boolean mDeviceLocked = DeviceStateUtils.isInputRestricted();
        LogUtils2.logInfo(tag, StringLookup.get("") + mDeviceLocked + StringLookup.get("") + false);

        ReminderTracker.reportAdClickWithPosition(reminder, StringLookup.get(""), reminderType);

        // 判定结果只写入日志，不影响展示
        shouldRemind(reminder);

        // Flags for the current process id are saved as false before the reminder is recorded and
        // shown.
        ReminderManager.getInstance().saveFlags(Process.myPid(), false);
        LogUtils2.logInfo(tag, StringLookup.get(""));
        recordReminder(reminder);
        ReminderHelper.recordReminder(StringLookup.get(""), reminderType);
        // Display comes last, so a subclass's onRemind runs after the tracking and manager updates
        // above have been made.
        onRemind(reminder);
    }

    /**
     * 判断提醒是否允许展示，并记录日志
     */
    private boolean shouldRemind(RemindersInfo reminder) {
        // Types 8, 10, 11 and 12 are allowed without any check. Other types pass if any of the
        // three checks is true; evaluation stops at the first true, so isRemindEnabled reads the
        // disk cache only when the first two are false.
        boolean allow = isNotifiableType(reminder) ?
                (ReminderHelper.isChangeRemindDue(reminder) ||
                        ReminderHelper.shouldShowByCount(reminder) ||
                        isRemindEnabled()) : true;
        LogUtils2.logInfo(tag, StringLookup.get("") + allow);
        return allow;
    }

    /**
     * 提醒类型不是 8、10、11、12 时返回 true
     */
    private boolean isNotifiableType(RemindersInfo reminder) {
        int type = reminder.reminderType;
        return 8 != type && 10 != type && 11 != type && 12 != type;
    }

    /**
     * 未能立即展示时交给提醒管理器保存
     */
    protected void storeReminder(RemindersInfo reminder) {
        // Priority is set here as well because ForecastReminder.onForecastLoaded calls this method
        // directly, without going through handleReminder.
        ReminderUtils.applyPriority(reminder);
        ReminderManager.getInstance().addReminder(reminder);
    }

    /**
     * 加载天气数据（公共方法）
     * 先获取城市信息，再获取该城市的天气数据，支持自定义回调
     */
    protected void loadWeather(ForecastCallback forecastCallback) {
        // The forecast request is issued only from the city success callback, so it uses the city
        // just returned; both callbacks are bound to PresenterFactory.callbackOwner.
        WeatherRepository.getInstance().queryLocationCity(new CommonCallback<WeatherCityInfo>(PresenterFactory.callbackOwner) {
            @Override
            protected void onSuccess(WeatherCityInfo cityInfo) {
                if (forecastCallback != null) {
                    forecastCallback.onCityLoaded(cityInfo);
                }
                // onCityLoaded fires before the forecast query starts, so a callback sees the city
                // event before any forecast event.
                WeatherRepository.getInstance().queryForecast(cityInfo, new CommonCallback<ForecastDataGroup>(PresenterFactory.callbackOwner) {
                    @Override
                    protected void onSuccess(ForecastDataGroup forecastDataGroup) {
                        if (forecastCallback != null) {
                            forecastCallback.onForecastLoaded(forecastDataGroup);
                        }
                    }

                    @Override
                    protected void onError(RequestError error) {
                        // A forecast failure only notifies the callback; no authorization recheck
                        // follows.
                        if (forecastCallback != null) {
                            forecastCallback.onForecastFailed();
                        }
                    }
                });
            }

            @Override
            protected void onError(RequestError error) {
                if (forecastCallback != null) {
                    forecastCallback.onCityFailed();
                }
                // An authorization recheck is triggered on a city failure, after the callback has
                // been notified.
                AuthorizationChecker.recheck();
            }
        });
    }
}
