/*
 * Serializable record of an enabled flag with the process id and timestamp that set it; it counts
 * as active only when set by a different process.
 */
package app.reminder2;

import java.io.Serializable;

/**
 * @filename ProcessFlagState
 */
public class ProcessFlagState implements Serializable {
    public boolean enabled = false;
    public int pid;
    public long timestamp;

    /**
     * Returns the stored flag only when the recorded pid differs from the current process id, so a
     * flag set by this process always reads false.
     */
    public boolean isActiveInOtherProcess() {
        int selfPid = android.os.Process.myPid();
        if (this.pid != selfPid) {
            return this.enabled;
        }
        return false;
    }
}
