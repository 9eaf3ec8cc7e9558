/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.core.util;

import com.dorvalor.plugin.core.OnAdInfoCallback;
import com.dorvalor.plugin.core.model.AdInfoResult;
import com.dorvalor.plugin.setting.PluginSetting;

/** Loads the ad fields for a broadcast: with no ad-info server, every load fails at once. */
public final class AdInfoLoader {

    private AdInfoLoader() {
    }

    public static void load(PluginSetting setting, String tmList, String ext, String brand, OnAdInfoCallback callback) {
        AdInfoResult result = new AdInfoResult();
        result.error = new AdInfoResult.Failure("ad info service unavailable", null);
        callback.onAdInfo(result);
    }
}
