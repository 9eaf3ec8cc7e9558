/*
 * Stand-in for the TopOn ad SDK (com.anythink): an interstitial ad. It loads no real ad: load
 * fails with a no-fill AdError through the listener (on the main thread), isAdReady is false and
 * show does nothing.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATInterstitialListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                target.onInterstitialAdLoadFail(new AdError("no_fill", "no ad to fill placement " + placementId)));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ATShowConfig showConfig) {
    }
}
