/*
 * Loads and shows interstitial ads through the AnyThink SDK, as the interstitial manager built on
 * BaseAdUtils. loadAd creates an ATInterstitial per request and hands it to the inherited
 * onAdLoaded2 once it loads. doPlay later takes the cached entry back by placement id, checks the
 * activity and ad readiness, and shows it. The listener shared by both phases reports show, click,
 * close and video errors. loadedAd links the two phases: doPlay sets it, and the show callback
 * reads its elapsed time.
 */
package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.blankj.utilcode.util.LogUtils;
import com.global.data.ads.AdPlayFailReason;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdType;

import ads.helper.AdCacheBean;
import ads.helper.AdCacheHelper;
import ads.helper.AdsHelper;
import ads.helper.BaseAdUtils;

/**
 * 插屏广告
 */
public class InterstitialAdManager extends BaseAdUtils {

    /**
     * Lazily created singleton; volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile InterstitialAdManager instance;
    private AdCacheBean loadedAd = null;

    /**
     * Sets the inherited ad type and log prefix used by every message from this manager.
     */
    public InterstitialAdManager() {
        adType = AdType.INTERSTITIAL;
        logTag = "广告：插屏--->";
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAd(AdPosition position) {
        // Loads only when canLoad allows it for this position; otherwise the attempt is just
        // logged.
        if (canLoad(position)) {
            super.loadAd(position);
            String adId = AdCacheHelper.instance.getAdSlot(position);
            LogUtils.e(logTag + "开始加载 adId=" + adId);
            // Every markLoading is paired with an unmarkLoading in both the loaded and the failed
            // callback, so a finished request never leaves the slot marked.
            markLoading(adId);
            ATInterstitial interstitial = new ATInterstitial(AdsHelper.getInstance().context, adId);
            interstitial.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    unmarkLoading(adId);
                    // The ATInterstitial itself is what gets cached; doPlay later casts
                    // adCacheBean.adObject back to this type.
                    onAdLoaded2(adId, position, interstitial, System.currentTimeMillis() - startTime, interstitial.checkAdStatus().getATTopAdInfo().getAdNetworkType(),
                            interstitial.checkAdStatus().getATTopAdInfo().isHeaderBiddingAdsource() == 1);

                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    unmarkLoading(adId);
                    LogUtils.e(logTag + "加载失败--" + adError.getCode() + adError.getFullErrorInfo());
                    onAdFailed(adId, position, System.currentTimeMillis() - startTime, String.valueOf(adError.getCode()), adError.getFullErrorInfo());
                }


                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    // Click, show and close use the manager's position field, which holds the
                    // position of the current play, not the one captured when loading.
                    onAdClicked(InterstitialAdManager.this.position, adDataObj);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    // With nothing recorded in loadedAd the delay is -1; otherwise it is the cache
                    // entry's elapsed time.
                    long delay = loadedAd != null ? loadedAd.getElapsedTime() : -1;
                    //开始统计
                    startPlay(InterstitialAdManager.this.position, adDataObj, cacheHit, delay);
                    //上报 eCPM
                    onReward2(InterstitialAdManager.this.position, adDataObj, entity.getEcpm(), entity.getCurrency(), entity.getEcpmPrecision(), cacheHit, delay);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    onAdPlayFinished(InterstitialAdManager.this.position, adDataObj);
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    LogUtils.e(logTag + "加载失败--" + adError.getCode() + adError.getFullErrorInfo());
                    // A video error reports against the captured load position, passes true, and
                    // measures time from the inherited startTime.
                    onPlayFailed(position, adDataObj, true, System.currentTimeMillis() - startTime, String.valueOf(adError.getCode()), adError.getFullErrorInfo());
                }
            });
            interstitial.load();
        } else {
            LogUtils.e(logTag + "无法开始加载");
        }
    }

    @Override
    protected void doPlay(String adId, AdScene scene) {
        // Showing needs a live activity: a missing reference, a cleared one or a destroyed
        // activity each fails the play at once with zero time.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
            LogUtils.e(logTag + "playAd 播放失败 reason: mShowActivity==null or mShowActivity.isDestroyed()");
            onPlayFailed(position, adDataObj, false, 0L, AdPlayFailReason.ActivityDestroyed.getCode(), AdPlayFailReason.ActivityDestroyed.getMsg());
            return;
        }

        // The entry is removed from the cache before any readiness check, so an ad that turns out
        // not to be ready is dropped, not kept for later.
        AdCacheBean adCacheBean = AdCacheHelper.instance.removeCachedAd(adId);
        //判断缓存
        if (adCacheBean != null && adCacheBean.adObject != null) {
            ATInterstitial interstitial = (ATInterstitial) adCacheBean.adObject;
            // The scenario is registered before isAdReady and show, under the same scene name the
            // show config uses.
            ATInterstitial.entryAdScenario(adId, scene.name());
            if (interstitial.isAdReady()) {
                //调用show之前，先调用isAdReady判断广告素材是否准备成功
                ATShowConfig showConfig = new ATShowConfig.Builder()
                        .scenarioId(scene.name())
                        .build();
                // loadedAd changes only when show is actually called, so after a failed attempt it
                // still holds the previously shown entry.
                loadedAd = adCacheBean;
                interstitial.show(activityRef.get(), showConfig);
            } else {
                // The third argument is true when a cache entry existed but was not ready, and
                // false below when nothing was cached.
                onPlayFailed(position, adDataObj, true, 0L, AdPlayFailReason.NoCache.getCode(), AdPlayFailReason.NoCache.getMsg());
            }
        } else {
            onPlayFailed(position, adDataObj, false, 0L, AdPlayFailReason.NoCache.getCode(), AdPlayFailReason.NoCache.getMsg());
        }
    }
}
