package services;

import android.content.Context;

import com.android.appframework.AppInitializer;

/**
 * Asks the home-screen widgets that are placed to redraw.
 */
public final class WidgetUpdater {

    private static final WidgetUpdater INSTANCE = new WidgetUpdater();

    private WidgetUpdater() {
    }

    public static WidgetUpdater getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppInitializer.INSTANCE.updateWidgets();
    }
}
