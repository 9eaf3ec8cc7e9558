/*
 * Raises a pre-warning reminder for an alarm in the device's located city. setTypeAndLoad stores
 * the reminder source and starts loadAlarms. loadAlarms looks up the city, then fetches that
 * city's alarm and passes it to sendAlarmReminder. sendAlarmReminder screens the alarm, builds a
 * record, saves the alarm id and passes the record to the inherited handleReminder. onRemind turns
 * a record into a pre-warning notification, and most branches along the way also report a tracking
 * event.
 */
package app.weather.reminder;

import android.text.TextUtils;

import com.global.data.RemindersInfo;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import presenter.PresenterFactory;
import com.android.core.callback.CommonCallback;
import com.android.core.callback.RetrofitCallback;
import com.global.weather.remind.RemindersNotifier;
import weather.api2.WeatherApi;
import app.util.LogUtils2;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import app.weather5.WeatherRepository;
import strings.StringLookup;
import request.RequestError;
import app.events.EventBus2;

public class AlarmReminder extends BaseReminder {

    /**
     * Holder idiom: the nested class is initialized only on its first reference, so the single
     * instance is created lazily, once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final AlarmReminder instance = new AlarmReminder();

    }

    public static AlarmReminder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The private constructor keeps getInstance the only way to get an instance; it sets the
     * inherited tag that prefixes this class's log lines.
     */
    private AlarmReminder() {
        tag = StringLookup.decode("");
    }

    /**
     * The source is stored in a field before loading because the asynchronous callbacks read it
     * later, in sendAlarmReminder; a second call before the first chain finishes overwrites the
     * value the first chain will use.
     */
    public void setTypeAndLoad(int reminderType) {
        this.reminderSource = reminderType;
        loadAlarms();
    }

    void loadAlarms() {

        LogUtils2.logInfo(tag, StringLookup.decode(""));
        ReminderTracker.reportWarningEvent(StringLookup.decode(""));

        // Push permission is checked before any network request, so nothing is fetched while
        // pushes are off; sendAlarmReminder checks it again when the result arrives.
        if (!ReminderPrefs.isPushAllowed()) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWarningEvent(StringLookup.decode(""));
            return;
        }

        ReminderTracker.reportWarningEvent(StringLookup.decode(""));
        // Two chained asynchronous requests: the alarm request needs the cityId, so it starts only
        // inside the city lookup's success handler.
        WeatherRepository.getInstance().queryLocationCity(new CommonCallback<WeatherCityInfo>(PresenterFactory.callbackHost) {
            @Override
            protected void onSuccess(WeatherCityInfo city) {

                // A null city or an empty cityId ends the chain here with a log and a tracker
                // event, and no alarm request is made.
                if (city != null && !TextUtils.isEmpty(city.cityId)) {
                    ReminderTracker.reportWarningEvent(StringLookup.decode(""));

                    // Both values are captured as finals so the inner alarm callback, which
                    // receives only the AlarmInfo, can still attach the id and pass on the name.
                    final String cityId = city.cityId;
                    final String cityName = city.getLanguageEvnCityName();

                    LogUtils2.logInfo(tag, StringLookup.decode("") + cityId);
                    WeatherApi.getInstance().fetchAlarmInfo(new RetrofitCallback<AlarmInfo>(PresenterFactory.callbackHost) {
                        @Override
                        protected void onSuccess(AlarmInfo alarmTitle) {
                            if (alarmTitle != null) {
                                ReminderTracker.reportWarningEvent(StringLookup.decode(""));
                                // The id is written onto the alarm before it is sent on, so the
                                // AlarmInfo later posted on the event bus carries the city it was
                                // requested for.
                                alarmTitle.setCityId(cityId);
                                sendAlarmReminder(alarmTitle, cityName);
                            } else {
                                LogUtils2.logInfo(tag, StringLookup.decode(""));
                                ReminderTracker.reportWarningEvent(StringLookup.decode(""));
                            }
                        }

                        @Override
                        protected void onError(RequestError error) {
                            LogUtils2.logWarn(tag, StringLookup.decode("") + error);
                            ReminderTracker.reportWarningEvent(StringLookup.decode(""));
                        }
                    }, cityId);
                } else {
                    LogUtils2.logInfo(tag, StringLookup.decode(""));
                    ReminderTracker.reportWarningEvent(StringLookup.decode(""));
                }
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logWarn(tag, StringLookup.decode("") + error);
                ReminderTracker.reportWarningEvent(StringLookup.decode(""));
            }
        });
    }

    /**
     * Guard chain: any failed check returns without notifying, and only when all checks pass is
     * the alarm id saved and the record handed off.
     */
    public void sendAlarmReminder(AlarmInfo alarmInfo, String cityName) {
        if (!ReminderPrefs.isPushAllowed()) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            return;
        }

        LogUtils2.logInfo(tag, StringLookup.decode("") + alarmInfo);

        // This null check comes after the log line, so a null alarm is still logged, rendered as
        // "null" by the string concatenation.
        if (alarmInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(cityName)) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWarningEvent(StringLookup.decode(""));
            return;
        }

        final String alarmId = alarmInfo.getAlarmId();
        if (TextUtils.isEmpty(alarmId)) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWarningEvent(StringLookup.decode(""));
            return;
        }

        // Start and end are seconds turned into milliseconds, and 1000L forces long arithmetic.
        // For example, end 5000 gives 5,000,000 ms, and the reminder is skipped once
        // currentTimeMillis reaches that value, including the exact instant.
        long endTime = alarmInfo.getEnd() * 1000L;
        long currentTime = System.currentTimeMillis();
        if (currentTime >= endTime) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWarningEvent(StringLookup.decode(""));
            return;
        }

        String alarmTitle = alarmInfo.getAlarmTitle();
        if (TextUtils.isEmpty(alarmTitle)) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWarningEvent(StringLookup.decode(""));
            return;
        }

        // Only the last sent id is kept, so the same alarm twice in a row is skipped, but the
        // sequence A, B, A sends A again because B overwrote the stored id.
        final String lastAlarmId = ReminderPrefs.getStringPref();
        if (alarmId.equals(lastAlarmId)) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWarningEvent(StringLookup.decode(""));
            return;
        }

        ReminderTracker.reportWarningEvent(StringLookup.decode(""));

        long startTime = alarmInfo.getStart() * 1000L;

        // Start and end are stored in milliseconds, the same unit used by the expiry check above.
        RemindersInfo remindersInfo = new RemindersInfo();
        remindersInfo.reminderType = 7;
        remindersInfo.city = cityName;
        remindersInfo.title = alarmTitle;
        remindersInfo.startTime = startTime;
        remindersInfo.endTime = endTime;
        remindersInfo.describe = alarmInfo.getDescription();
        // The id is saved before the hand-off, so a repeat call with the same alarm is blocked
        // whatever handleReminder then does; showTime is taken after all checks have passed.
        ReminderPrefs.setStringPref(alarmId);
        remindersInfo.showTime = System.currentTimeMillis();

        handleReminder(remindersInfo, reminderSource);

        // Posted only when every check passed and after handleReminder returns; subscribers
        // receive the raw AlarmInfo with its cityId already set.
        EventBus2.getDefault().post(20, alarmInfo);
    }

    @Override
    void onRemind(RemindersInfo remindersInfo) {
        RemindersNotifier.getInstance().notifyPreWarning(remindersInfo);
    }
}
