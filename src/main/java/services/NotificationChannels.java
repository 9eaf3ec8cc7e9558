/*
 * On Android 8 and later, creates the app's single high-importance channel, keyed by the package
 * name, with lights off. init must run before anything posts to that id, or those notifications
 * are not shown.
 */
package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.android.core.R;

/**
 * Registers the app's notification channel (its id is the package name, as
 * app.notification2.NotificationUtils posts to it).
 */
public final class NotificationChannels {

    private static final NotificationChannels INSTANCE = new NotificationChannels();

    private NotificationChannels() {
    }

    public static NotificationChannels getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Channels exist only from API 26, so older versions need nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(false);
        // Creating an id that already exists adds no second channel, so calling init again does no
        // harm.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
