package com.global.weather.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.global.weather.mvp.ui.view.widget.WidgetWeather;

/**
 * The weather widget on the home screen: whether one is placed, and asking the launcher to place
 * one (the main page's "add widget" card).
 */
public class WidgetManager {

    private static final WidgetManager INSTANCE = new WidgetManager();

    private WidgetManager() {
    }

    public static WidgetManager getInstance() {
        return INSTANCE;
    }

    public boolean hasWidget(Context context) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(widget(context));
        return ids != null && ids.length > 0;
    }

    /** Asks the launcher to pin the weather widget; false when the launcher can't be asked. */
    public boolean addWidget(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (!manager.isRequestPinAppWidgetSupported()) {
            return false;
        }
        return manager.requestPinAppWidget(widget(context), null, null);
    }

    private static ComponentName widget(Context context) {
        return new ComponentName(context, WidgetWeather.class);
    }
}
