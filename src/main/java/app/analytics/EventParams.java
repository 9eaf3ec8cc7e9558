package app.analytics;

import com.android.appframework.BaseApplication;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Event parameters and the source stack: each screen pushes where the user came from when it
 * opens and pops it when it closes, and the events it sends carry the current source. Events go
 * out through AnalyticsTracker.
 */
public class EventParams {

    private static final EventParams INSTANCE = new EventParams();

    private final Deque<String> sources = new ArrayDeque<>();
    private boolean bootSent = false;

    private EventParams() {
    }

    public static EventParams getInstance() {
        return INSTANCE;
    }

    /** A new, changeable parameter map holding one entry. */
    public static Map<String, String> of(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    public static Map<String, String> create(String key, String value) {
        return of(key, value);
    }

    public static Map<String, String> put(Map<String, String> params, String key, String value) {
        params.put(key, value);
        return params;
    }

    public synchronized void pushSource(String source) {
        sources.push(source);
    }

    public synchronized void popSource() {
        sources.poll();
    }

    public synchronized void resetSource() {
        sources.clear();
    }

    /** The source of the screen in front; "" when none is pushed. */
    public synchronized String getSource() {
        String source = sources.peek();
        return source == null ? "" : source;
    }

    /** Sends the event with the current source. */
    public void sendEvent(String key) {
        reportEvent(key, new HashMap<String, String>());
    }

    /** Sends the event with these parameters and the current source. */
    public void reportEvent(String key, Map<String, String> params) {
        HashMap<String, String> data = new HashMap<>(params);
        data.put(TrackKeys.SOURCE, getSource());
        AnalyticsTracker.getInstance().reportEvent(BaseApplication.getAppContext(), key, null, data);
    }

    /** Sends the start-up event once per process, with the source of the first screen. */
    public void sendAppBoot() {
        synchronized (this) {
            if (bootSent) {
                return;
            }
            bootSent = true;
        }
        sendEvent(TrackKeys.START_UP);
    }

    /*
     * Other names the screens call the methods above by.
     */
    public void push(String source) {
        pushSource(source);
    }

    public void pop() {
        popSource();
    }

    public void reset() {
        resetSource();
    }

    public void sendBoot() {
        sendAppBoot();
    }

    public void record(String key) {
        sendEvent(key);
    }

    public void add(String key) {
        sendEvent(key);
    }

    public void track(String key) {
        sendEvent(key);
    }

    public void reportKey(String key) {
        sendEvent(key);
    }

    public void report(String key) {
        sendEvent(key);
    }
}
