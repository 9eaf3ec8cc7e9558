package app.util;

import android.content.Context;

/**
 * dp to pixels, as {@link ScreenUtils2} converts them.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils2.dpToPx(context, dp);
    }
}
