/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.core;

import com.dorvalor.plugin.core.model.AdInfoResult;

/** Handed the result of one ad-info load. */
public interface OnAdInfoCallback {

    void onAdInfo(AdInfoResult result);
}
