/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.core.util;

import com.dorvalor.plugin.setting.PluginSetting;

/** Holds the setting last read by the receiver. */
public final class SettingHolder {

    private static final SettingHolder INSTANCE = new SettingHolder();

    private volatile PluginSetting setting;

    public static SettingHolder getInstance() {
        return INSTANCE;
    }

    public void setSetting(PluginSetting setting) {
        this.setting = setting;
    }
}
