/*
 * Stand-in for the analytics tracker SDK (package "tracking"), which no registry serves.
 * Only the members that analytics.SdkEventReporter calls. It posts each event as JSON to the
 * server URL given at init, on a background thread; events that could not be sent wait and go
 * with the next one.
 */
package tracking;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static boolean debug;

    private final List<JSONObject> pending = new ArrayList<>();
    private String appId = "";
    private String channel = "";
    private String serverUrl;

    private Tracker() {
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static Tracker init(Context context, String appId, String key, String channel, boolean enabled) {
        INSTANCE.appId = appId;
        INSTANCE.channel = channel;
        return INSTANCE;
    }

    public Tracker setServerUrl(String url) {
        serverUrl = url;
        return this;
    }

    public static void logSimpleEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, Map<String, ?> data) {
        JSONObject event = new JSONObject();
        try {
            event.put("app", INSTANCE.appId);
            event.put("channel", INSTANCE.channel);
            event.put("event", name);
            event.put("time", System.currentTimeMillis());
            event.put("data", data == null ? new JSONObject() : new JSONObject(data));
        } catch (Exception ignored) {
            return;
        }
        synchronized (INSTANCE.pending) {
            INSTANCE.pending.add(event);
        }
        SENDER.execute(INSTANCE::send);
    }

    private void send() {
        List<JSONObject> batch;
        synchronized (pending) {
            if (pending.isEmpty() || serverUrl == null) return;
            batch = new ArrayList<>(pending);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new org.json.JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 == 2) {
                synchronized (pending) {
                    pending.removeAll(batch);
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            if (debug) e.printStackTrace();
        }
    }
}
