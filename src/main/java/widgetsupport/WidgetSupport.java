package widgetsupport;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;

/**
 * Whether the launcher lets the app ask it to place a widget (Android 8 and later, when the
 * launcher supports pinning).
 */
public class WidgetSupport {

    public static boolean isSupported(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }
}
