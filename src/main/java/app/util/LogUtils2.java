/*
 * Sends log calls out to every registered LogListener. The listener list is copy-on-write:
 * addListener builds a new Vector and swaps the volatile reference, so a loop that is already
 * iterating keeps its old snapshot. Each log method returns early when no listener is registered.
 * It also stops as soon as LogListener.isLoggable() is false; logErrorEach alone skips that check.
 */
package app.util;

import java.util.Vector;

import app.log.LogListener;

public class LogUtils2 {
    /**
     * Only addListener assigns this field, always to a fresh copy, so readers can iterate without
     * taking the lock.
     */
    private static volatile Vector<LogListener> listeners = new Vector<LogListener>();

    public static synchronized void addListener(LogListener listener) {
        // Adding a listener that is already present is a no-op, so no listener receives a message
        // twice.
        if (listeners.contains(listener)) return;
        // The copy is filled and extended before the swap, so readers see either the old list or
        // the complete new one. synchronized keeps two concurrent adds from losing one another.
        Vector<LogListener> copy = new Vector<LogListener>(listeners);
        copy.add(listener);
        listeners = copy;
    }

    public static void logVerbose(String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            // Checked before each listener; if it is false before the first one, no listener gets
            // the message.
            if (!LogListener.isLoggable()) return;
            listener.info("", msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.info(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.error(msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.debug(tag, msg);
        }
    }

    public static void logObject(Object obj) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.print(obj);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.warn(tag, msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable th) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.error(tag, msg, th);
        }
    }

    /** 不检查是否可输出日志，直接分发给所有监听者 */
    public static void logErrorEach(String tag, String msg, Throwable th) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            // Delivers the report even when logging is turned off.
            listener.report(tag, msg, th);
        }
    }

    public static void logNotice(String tag, String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.notice(tag, msg);
        }
    }

    /**
     * Does nothing with the exception; callers use it to drop an error without logging it.
     */
    public static void ignoreError(Exception e) {}

    public static boolean isLoggable() {
        return LogListener.isLoggable();
    }

    public static void logWarningTagged(String tag, String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.w(tag, msg);
        }
    }

    public static void logNoticeMessage(String msg) {
        // Uses an empty tag.
        logNoticeTagged("", msg);
    }

    public static void logNoticeTagged(String tag, String msg) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.message(tag, msg);
        }
    }

    public static void logFatalWithThrowable(String tag, String msg, Throwable th) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.fatal(tag, msg, th);
        }
    }

    public static void logThrowable(String tag, Throwable th) {
        if (listeners.isEmpty()) return;
        for (LogListener listener : listeners) {
            if (!LogListener.isLoggable()) return;
            listener.exception(tag, th);
        }
    }

    public static void logThrowableDefault(Throwable th) {
        // Uses an empty tag.
        logThrowable("", th);
    }
}
