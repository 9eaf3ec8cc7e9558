/*
 * Stand-in for the TopOn ad SDK (com.anythink): the banner view. It loads no real ad: loadAd
 * fails with a no-fill AdError through the listener (on the main thread) and the view stays empty.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private String scenario;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final ATBannerListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                target.onBannerFailed(new AdError("no_fill", "no ad to fill placement " + placementId)));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }
}
