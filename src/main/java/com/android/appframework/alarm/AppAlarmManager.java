/*
 * Schedules one app-wide periodic WorkManager job whose worker calls
 * AlarmReminder.setTypeAndLoad(-1) on every run; startPolling on the eager singleton starts it.
 */
package com.android.appframework.alarm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.context.AppContextHolder;
import app.weather.reminder.AlarmReminder;
import app.util.LogUtils2;

import java.util.concurrent.TimeUnit;

/**
 * 闹钟管理类
 */
public class AppAlarmManager {
    private static final AppAlarmManager instance=new AppAlarmManager();

    private AppAlarmManager() {
    }

    private Context appContext() {
        return AppContextHolder.getContext();
    }

    public static AppAlarmManager getInstance() {
        return instance;
    }

    /**
     * 启动闹钟定时任务
     */
    public void startPolling() {
        schedulePolling(appContext(), 60);
    }

    /**
     * With KEEP, a job already enqueued under "AppPeriodicPolling" wins and this request is
     * dropped, so a new interval or delay takes effect only under another policy or name. The
     * empty Constraints add no network or charging requirement; with 60, the first run comes about
     * 15 seconds after enqueueing and later runs roughly hourly.
     */
    private void schedulePolling(Context context, long intervalMinutes) {
        Constraints constraints=new Constraints.Builder().build();

        PeriodicWorkRequest workRequest=new PeriodicWorkRequest
                .Builder(AlarmPollingWorker.class, intervalMinutes, TimeUnit.MINUTES)
                .setInitialDelay(15, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "AppPeriodicPolling",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
        );
    }


    public static class AlarmPollingWorker extends Worker {
        public AlarmPollingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Returns success in every case, so WorkManager never retries a run; an exception from
            // setTypeAndLoad is not caught here.
            LogUtils2.logInfo("AppAlarmManager", "AlarmPollingWorker doWork");
            AlarmReminder.getInstance().setTypeAndLoad(-1);
            return Result.success();
        }


    }

}
