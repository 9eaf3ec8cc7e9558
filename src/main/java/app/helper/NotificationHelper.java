package app.helper;

import android.app.NotificationManager;
import android.content.Context;

import app.context.AppContextHolder;

/**
 * Takes the app's notifications (by id: 200 tomorrow's weather, 201 weather notice, 202 alarm
 * check) off the status bar.
 */
public final class NotificationHelper {

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Removes the notification with this id once it has done its job.
     */
    public void dismissNotice(int id) {
        NotificationManager manager = (NotificationManager) AppContextHolder.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Removes the notification with this id because the user switched it off.
     */
    public void cancelNotice(int id) {
        dismissNotice(id);
    }
}
