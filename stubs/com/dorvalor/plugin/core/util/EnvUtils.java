/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.core.util;

import android.content.Context;

/** Whether the plug-in runs in a restricted environment: never, here. */
public final class EnvUtils {

    private EnvUtils() {
    }

    public static boolean isRestricted(Context context) {
        return false;
    }
}
