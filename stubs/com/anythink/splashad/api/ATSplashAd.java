/*
 * Stand-in for the TopOn ad SDK (com.anythink): a splash ad. It loads no real ad: it answers as
 * an ad network with nothing to fill would. loadAd fails with a no-fill AdError through the
 * listener (on the main thread), isAdReady is false and show does nothing.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final ATSplashExListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                target.onNoAdError(new AdError("no_fill", "no ad to fill placement " + placementId)));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container, Object skipInfo, ATShowConfig showConfig) {
    }
}
