/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.setting;

import android.content.Context;

/**
 * Keeps the plug-in's setting. With no setting server none is ever downloaded, so there is no
 * setting and the receiver acts on nothing.
 */
public final class SettingManager {

    private static final SettingManager INSTANCE = new SettingManager();

    private PluginSetting setting;

    public static SettingManager getInstance(Context context) {
        return INSTANCE;
    }

    public PluginSetting getSetting() {
        return setting;
    }

    /** A setting never downloaded counts as expired. */
    public boolean isExpired() {
        return setting == null;
    }
}
