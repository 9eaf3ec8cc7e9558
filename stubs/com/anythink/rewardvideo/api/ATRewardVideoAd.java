/*
 * Stand-in for the TopOn ad SDK (com.anythink): a rewarded video ad. It loads no real ad: load
 * fails with a no-fill AdError through the listener (on the main thread), isAdReady is false and
 * show does nothing.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATRewardVideoListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                target.onRewardedVideoAdFailed(new AdError("no_fill", "no ad to fill placement " + placementId)));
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
