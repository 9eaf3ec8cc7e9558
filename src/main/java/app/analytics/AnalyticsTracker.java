/*
 * Sends the app's analytics calls to EventDispatcher.INSTANCE through one lazily created instance
 * that getInstance returns. Each reporting method sends either an event name alone to
 * logSimpleEvent or a name plus a parameter map to logEvent. No method here reads its Context
 * argument, and extra label arguments such as eventInfo or key are dropped. The methods near the
 * end are other names that call the reporting methods, so changing a reporting method changes them
 * too.
 */
package app.analytics;

import analytics.EventDispatcher;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    private static AnalyticsTracker sInstance;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private AnalyticsTracker() {

    }

    /**
     * Checks the field before and after taking the class lock, so calls after the first skip
     * locking and two first callers racing cannot both construct an instance.
     */
    public static AnalyticsTracker getInstance() {
        if (sInstance == null) {
            synchronized (AnalyticsTracker.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsTracker();
                }
            }
        }
        return sInstance;

    }

    /**
     * @param context   上下文
     * @param eventName 关键字
     */
    public <T extends java.io.Serializable> void reportEvent(Context context, String eventName, String eventInfo, Map<String, T> data) {
        // Only eventName and data are passed on; context and eventInfo are not used.
        EventDispatcher.INSTANCE.logEvent(eventName, data);
    }

    /**
     * 统计触发
     *
     * @param eventName 统计的事件关键字
     */
    public void reportAction(Context context, String eventName) {
        EventDispatcher.INSTANCE.logSimpleEvent(eventName);
    }

    /**
     * 统计触发，eventInfo 不上报
     */
    public void reportActionWithLabel(Context context, String eventName, String eventInfo) {
        EventDispatcher.INSTANCE.logSimpleEvent(eventName);
    }

    /**
     * id becomes the event name; key is not forwarded.
     */
    public <T extends java.io.Serializable> void reportEventData(Context ctx, String id, String key, Map<String, T> map) {
        EventDispatcher.INSTANCE.logEvent(id, map);
    }

    public void reportStringEvent(Context ctx, String id, Map<String, String> map) {
        EventDispatcher.INSTANCE.logEvent(id, map);
    }

    /**
     * 页面结束
     */
    public void onPageEnd(Context context, String data) {
        // Wraps the page name in a one-entry map under "page", so data "home" gives page_end with
        // {page=home}; onPageStart builds the same map for page_start.
        Map<String, String> map = new HashMap<>();
        map.put("page", data);
        EventDispatcher.INSTANCE.logEvent("page_end", map);
    }

    public void onPageStart(Context context, String data) {
        Map<String, String> map = new HashMap<>();
        map.put("page", data);
        EventDispatcher.INSTANCE.logEvent("page_start", map);
    }


    /**
     * Other names the presenters call the methods above by.
     */
    public void trackEvent(Context context, String eventName) {
        reportAction(context, eventName);
    }

    public <T extends java.io.Serializable> void trackEventWithParams(Context context, String eventName, String eventInfo, Map<String, T> data) {
        reportEvent(context, eventName, eventInfo, data);
    }

    public <T extends java.io.Serializable> void logEvent(Context context, String eventName, String eventInfo, Map<String, T> data) {
        reportEvent(context, eventName, eventInfo, data);
    }

    public void onPagePause(Context context) {
        EventDispatcher.INSTANCE.logSimpleEvent("page_pause");
    }

    public void onPageResume(Context context) {
        EventDispatcher.INSTANCE.logSimpleEvent("page_resume");
    }
}
