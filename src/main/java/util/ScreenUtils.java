package util;

import android.content.Context;

import app.util.ScreenUtils2;

/**
 * Screen width, as {@link ScreenUtils2} measures it.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }
}
