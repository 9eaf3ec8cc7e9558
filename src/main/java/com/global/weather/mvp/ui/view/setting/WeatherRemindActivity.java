/*
 * Runs the reminder settings screen. initView binds four switches to values in ReminderSettings,
 * writes every toggle back, and calls the reminder and notification helpers to start or stop the
 * matching work; it then calls initData to show the stored morning and evening times. Each time
 * lives in ReminderPrefs as a 24-hour hour plus a minute. Tapping a time row opens a picker whose
 * callback saves the new time, redraws that row and asks ReminderManager to reset that reminder.
 * Turning on the daily reminder also prompts for the draw-over-apps permission on Android 10 and
 * above.
 */
package com.global.weather.mvp.ui.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.mvp.ui.view.widget.CustomDialog;
import com.android.core.mvp.ui.view.widget.CustomDialogFactory;
import com.blankj.utilcode.util.PermissionUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.vo.weather.TomorrowWeatherRemindVO;

import app.analytics.AnalyticsTracker;
import views.WeatherRemindView;
import app.forecast.ReminderHelper;
import app.forecast.ReminderPrefs;
import app.helper.NotificationHelper;
import app.weather.notify.WeatherNotifier;
import app.presenter.TomorrowRemindPresenter;
import app.reminder2.ReminderManager;
import settings.ReminderSettings;
import strings.StringLookup;
import app.util.DialogUtils;
import app.util.LogUtils2;

/**
 * 明天天气提醒
 */
public class WeatherRemindActivity extends BaseActivity<TomorrowRemindPresenter> implements WeatherRemindView, View.OnClickListener {
    /**
     * Static log tag used by every log call here, including the ones inside listeners and
     * permission callbacks.
     */
    private static String TAG = StringLookup.lookup("");
    /**
     * Assigned in onCreate and used as the host context for the time picker dialogs.
     */
    private Context mContext;
    private Switch mRemindDaySwitch;
    private Switch mWarnRemindSwitch;
    private Switch mWeatherChangeRemindSwitch;
    private Switch mWeatherNoticeSwitch;
    private RelativeLayout eveningNotifyLayout;
    private RelativeLayout morningNotifyLayout;
    private TextView morningNotifyHour;
    private TextView morningNotifyMinute;
    private TextView eveningNotifyHour;
    private TextView eveningNotifyMinute;

    public WeatherRemindActivity(){
        super(R.layout.app_weather_remind_setting_layout);
    }

    /**
     * 设置提醒
     */
    @Override
    public void showTomorrowRemindSetting(TomorrowWeatherRemindVO display) {

    }

    public void showPreWarningSetting(boolean open) {

    }

