/*
 * Stand-in for the TopOn ad SDK (com.anythink): the native-ad load listener the project implements.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
