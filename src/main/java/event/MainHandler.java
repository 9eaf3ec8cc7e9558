package event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.core.receivermanager.NetworkChangeController;
import com.android.core.receivermanager.PackageChangeController;
import com.android.core.receivermanager.ReceiverController;
import com.android.core.receivermanager.TimeChangeController;

import java.util.HashMap;
import java.util.Map;

import common.ChangeObserver;

/**
 * The main thread's handler, and the place observers of network, package and time changes are
 * added: {@link #init} sets up one receiver controller per kind of change, and each key an
 * observer is added under is the key its controller reports.
 */
public final class MainHandler {

    private static final MainHandler INSTANCE = new MainHandler();

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Map<String, ReceiverController> controllers = new HashMap<>();

    private MainHandler() {
    }

    public static MainHandler getInstance() {
        return INSTANCE;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        controllers.put("networkChanged", new NetworkChangeController(app));
        controllers.put("packageChanged", new PackageChangeController(app));
        controllers.put("timeChanged", new TimeChangeController(app));
    }

    public synchronized void addObserver(String key, ChangeObserver observer) {
        ReceiverController controller = controllers.get(key);
        if (controller != null) {
            controller.addListener(observer);
        }
    }

    public synchronized void removeObserver(String key, ChangeObserver observer) {
        ReceiverController controller = controllers.get(key);
        if (controller != null) {
            controller.removeListener(observer);
        }
    }
}
