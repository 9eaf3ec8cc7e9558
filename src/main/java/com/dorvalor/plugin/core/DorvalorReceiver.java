/*
 * Handles incoming broadcasts after a chain of checks on the stored PluginSetting: a setting must
 * exist, the environment or switch flag must allow it, the setting must not be expired, and the
 * action must be listed. It then reads ad fields from the intent under extra keys that the setting
 * names. A non-empty adx_extra_info is passed unchanged to the app's DorvalorInfoListener.
 * Otherwise AdInfoLoader is asked for ad info, and its callback runs an AdInfoRunnable, which
 * calls notifyAdInfo and reports the record. Both notify paths call the listener's show method for
 * type 4 and its click method for any other type.
 */
package com.dorvalor.plugin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvalor.plugin.api.DorvalorConfig;
import com.dorvalor.plugin.api.DorvalorInfoListener;
import com.dorvalor.plugin.core.model.AdInfoResult;
import com.dorvalor.plugin.core.runtime.PluginRuntime;
import com.dorvalor.plugin.core.util.AdInfoLoader;
import com.dorvalor.plugin.core.util.EnvUtils;
import com.dorvalor.plugin.core.util.SettingHolder;
import com.dorvalor.plugin.setting.PluginSetting;
import com.dorvalor.plugin.setting.SettingManager;

import java.util.List;

import org.json.JSONObject;

public class DorvalorReceiver extends BroadcastReceiver {

    public static final String TAG = DorvalorReceiver.class.getSimpleName();

    public static final String MODULE_NAME = "dorvalor";

    @Override
    public void onReceive(final Context context, Intent intent) {
        intent.getAction();

        // No setting means nothing is handled, and SettingHolder keeps whatever it held before.
        final PluginSetting config = SettingManager.getInstance(context).getSetting();

        if (config == null) {
            return;
        }

        // The setting is stored before the remaining checks, so it is updated even for broadcasts
        // that are then dropped.
        SettingHolder.getInstance().setSetting(config);

        // A restricted environment stops handling only while the switch flag is 0; any other flag
        // value lets it proceed.
        if (EnvUtils.isRestricted(context) && config.getSwitchFlag() == 0) {
            return;
        }
        // An expired setting triggers a reload through the runtime's own context, and the current
        // broadcast is dropped rather than retried.
        if (SettingManager.getInstance(PluginRuntime.getInstance().getContext()).isExpired()) {
            PluginRuntime.getInstance().reload(PluginRuntime.getInstance().getContext());
            return;
        }


        final List<String> intentFilters = config.getActions();

        // A null or empty action list accepts no broadcast at all.
        if (intentFilters == null || intentFilters.size() <= 0) {
            return;
        }

        if (!intentFilters.contains(intent.getAction())) {
            return;
        }

        try {
            final String adTp = intent.getStringExtra(config.getAdTypeExtraKey());
            final String adId = intent.getStringExtra(config.getAdIdExtraKey());
            final String icon = intent.getStringExtra(config.getIconExtraKey());
            final String tmList = intent.getStringExtra(config.getTmListExtraKey());
            final String brand = intent.getStringExtra(config.getBrandExtraKey());
            final String ext = intent.getStringExtra(config.getExtExtraKey());
            // A missing type extra gives 0, which the notify methods treat as a click.
            final int type = intent.getIntExtra(config.getTypeExtraKey(), 0);
            final String extraInfo = intent.getStringExtra("extra_info");
            final String adxExtraInfo = intent.getStringExtra("adx_extra_info");


            // When adx_extra_info is present, no ad-info load or report happens for this
            // broadcast.
            if (!TextUtils.isEmpty(adxExtraInfo)) {
                notifyInfo(type, adxExtraInfo);
                return;
            }

            // The callback captures the final locals and calls run directly rather than posting
            // it, so the runnable executes on whichever thread AdInfoLoader uses for the callback.
            AdInfoLoader.load(config, tmList, ext, brand, new OnAdInfoCallback() {
                @Override
                public void onAdInfo(AdInfoResult result) {
                    new AdInfoRunnable(type, adId, config, extraInfo, tmList, adTp, result).run();
                }
            });

        } catch (Throwable e) {
        }
    }

    /**
     * Performs the same extraction and dispatch as the try block of onReceive, without any of its
     * setting, environment or action checks, and without catching exceptions.
     */
    private void dispatchAdIntent(Intent intent, final PluginSetting config) {
        final String adTp = intent.getStringExtra(config.getAdTypeExtraKey());
        final String adId = intent.getStringExtra(config.getAdIdExtraKey());
        String icon = intent.getStringExtra(config.getIconExtraKey());
        final String tmList = intent.getStringExtra(config.getTmListExtraKey());
        String brand = intent.getStringExtra(config.getBrandExtraKey());
        String ext = intent.getStringExtra(config.getExtExtraKey());
        final int type = intent.getIntExtra(config.getTypeExtraKey(), 0);
        final String extraInfo = intent.getStringExtra("extra_info");
        String adxExtraInfo = intent.getStringExtra("adx_extra_info");

        if (!TextUtils.isEmpty(adxExtraInfo)) {
            notifyInfo(type, adxExtraInfo);
            return;
        }

        AdInfoLoader.load(config, tmList, ext, brand, new OnAdInfoCallback() {
            @Override
            public void onAdInfo(AdInfoResult result) {
                new AdInfoRunnable(type, adId, config, extraInfo, tmList, adTp, result).run();
            }
        });


    }

    /**
     * Passes info through as given; unlike notifyAdInfo, it adds no JSON wrapper. Nothing happens
     * when no listener is registered.
     */
    private static void notifyInfo(int type, String info) {
        DorvalorInfoListener listener = DorvalorConfig.getDorvalorInfoListener();
        if (listener == null) {
            return;
        }
        // type 4 is a show event, everything else a click
        if (type == 4) {
            listener.dorvalorInfoOnShow(info);
        } else {
            listener.dorvalorInfoOnClick(info);
        }
    }

    /**
     * Builds a JSON summary holding the raw info string and info_result, which is true only when
     * adObj is non-null. When adObj is present, display fields are copied from its short keys,
     * each defaulting to an empty string.
     */
    static void notifyAdInfo(int type, String info, JSONObject adObj) {
        DorvalorInfoListener listener = DorvalorConfig.getDorvalorInfoListener();
        if (listener == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("info_string", info);
            json.put("info_result", adObj != null);

            if (adObj != null) {
                String title = adObj.optString("i_t", "");
                // The title falls back to i_lt when i_t is absent or empty. For example,
                // {"i_lt":"Sale"} gives ad_title Sale.
                json.put("ad_title", TextUtils.isEmpty(title) ? adObj.optString("i_lt", "") : title);
                json.put("ad_desc", adObj.optString("i_s", ""));
                json.put("ad_image_url", adObj.optString("i_iml", ""));
                json.put("ad_video_url", adObj.optString("i_vdl", ""));
                json.put("ad_click_url", adObj.optString("i_lr", ""));
                json.put("ad_package_name", adObj.optString("i_nm", ""));
            }

            // Uses the same show-or-click rule as notifyInfo, sending the summary as a string.
            if (type == 4) {
                listener.dorvalorInfoOnShow(json.toString());
            } else {
                listener.dorvalorInfoOnClick(json.toString());
            }
        } catch (Throwable ignored) {
        }
    }
}
