/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.core.model;

import org.json.JSONObject;

/** The ad fields loaded for a broadcast, or why they could not be loaded. */
public final class AdInfoResult {

    public JSONObject adInfo;
    public Failure error;

    public static final class Failure {
        public final String message;
        public final String detail;

        public Failure(String message, String detail) {
            this.message = message;
            this.detail = detail;
        }
    }
}
