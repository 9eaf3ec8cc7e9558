/*
 * Merges the outcome of an ad-info lookup into a JSON record built from the adId string. It then
 * tells the app's listener through DorvalorReceiver.notifyAdInfo and passes the record, with
 * tmList and the parsed adTp, to AdRecordReporter. A successful result copies every key of the
 * returned ad object into the record. An error result marks the record with type 10001 and the
 * error text. A null result is reported only for types 18, 19 and 20.
 */
package com.dorvalor.plugin.core;

import android.text.TextUtils;

import com.dorvalor.plugin.core.model.AdInfoResult;
import com.dorvalor.plugin.core.report.AdRecordReporter;
import com.dorvalor.plugin.core.util.EncodeUtils;
import com.dorvalor.plugin.setting.PluginSetting;

import java.util.Iterator;

import org.json.JSONObject;

final class AdInfoRunnable implements Runnable {
    final AdInfoResult result;
    final int type;
    final String adId;
    final PluginSetting config;
    final String extraInfo;
    final String tmList;
    final String adTp;

    AdInfoRunnable(int type, String adId, PluginSetting config, String extraInfo, String tmList, String adTp,
            AdInfoResult result) {
        this.type = type;
        this.adId = adId;
        this.config = config;
        this.extraInfo = extraInfo;
        this.tmList = tmList;
        this.adTp = adTp;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            // adId must be JSON object text, or this throws and the catch ends the run with
            // nothing notified or reported.
            JSONObject json = new JSONObject(adId);
            if (result != null && result.adInfo != null) {
                JSONObject resultJson = result.adInfo;
                Iterator<String> iterator = resultJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString stores every value as text, and a key that adId already had is
                    // overwritten by the result's value.
                    json.put(key, resultJson.optString(key));
                }
                json.put("setting_id", config.getSettingId());

                DorvalorReceiver.notifyAdInfo(type, extraInfo, resultJson);

            } else if (result != null && result.error != null) {
                DorvalorReceiver.notifyAdInfo(type, extraInfo, null);

                // These puts overwrite any type or i_t keys the adId JSON carried, so an error
                // record always says 10001.
                json.put("type", 10001);
                json.put("i_t", result.error.message);

                if (!TextUtils.isEmpty(result.error.detail)) {
                    json.put("i_al", EncodeUtils.encode(result.error.detail.getBytes()));
                }
            } else if (type != 18 && type != 19 && type != 20) {
                return;
            }
            // adTp must also parse as a JSON object, or the report is skipped by the catch.
            AdRecordReporter.getInstance().report(tmList, new JSONObject(adTp), json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
