package app.context;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. The Application sets it when the
 * process starts.
 */
public class AppContextHolder {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }
}
