/*
 * A static forwarding layer: each method passes its tag, message and throwable unchanged to the
 * matching LogUtils2 call.
 */
package log;

import app.util.LogUtils2;

/**
 * Tagged logging, handed to the listeners of {@link LogUtils2}.
 */
public final class LogUtils {

    /**
     * Only static use is possible.
     */
    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        LogUtils2.logDebug(tag, msg);
    }

    public static void error(String tag, String msg, Throwable th) {
        LogUtils2.logErrorWithThrowable(tag, msg, th);
    }

    public static void logWarningTagged(String tag, String msg) {
        LogUtils2.logWarningTagged(tag, msg);
    }
}
