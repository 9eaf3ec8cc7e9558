/*
 * A start-up step that turns the utility logger's global switch on or off.
 */
package support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.LogUtils;

/**
 * Logging is on only in a debuggable build.
 */
public final class LogInit {

    private LogInit() {
    }

    public static void init(Context context) {
        // Debuggability is one bit in ApplicationInfo.flags, so it is masked out.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        LogUtils.getConfig().setLogSwitch(debuggable);
    }
}
