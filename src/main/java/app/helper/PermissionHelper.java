package app.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dmstudio.weather.R;

/**
 * Runtime permission checks and the ways out when the user refuses them.
 */
public class PermissionHelper {

    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** What locating the user's city needs. */
    public static final String[] PERMISSIONS = LOCATION_PERMISSIONS;

    public static final String NOTIFICATION_PERMISSION = Manifest.permission.POST_NOTIFICATIONS;

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Tells the user that a permission the feature needs was refused. */
    public static void showDeniedTip(Context context) {
        Toast.makeText(context, R.string.app_request_access_permission, Toast.LENGTH_SHORT).show();
    }

    /** Opens this app's page in the system settings, where refused permissions can be granted. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
