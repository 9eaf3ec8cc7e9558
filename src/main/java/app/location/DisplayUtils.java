/*
 * Reads the screen size in pixels through the context's WindowManager and returns it as a
 * two-element array, width first and height second.
 */
package app.location;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import strings.StringLookup;

/**
 * 屏幕属性辅助类
 * 
 */
public final class DisplayUtils {
    private static final String TAG = StringLookup.lookup("");

    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // On API 17 and later the real metrics count the area taken by system bars, while older
        // releases fall back to getMetrics, which can report a smaller area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
        }
        return new int[] {
                outMetrics.widthPixels, outMetrics.heightPixels
        };
    }
}
