/*
 * Runs as a foreground service that refreshes stored weather and the weather notification on
 * request. From Android 8 on, onCreate creates a silent channel and builder and tries to go
 * foreground; onStartCommand retries while isForeground is false, so the two share that flag and
 * the builder. onHandleIntent first makes sure SdkBootstrap.init has run, then dispatches on the
 * app_alarm_service_type extra, and logs and ignores unknown or missing actions.
 */
package com.android.appframework.mvp.other.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.Nullable;

import com.android.appframework.BaseApplication;
import com.global.providers.weather.adapter.IntentServiceAdapter;
import com.android.core.callback.CommonCallback;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.helper.NotificationHelper;
import app.weather4.CityWeatherManager;
import request.RequestError;
import app.weather.notify.WeatherNotifier;
import presenter.PresenterFactory;
import app.weather5.WeatherRepository;
import sdk.bootstrap.SdkBootstrap;
import app.util.LogUtils2;

import java.util.ArrayList;

/**
 * 基于前台服务，检查app中的闹钟，天气预警
 */
public class AppAlarmService extends IntentServiceAdapter {
    /**
     * Stays null below Android 8, which makes every startForegroundNotification call return false
     * there.
     */
    private Notification.Builder notificationBuilder;
    private boolean isForeground = false;

    public AppAlarmService() {
        super("AppAlarmServiceDebug");
    }

    private void checkAlarm(Intent intent) {
        LogUtils2.logInfo("AppAlarmServiceDebug", "收到检查提醒服务" + intent);
        // A null or empty list returns at once; otherwise each city gets one updateWeather call.
        // Errors are ignored, and the intent is only logged.
        CityWeatherManager.getInstance().getCityList(new CommonCallback<ArrayList<WeatherCityInfo>>(PresenterFactory.defaultView) {
            @Override
            protected void onSuccess(ArrayList<WeatherCityInfo> arrayList) {
                if (ObjectUtils.isEmpty(arrayList)) {
                    return;
                }
                for (WeatherCityInfo city : arrayList) {
                    LogUtils2.logVerbose("线上查询2");
                    WeatherRepository.getInstance().updateWeather(city);
                }
            }

            @Override
            protected void onError(RequestError requestError) {
            }
        });
    }

    /**
     * Returns whether startForeground succeeded; a null builder or any exception, including one
     * from startForeground, gives false and leaves the service in the background.
     */
    private boolean startForegroundNotification(Context context, Service service, Notification.Builder builder) {
        if (builder == null) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.putExtra("come_from", "NotificationService");
            intent.setComponent(new ComponentName(context, WeatherMainActivity.class));
            // From API 31 (above R) a PendingIntent must state its mutability, hence FLAG_MUTABLE
            // there; FLAG_UPDATE_CURRENT lets a repeat call with request code 10000 replace the
            // extras of the existing PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 10000, intent, Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // FLAG_ONGOING_EVENT keeps the user from clearing the notification while the service
            // is in the foreground.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            service.startForeground(10000, notification);
            return true;
        } catch (Exception unused) {
            return false;
        }

    }

    @Override
    public void onCreate() {
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel id and name are both the simple class name; creating a channel again
                // with an existing id leaves its sound, vibration and importance unchanged, so
                // edits here reach only devices that have not created it yet.
                NotificationChannel notificationChannel = new NotificationChannel(AppAlarmService.class.getSimpleName(), AppAlarmService.class.getSimpleName(), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.TRANSPARENT);
                notificationChannel.setShowBadge(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setVibrationPattern(null);
                notificationChannel.enableVibration(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                notificationBuilder = new Notification.Builder(this, AppAlarmService.class.getSimpleName());
                notificationBuilder.setSmallIcon(getSmallIcon(R.drawable.app_launch_icon));
            }
        }
        isForeground = startForegroundNotification(this, this, notificationBuilder);
        LogUtils2.logInfo("AppAlarmServiceDebug", "onCreate isStartForeground =" + isForeground);
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Passing true removes the notification along with the foreground state; the
                // version check mirrors onCreate, which builds a notification only from Android 8.
                stopForeground(true);
                LogUtils2.logInfo("AppAlarmServiceDebug", "onDestroy stopForeground");
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (ObjectUtils.isEmpty(intent)) {
            LogUtils2.logNoticeTagged("AppAlarmServiceDebug", "intent is null");
            return;
        }
        // The same check runs in onStartCommand after super.onStartCommand; repeating it here
        // makes sure init has been called before the actions below.
        if (!SdkBootstrap.isInitialized()) {
            SdkBootstrap.init(BaseApplication.getAppContext());
        }
        // A missing extra gives null, which matches none of the actions and falls through to the
        // log at the end.
        String action = intent.getStringExtra("app_alarm_service_type");
        LogUtils2.logInfo("AppAlarmServiceDebug", "AppAlarmService onHandleIntent action =" + action);
        if ("checkAlarmService".equals(action)) {
            checkAlarm(intent);
            // These steps run as soon as checkAlarm returns; nothing here waits for the per-city
            // updates requested in its callback.
            NotificationHelper.getInstance().dismissNotice(202);
            WeatherNotifier.getInstance().refresh();
            return;
        }
        if ("startAlarmService".equals(action)) {
            handleStartAlarm(intent);
            return;
        }
        if ("tomorrowWeatherAlarmService".equals(action)) {
            LogUtils2.logNoticeTagged("AppAlarmServiceDebug", action + ",sendTomorrowWeatherNotification");
            NotificationHelper.getInstance().dismissNotice(200);
            WeatherNotifier.getInstance().refresh();
            return;
        }
        LogUtils2.logNoticeTagged("AppAlarmServiceDebug", action + (",没有找到匹配的服务接收器，忽略请求"));
    }

    private void handleStartAlarm(Intent intent) {

    }


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // super.onStartCommand supplies the return value; the retry below covers the case where
        // the foreground attempt in onCreate returned false.
        int returnVal = super.onStartCommand(intent, flags, startId);
        LogUtils2.logInfo("AppAlarmServiceDebug", "onStartCommand isStartForeground =" + isForeground);

        if (!isForeground) {
            isForeground = startForegroundNotification(this, this, notificationBuilder);
        }
        if (!SdkBootstrap.isInitialized()) {
            SdkBootstrap.init(BaseApplication.getAppContext());
        }
        return returnVal;

    }

    /**
     * Ignores its argument, so the icon passed in onCreate has no effect and
     * core_notify_small_icon is always used.
     */
    private int getSmallIcon(int default_icon) {
        return R.drawable.core_notify_small_icon;
    }
}
