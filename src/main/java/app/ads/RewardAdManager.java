/*
 * Loads and shows rewarded video ads through the AnyThink SDK, as the reward manager built on
 * BaseAdUtils. loadAd creates an ATRewardVideoAd per request and hands it to the inherited
 * onAdLoaded2 when it loads. doPlay later takes that object back out of the cache by placement id
 * and shows it in the current activity. The listener reports play start, failure, close and
 * clicks, and records a granted reward in the rewarded flag. loadedAd links the two phases: doPlay
 * records the cache entry it took, and play callbacks read its elapsed time.
 */
package app.ads;

import android.annotation.SuppressLint;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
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
 * 激励广告
 */
public class RewardAdManager extends BaseAdUtils {

    /**
     * The lint suppression covers the static field holding the singleton; volatile is needed for
     * the double-checked locking in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile RewardAdManager instance;
    /**
     * 是否奖励
     */
    private boolean rewarded = false;
    /**
     * Set by every doPlay that gets past the activity check, to null when the cache lookup found
     * nothing, so callbacks then report a delay of -1.
     */
    private AdCacheBean loadedAd = null;

    /**
     * Private, so getInstance is the only entry point; it sets the inherited ad type and log
     * prefix.
     */
    private RewardAdManager() {
        adType = AdType.REWARD;
        logTag = "广告：激励--->";
    }

    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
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
            // The loading mark is cleared in both the loaded and the failed callback.
            markLoading(adId);
            ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(AdsHelper.getInstance().context, adId);
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    unmarkLoading(adId);
                    // The ATRewardVideoAd itself is cached; doPlay casts adCacheBean.adObject back
                    // to this type.
                    onAdLoaded2(adId, position, rewardVideoAd, System.currentTimeMillis() - startTime,
                            rewardVideoAd.checkAdStatus().getATTopAdInfo().getAdNetworkType(),
                            rewardVideoAd.checkAdStatus().getATTopAdInfo().isHeaderBiddingAdsource() == 1);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    unmarkLoading(adId);
                    LogUtils.e(logTag + "加载失败--" + adError.getCode() + adError.getFullErrorInfo());
                    onAdFailed(adId, position, System.currentTimeMillis() - startTime, String.valueOf(adError.getCode()), adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    // Play start, failure, close and click all use the manager's position field,
                    // the position of the current play, not the one captured when loading.
                    long delay = loadedAd != null ? loadedAd.getElapsedTime() : -1;
                    //开始统计
                    startPlay(RewardAdManager.this.position, adDataObj, cacheHit, delay);
                    //上报 eCPM
                    onReward2(RewardAdManager.this.position, adDataObj, entity.getEcpm(), entity.getCurrency(), entity.getEcpmPrecision(), cacheHit, delay);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                    // Unlike the checks in doPlay, a playback failure passes the inherited
                    // cacheHit flag and the cache entry's elapsed time.
                    long delay = loadedAd != null ? loadedAd.getElapsedTime() : -1;
                    onPlayFailed(RewardAdManager.this.position, adDataObj, cacheHit, delay, String.valueOf(adError.getCode()), adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    onAdPlayFinished(RewardAdManager.this.position, adDataObj);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    onAdClicked(RewardAdManager.this.position, adDataObj);
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    // Only this callback sets the flag.
                    rewarded = true;
                }
            });
            rewardVideoAd.load();
        } else {
            LogUtils.e(logTag + "无法开始加载");
        }
    }

    @Override
    protected void doPlay(String adId, AdScene scene) {
        // A missing, cleared or destroyed activity fails the play at once with zero time.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
            onPlayFailed(position, adDataObj, false, 0L, AdPlayFailReason.ActivityDestroyed.getCode(), AdPlayFailReason.ActivityDestroyed.getMsg());
            return;
        }
        // The entry leaves the cache before the readiness check, so an ad that is not ready is
        // dropped.
        AdCacheBean adCacheBean = AdCacheHelper.instance.removeCachedAd(adId);
        loadedAd = adCacheBean;
        //判断缓存
        if (adCacheBean != null && adCacheBean.adObject != null) {
            ATRewardVideoAd rewardVideoAd = (ATRewardVideoAd) adCacheBean.adObject;
            ATRewardVideoAd.entryAdScenario(adId, scene.name());
            // The rewarded flag is reset just before show, so a reward from an earlier playback
            // does not carry over to this one.
            if (rewardVideoAd.isAdReady()) {
//调用show之前，先调用isAdReady判断广告素材是否准备成功
                rewarded = false;
                // The show config uses the same scene name registered through entryAdScenario just
                // above.
                ATShowConfig showConfig = new ATShowConfig.Builder()
                        .scenarioId(scene.name())
                        .build();
                rewardVideoAd.show(activityRef.get(), showConfig);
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
