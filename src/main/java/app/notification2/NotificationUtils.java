/*
 * Builds a Notification.Builder that works on every API level, creating a channel first where the
 * platform needs one, and picks the small icon to show.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.android.core.R;

public class NotificationUtils {
    public static Notification.Builder createNotificationBuilder(Context context) {
        Notification.Builder builder;
        // Channels don't exist below Android O, so the plain constructor is used and no channel is
        // created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context);
        } else {
            // The package name is also the channel id, and the builder below must use the same id
            // so that its notifications go to the channel created here.
            String packageName = context.getPackageName();
            String channelName =
                    context.getResources().getString(R.string.notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH; // 这里使用高重要性
            NotificationChannel notificationChannel =
                    new NotificationChannel(packageName, channelName, importance);

            // 设置通知通道是否允许显示灯光
            notificationChannel.enableLights(false);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new Notification.Builder(context, packageName);
        }

        return builder;
    }

    /**
     * 获取通知使用的图标ID
     *
     * @param resId 原始资源ID
     * @return 适配后的资源ID
     */
    public static int getSmallIconResource(int resId) {
        // From Lollipop on, the given resId is ignored and the fixed core icon is returned; only
        // older versions use resId.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? R.drawable.core_notify_small_icon
                : resId;
    }
}
