/*
 * Holds the callback interface notified when a reminder triggers.
 */
package app.reminder2;

public abstract class ReminderCallbacks {
    public interface ReminderCallback {
        void onTriggered();
    }
}
