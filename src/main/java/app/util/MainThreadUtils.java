/*
 * Keeps one Handler on the main looper, made when the class loads; postDelayed runs the runnable
 * on the main thread after delayMillis.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class MainThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadUtils() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
