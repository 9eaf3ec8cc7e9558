/*
 * Wraps a single ATSplashAd flow for the splash ad type. loadAd checks canLoad, builds an
 * ATSplashAd for the slot that AdCacheHelper picks, and hands load success or failure to the base
 * class. doPlay later takes a loaded ad out of AdCacheHelper by cache key and shows it in
 * activityRef's activity inside container. The load listener also reports show, click and dismiss,
 * using the cacheEntry that doPlay stored and the base class's position and adDataObj fields.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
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
 * 封装的开屏广告
 */
public class SplashAd extends BaseAdUtils {
    /**
     * Holds the entry that the latest doPlay took from the cache. onAdShow reads its elapsed time,
     * and the entry stays set after the show.
     */
    private AdCacheBean cacheEntry = null; //  广告缓存条目

    /**
     * Double-checked locking. The volatile INSTANCE lets the unlocked check see a fully built
     * object, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SplashAd getInstance() {
        if (INSTANCE == null) {
            synchronized (SplashAd.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SplashAd();
                }
            }
        }
        return INSTANCE;
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile SplashAd INSTANCE;

    private SplashAd() {
        super();

        this.adType = AdType.SPLASH;
        this.logTag = "广告：开屏--->";
    }


    @Override
    public void loadAd(AdPosition position) {
        LogUtils.e(logTag + "loadAd=" + position);
        final boolean canLoad = canLoad(position);
        // A refused position returns before any slot lookup or SDK object is created.
        if (!canLoad) {
            LogUtils.e(logTag + "无法加载");
            return;
        }
        super.loadAd(position);

        String adId = AdCacheHelper.instance.getAdSlot(position);
        LogUtils.e(logTag + "加载 adId=" + adId);

        // The slot is marked as loading before the SDK call, and both onAdLoaded and onNoAdError
        // remove the mark.
        markLoading(adId);
        ATSplashAd splashAd = new ATSplashAd(AdsHelper.getInstance().context, adId, null);
        splashAd.setAdListener(new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                unmarkLoading(adId);

                // Elapsed time is counted from startTime. The network type comes from the top ad
                // info, and the SDK's header-bidding int becomes a boolean by comparing it with 1.
                LogUtils.e(logTag + "加载成功");
                // 当前缓存的广告源类型，以及是否为 bidding 广告源
                onAdLoaded2(adId, position, splashAd, System.currentTimeMillis() - startTime,
                        splashAd.checkAdStatus().getATTopAdInfo().getAdNetworkType(),
                        splashAd.checkAdStatus().getATTopAdInfo().isHeaderBiddingAdsource() == 1);
            }

            @Override
            public void onAdLoadTimeout() {
            }

            @Override
            public void onNoAdError(AdError adError) {
                unmarkLoading(adId);

                LogUtils.e(logTag + "加载失败--" + adError.getCode() + adError.getFullErrorInfo());
                onAdFailed(adId, position, System.currentTimeMillis() - startTime, String.valueOf(adError.getCode()), adError.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                long usedTime = -1;

                // usedTime stays -1 when doPlay has not stored a cache entry.
                if (cacheEntry != null) {
                    usedTime = cacheEntry.getElapsedTime();
                }
                // SplashAd.this.position reads the instance field, not the loadAd parameter of the
                // same name. Show, click and dismiss reports therefore use the field's value at
                // callback time.
                startPlay(SplashAd.this.position, adDataObj, cacheHit, usedTime);

                onReward2(SplashAd.this.position, adDataObj, atAdInfo.getEcpm(), atAdInfo.getCurrency(), atAdInfo.getEcpmPrecision(), cacheHit, usedTime);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                onAdPlayFinished(SplashAd.this.position, adDataObj);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                onAdClicked(SplashAd.this.position, adDataObj);
            }
        });
        splashAd.loadAd();
    }

    @Override
    protected void doPlay(String cacheKey, AdScene scene) {
        // This check runs before the cache lookup. A dead or missing activity, or a null
        // container, fails the play without touching the cached entry.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || container == null) {
            LogUtils.e(logTag + "playAd 播放失败 reason: mShowActivity==null or mShowActivity.isDestroyed()");
            onPlayFailed(position, scene, false, 0L, AdPlayFailReason.ActivityDestroyed.getCode(), AdPlayFailReason.ActivityDestroyed.getMsg());
            return;
        }

        cacheEntry = AdCacheHelper.instance.removeCachedAd(cacheKey);
        if (cacheEntry == null || cacheEntry.adObject == null) {
            onPlayFailed(position, scene, false, 0L, AdPlayFailReason.NoCache.getCode(), AdPlayFailReason.NoCache.getMsg());
            return;
        }

        ATSplashAd splashAd = (ATSplashAd) cacheEntry.adObject;

        // The scene name is registered as the slot's scenario before the readiness check, and it
        // is passed again as scenarioId in the show config.
        ATSplashAd.entryAdScenario(cacheKey, scene.name());
        boolean adReady = splashAd.isAdReady();
        if (adReady) {
            ATShowConfig showConfig = new ATShowConfig.Builder().scenarioId(scene.name()).build();
            //调用show实现展示
            splashAd.show(activityRef.get(), container, null, showConfig);
        } else {
            onPlayFailed(position, scene, true, 0L, AdPlayFailReason.NoCache.getCode(), AdPlayFailReason.NoCache.getMsg());
        }
    }
}
