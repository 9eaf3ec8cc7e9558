/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.core.report;

import android.util.Log;

import org.json.JSONObject;

/** Reports an ad record: with no report server, the record is only logged. */
public final class AdRecordReporter {

    private static final AdRecordReporter INSTANCE = new AdRecordReporter();

    public static AdRecordReporter getInstance() {
        return INSTANCE;
    }

    public void report(String tmList, JSONObject adType, JSONObject record) {
        Log.d("AdRecordReporter", "report " + adType + " " + record);
    }
}
