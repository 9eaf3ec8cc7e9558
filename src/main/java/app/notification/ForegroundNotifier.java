/*
 * Lets a Service show itself as a foreground service from Android O on. promoteToForeground builds
 * a notification through createNotificationBuilder, which on O and later first registers a
 * low-importance channel whose id is the package name and whose visible name is app_name.
 * startServiceCompat is a static helper that only starts the service below O.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evbeto.providers.weather.R;

public class ForegroundNotifier {
    /**
     * The single fixed id means a repeated promoteToForeground replaces the same notification;
     * startForeground rejects an id of 0.
     */
    private static int NOTIFICATION_ID = 1000000;

    private Service service;

    public ForegroundNotifier(Service service) {
        this.service = service;
    }

    /**
     * Calling createNotificationChannel again with an existing id creates no second channel, so
     * calling this on every promotion is harmless.
     */
    private Notification.Builder createNotificationBuilder(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String packageName = context.getPackageName();
            String channelId = context.getResources().getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(packageName, channelId, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, packageName);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder;
    }

    @SuppressLint("WrongConstant")
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                // The flag is added only when both the device and the app's targetSdkVersion are O
                // or newer.
                intent.addFlags(0x01000000);
            }
        }

        // From Android O on, only the flag is added; the service is not started here
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        }
    }

    /**
     * Below O this does nothing, so the service is not made foreground there.
     */
    public void promoteToForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = createNotificationBuilder(service).build();
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }
}
