package process;

import android.app.ActivityManager;

/**
 * The state of the app's process as the system rates it, for the launch statistics.
 */
public class ProcessStatus {

    /**
     * The process importance (ActivityManager.RunningAppProcessInfo.IMPORTANCE_*): foreground,
     * visible, service, cached and so on.
     */
    public static int getStatus() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance;
    }
}
