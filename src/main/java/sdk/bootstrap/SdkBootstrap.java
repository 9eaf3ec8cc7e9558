/*
 * Static front for a single SdkInitializer that is created when the class loads. init always
 * passes on the application context, not the caller's context.
 */
package sdk.bootstrap;

import android.content.Context;

public final class SdkBootstrap {
    private static SdkInitializer sdkInitializer = new SdkInitializer();

    public static void init(Context ctx) {
        sdkInitializer.init(ctx.getApplicationContext());
    }

    public static boolean isInitialized() {
        return sdkInitializer.isInitialized();
    }
}
