package app.log;

import android.util.Log;

/**
 * Receives what {@link app.util.LogUtils2} logs. Logging is on when the tag "LogListener" is
 * loggable at DEBUG ({@code setprop log.tag.LogListener DEBUG}).
 */
public interface LogListener {

    static boolean isLoggable() {
        return Log.isLoggable("LogListener", Log.DEBUG);
    }

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg);

    void w(String tag, String msg);

    void notice(String tag, String msg);

    void message(String tag, String msg);

    void error(String msg);

    void error(String tag, String msg, Throwable th);

    void fatal(String tag, String msg, Throwable th);

    void report(String tag, String msg, Throwable th);

    void exception(String tag, Throwable th);

    void print(Object obj);
}
