/*
 * Relays time, date, time zone, locale and minute-tick broadcasts to observers, each with a flag
 * saying whether the calendar day changed since the last broadcast. As in the other controllers,
 * the receiver exists only while there are observers. The last seen date is a static array that
 * each new instance resets, so all instances share it.
 */
package com.android.core.receivermanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Calendar;

import common.ChangeObserver;

/**
 * Description: 用于时间变化
 */

public final class TimeChangeController extends ReceiverController{
    private TimeChangeTracer tracer;

    /**
     * Holds year, month from 1 to 12 and day of month, in the form getCurrentDate returns.
     */
    private static int[] lastDate;

    public TimeChangeController(Context context){
        super(context);
        lastDate = getCurrentDate();
    }

    @Override
    public void addListener(ChangeObserver observer){
        listeners.add(observer);

        if(tracer == null){
            tracer = new TimeChangeTracer();
            tracer.register();
        }
    }

    @Override
    public void removeListener(ChangeObserver observer){
        listeners.remove(observer);

        if(listeners.size() == 0 && tracer != null){
            tracer.unregister();
            tracer = null;
        }
    }

    public class TimeChangeTracer extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            dispatchTimeChange(intent.getAction());
        }

        private void register(){
            IntentFilter filter = createIntentFilter();
            context.registerReceiver(this, filter);
        }

        private void unregister(){
            context.unregisterReceiver(this);
        }

        private IntentFilter createIntentFilter(){
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);

            return filter;
        }
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added; e.g. a day in March gives {year, 3, day}.
     */
    public int[] getCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new int[]{year, month, day};
    }

    public void dispatchTimeChange(String action){
        // With no observers the date is not re-read, so lastDate stays unchanged until someone
        // listens.
        if(listeners == null || listeners.isEmpty()){
            return;
        }

        int[] date = getCurrentDate();
        // e.g. a last date with day 31 and a current date with day 1 differ, so observers see true
        // once and lastDate moves to the new day.
        boolean dateChanged = lastDate[2] != date[2] || lastDate[1] != date[1] || lastDate[0] != date[0];
        if(dateChanged){
            lastDate = date;
        }

        synchronized(listeners){
            int length = listeners.size();
            for(int i = 0; i < length; i ++){
                listeners.get(i).onChanged("timeChanged", action, dateChanged);
            }
        }
    }
}
