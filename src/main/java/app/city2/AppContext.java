package app.city2;

import android.content.ContentResolver;
import android.content.Context;

/**
 * The application context for the city queries. The Application sets it when the process starts.
 */
public class AppContext {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static ContentResolver getResolver() {
        return sContext.getContentResolver();
    }

    /**
     * Throws when the city queries run before the Application has set the context.
     */
    public static void checkInit() {
        if (sContext == null) {
            throw new IllegalStateException("AppContext is not initialized");
        }
    }
}