    public void showWeatherChangeSetting(boolean open) {

    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initVariable() {
    }

    /**
     * Returns early below Android 10 or when overlay permission is already granted. As a result,
     * the prompt appears only on Q and above, and only while that permission is missing.
     */
    private void goGrantedDrawOverlays(){
        //Android 10 以下的设备直接返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            return;
        }else {
            //Android 10 及以上的设备， 判断是否已经开启了悬浮窗权限
            if (PermissionUtils.isGrantedDrawOverlays()){
                return;
            }
            // The first listener starts the overlay permission request; the second one has an
            // empty body.
            CustomDialog dialog = CustomDialogFactory.createKindlyTipDialog(this,
                    R.string.app_request_system_alert_window_permission,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The result of the request only goes to the log; neither callback
                                // changes a switch or a stored setting.
                                PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        //用户已授予
                                        LogUtils2.logInfo(TAG,StringLookup.lookup(""));
                                    }

                                    @Override
                                    public void onDenied() {
                                        // 用户拒绝了
                                        LogUtils2.logInfo(TAG,StringLookup.lookup(""));
                                    }
                                });
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            dialog.setTitle(R.string.app_request_access_permission);
            DialogUtils.showDialog(dialog);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        int hour1 = ReminderPrefs.getPrimaryIntPref();
        int minute1 = ReminderPrefs.getSecondaryIntPref();
        setReminderDayAmValue(hour1, minute1);
        int hour2 = ReminderPrefs.getLimitIntPref();
        int minute2 = ReminderPrefs.getQuaternaryIntPref();
        setReminderDayPmValue(hour2, minute2);
    }

    /**
     * 设置早上时间
     */
    private void setReminderDayAmValue(int hour,int minute){
        // The stored hour is in 24-hour form; to12HourDisplay converts it to the value shown.
        // Values under 10 get the looked-up prefix in front, and others are appended alone. For
        // example, minute 5 becomes the prefix followed by 5, while minute 30 stays 30.
        StringBuilder sb = new StringBuilder();
        hour = ReminderHelper.to12HourDisplay(hour);
        if (hour < 10) {
            sb.append(StringLookup.lookup(""));
            sb.append(hour);
        } else {
            sb.append(hour);
        }
        morningNotifyHour.setText(sb.toString());

        StringBuilder sb2 = new StringBuilder();
        if (minute < 10) {
            sb2.append(StringLookup.lookup(""));
            sb2.append(minute);
        } else {
            sb2.append(minute);
        }
        morningNotifyMinute.setText(sb2.toString());
    }

    /**
     * 设置晚上时间
     */
    private void setReminderDayPmValue(int hour,int minute){
        // Same formatting as the morning method but writes to the evening TextViews, so a change
        // to one method should also be made to the other.
        StringBuilder sb = new StringBuilder();
        hour = ReminderHelper.to12HourDisplay(hour);
        if (hour < 10) {
            sb.append(StringLookup.lookup(""));
            sb.append(hour);
        } else {
            sb.append(hour);
        }
        eveningNotifyHour.setText(sb.toString());

        StringBuilder sb2 = new StringBuilder();
        if (minute < 10) {
            sb2.append(StringLookup.lookup(""));
            sb2.append(minute);
        } else {
            sb2.append(minute);
        }
        eveningNotifyMinute.setText(sb2.toString());
    }

    public static void startWeatherRemindActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, WeatherRemindActivity.class));
    }

    @Override
    protected void initView() {
        findViewById(R.id.morningNotifyLayout).setOnClickListener(this);
        findViewById(R.id.eveningNotifyLayout).setOnClickListener(this);

        morningNotifyHour = findViewById(R.id.morningNotifyHour);
        morningNotifyMinute = findViewById(R.id.morningNotifyMinute);
        eveningNotifyHour = findViewById(R.id.eveningNotifyHour);
        eveningNotifyMinute = findViewById(R.id.eveningNotifyMinute);

        //获取天气提醒设置
        mRemindDaySwitch = findViewById(R.id.weatherDayCb);
        mWarnRemindSwitch = findViewById(R.id.weatherWarningCb);
        mWeatherChangeRemindSwitch = findViewById(R.id.weatherChangeCb);
        // Each switch is set from ReminderSettings before its listener is attached. Because of
        // this order, the initial setChecked does not fire the listener and start or cancel
        // reminders when the screen opens.
        mRemindDaySwitch.setChecked(ReminderSettings.getRemindDay());
        mRemindDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The choice is saved first in both branches. Turning on refreshes the reminder
                // weather and may show the overlay prompt; turning off removes the main reminders.
                ReminderSettings.setRemindDay(b);
                if (b){
                    ReminderManager.getInstance().refreshWeather();
                    goGrantedDrawOverlays();
                }else{
                    ReminderManager.getInstance().removeMainReminders();
                }
            }
        });
        mWarnRemindSwitch.setChecked(ReminderSettings.getWarnRemind());
        mWarnRemindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only saved; nothing is scheduled or cancelled when this switch changes.
                ReminderSettings.setWarnRemind(b);
            }
        });
        mWeatherChangeRemindSwitch.setChecked(ReminderSettings.getWeatherChangeRemind());
        mWeatherChangeRemindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ReminderSettings.setWeatherChangeRemind(b);
                if (b){
                    // Turning on schedules a refresh, with argument 500L, through the imported
                    // ReminderManager. Turning off uses the fully qualified
                    // app.forecast.ReminderManager, which is a different class with the same
                    // simple name.
                    ReminderManager.getInstance().scheduleRefresh(500L);
                }else{
                    app.forecast.ReminderManager.getInstance().cancelDefault();
                }
            }
        });
        //天气提醒总开关
        mWeatherNoticeSwitch = findViewById(R.id.weatherNotifySwitch);
        mWeatherNoticeSwitch.setChecked(ReminderSettings.getWeatherNotice());
        mWeatherNoticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches act on notice id 201, so that id must stay the same in each. On
                // requests weather and dismisses the notice; off reports an analytics action,
                // cancels the notifier's default work and cancels the notice.
                ReminderSettings.setWeatherNotice(b);
                if (b){
                    WeatherNotifier.getInstance().requestWeather();
                    NotificationHelper.getInstance().dismissNotice(201);
                }else{
                    AnalyticsTracker.getInstance().reportAction(getApplicationContext(), StringLookup.lookup(""));
                    WeatherNotifier.getInstance().cancelDefault();
                    NotificationHelper.getInstance().cancelNotice(201);
                }
            }
        });
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eveningNotifyLayout:
                // 弹出晚上
                int pmHour = ReminderPrefs.getLimitIntPref();
                int pmMinute = ReminderPrefs.getQuaternaryIntPref();
                ReminderHelper.showTimePickerDialog(mContext, false, pmHour, pmMinute,
                        new ReminderHelper.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(boolean isAm, int hour, int minute) {
                        // The picker returns a 12-hour hour plus isAm. It is converted to 24-hour
                        // form before saving, which is the form that initData and to12HourDisplay
                        // expect.
                        final int remindTime = ReminderHelper.convertTo24Hour(hour, isAm);
                        ReminderPrefs.setQuaternaryIntPref(minute);
                        // The minute and hour are saved before the row is redrawn and before
                        // resetEveningShowTime is called, so the new time is already stored when
                        // the reset runs.
                        ReminderPrefs.setLimitIntPref(remindTime);
                        setReminderDayPmValue(remindTime,minute);
                        LogUtils2.logInfo(TAG, StringLookup.lookup("") + remindTime + StringLookup.lookup("") + hour);
                        //重新设置提醒
                        ReminderManager.getInstance().resetEveningShowTime();
                    }
                });
                break;
            case R.id.morningNotifyLayout:
                // 弹出早上
                int amHour = ReminderPrefs.getPrimaryIntPref();
                int amMinute = ReminderPrefs.getSecondaryIntPref();
                ReminderHelper.showTimePickerDialog(mContext, true, amHour, amMinute,
                        new ReminderHelper.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(boolean isAm, int hour, int minute) {
                        // Mirrors the evening branch but writes the secondary and primary prefs,
                        // redraws the morning row and resets the morning time.
                        final int remindTime = ReminderHelper.convertTo24Hour(hour, isAm);
                        ReminderPrefs.setSecondaryIntPref(minute);
                        ReminderPrefs.setPrimaryIntPref(remindTime);
                        setReminderDayAmValue(remindTime,minute);
                        LogUtils2.logInfo(TAG, StringLookup.lookup("") + remindTime + StringLookup.lookup("") + hour);
                        //重新设置提醒
                        ReminderManager.getInstance().resetMorningShowTime();
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so mContext is already set for anything the base
        // onCreate runs.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected TomorrowRemindPresenter createProxy() {
        // The presenter receives this activity as its WeatherRemindView for its callbacks.
        return new TomorrowRemindPresenter(this);
    }
}
