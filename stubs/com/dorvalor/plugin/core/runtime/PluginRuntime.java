/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.core.runtime;

import android.content.Context;

import app.context.AppContextHolder;

/** The plug-in's runtime: the app's context; a reload has no setting server to ask. */
public final class PluginRuntime {

    private static final PluginRuntime INSTANCE = new PluginRuntime();

    private PluginRuntime() {
    }

    public static PluginRuntime getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public void reload(Context context) {
    }
}
