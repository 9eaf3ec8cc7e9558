package permission;

import android.Manifest;
import android.content.Context;

/**
 * The notification permission and the record that the user has refused it for good.
 */
public class PermissionConstants {

    public static final String NOTIFY_PERMISSION = Manifest.permission.POST_NOTIFICATIONS;

    private static final String PREFS = "permission_requests";
    private static final String KEY_NOTIFY_REQUESTED = "notify_permission_requested";

    public static void markRequested(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NOTIFY_REQUESTED, true).apply();
    }
}
