package support;

import android.content.Context;

import analytics.EventDispatcher;

/**
 * Start-up step for analytics: registers the reporter that stores and uploads every event sent
 * through EventDispatcher.
 */
public final class AnalyticsInit {
    private AnalyticsInit() {
    }

    public static void init(Context context) {
        EventDispatcher.INSTANCE.addObserver(context);
    }
}
