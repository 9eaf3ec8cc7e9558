/*
 * Stand-in for the analytics tracker SDK (package "tracking"), which no registry serves.
 * Only the members that analytics.SdkEventReporter calls. Each event is kept in the app.database
 * ORM (which the reporter initialises first) and then posted, with every other stored event, as
 * JSON to the server URL given at init (through the app's host setting, app.network.HostRedirect),
 * on a background thread. Events leave the store once the server has answered 2xx; the others
 * wait and go with the next one.
 */
package tracking;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.Dao;
import app.database.OrmFacade;
import app.network.HostRedirect;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static boolean debug;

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
        TrackedEvent event = new TrackedEvent();
        event.name = name;
        event.data = (data == null ? new JSONObject() : new JSONObject(data)).toString();
        event.time = System.currentTimeMillis();
        SENDER.execute(() -> {
            try {
                store().save(event);
            } catch (Exception e) {
                if (debug) e.printStackTrace();
                return;
            }
            INSTANCE.send();
        });
    }

    private static Dao<TrackedEvent> store() {
        return OrmFacade.createDao(TrackedEvent.class, null, null);
    }

    private void send() {
        if (serverUrl == null) return;
        try {
            List<TrackedEvent> batch = store().findAll();
            if (batch.isEmpty()) return;
            JSONArray body = new JSONArray();
            long lastId = 0;
            for (TrackedEvent stored : batch) {
                JSONObject event = new JSONObject();
                event.put("app", appId);
                event.put("channel", channel);
                event.put("event", stored.name);
                event.put("time", stored.time);
                event.put("data", new JSONObject(stored.data));
                body.put(event);
                lastId = Math.max(lastId, stored.id);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(HostRedirect.rewrite(serverUrl)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 == 2) {
                store().deleteWhere("id <= ?", new String[]{String.valueOf(lastId)});
            }
            connection.disconnect();
        } catch (Exception e) {
            if (debug) e.printStackTrace();
        }
    }
}
