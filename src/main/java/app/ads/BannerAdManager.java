/*
 * Loads banner ads through the AnyThink SDK for a given ad position, as the banner manager built
 * on BaseAdUtils. One lazily created instance starts a load only when canLoad allows it. It marks
 * the slot as loading and builds an ATBannerView whose listener clears that mark and passes load,
 * failure, click, show and close events to the inherited reporting methods. doPlay is empty, so
 * this class only loads.
 */
package app.ads;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.blankj.utilcode.util.LogUtils;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdType;

import ads.helper.AdCacheBean;
import ads.helper.AdCacheHelper;
import ads.helper.AdsHelper;
import ads.helper.BaseAdUtils;

/**
 * 轮播广告
 */
public class BannerAdManager extends BaseAdUtils {

    /**
     * Double-checked locking: volatile makes any thread that reads a non-null instance also see it
     * fully constructed, and the lock means only one instance is created.
     */
    private static volatile BannerAdManager instance;
    private AdCacheBean loadedAd = null;

    /**
     * Private, so getInstance is the only way to get the manager; it sets the inherited ad type
     * and log prefix used by every message.
     */
    private BannerAdManager() {
        adType = AdType.BANNER;
        logTag = "广告：轮播--->";
    }

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void loadAd(AdPosition position) {
        if (canLoad(position)) {
            super.loadAd(position);
            // The listener below captures this placement id, so each callback refers to the slot
            // this load started for, even if later loads use other slots.
            String adId = AdCacheHelper.instance.getAdSlot(position);
            LogUtils.e(logTag + "开始加载 adId=" + adId);
            markLoading(adId);
            // The scenario is registered under the same name that setScenario later gives the
            // view, so both refer to one scenario.
            ATBannerView.entryAdScenario(adId, "banner_1");
            ATBannerView bannerView = new ATBannerView(AdsHelper.getInstance().context);
            bannerView.setPlacementId(adId);
            bannerView.setScenario("banner_1");
            bannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    unmarkLoading(adId);
                    // The view is passed to onAdLoaded2 only when loadedAd does not already point
                    // at this same slot. Otherwise the load is logged as an automatic refresh and
                    // not cached again.
                    if (loadedAd != null && adId.equals(AdCacheHelper.instance.getAdSlot(loadedAd.adPosition))) {
                        LogUtils.e(logTag + "加载成功: 自动刷新，不做缓存");
                    } else {
                        // Load time is the current time minus the inherited startTime. The network
                        // type and header-bidding flag come from the top ad the view reports, with
                        // the integer 1 turned into true.
                        onAdLoaded2(adId, position, bannerView, System.currentTimeMillis() - startTime,
                                bannerView.checkAdStatus().getATTopAdInfo().getAdNetworkType(),
                                bannerView.checkAdStatus().getATTopAdInfo().isHeaderBiddingAdsource() == 1);
                    }
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    unmarkLoading(adId);
                    LogUtils.e(logTag + "加载失败" + adError.getFullErrorInfo());
                    onAdFailed(adId, position, System.currentTimeMillis() - startTime, String.valueOf(adError.getCode()), adError.getFullErrorInfo());
                }


                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    // Click and show report against the position parameter captured from this
                    // load, while close uses the manager's position field, which a later load may
                    // have changed.
                    onAdClicked(position, adDataObj);
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    // The delay falls back to -1 when no cache entry is recorded in loadedAd.
                    long delay = loadedAd != null ? loadedAd.getElapsedTime() : -1;
                    //开始统计
                    startPlay(position, adDataObj, cacheHit, delay);
                    //上报 eCPM
                    onReward2(position, adDataObj, atAdInfo.getEcpm(), atAdInfo.getCurrency(), atAdInfo.getEcpmPrecision(), cacheHit, delay);
                }


                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    onAdPlayFinished(BannerAdManager.this.position, adDataObj);
                    AdsHelper.getInstance().removeCache(loadedAd);
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {

                }
            });
            // The listener is attached before the request starts, so load results reach it.
            bannerView.loadAd();
        } else {
            LogUtils.e(logTag + "无法开始加载");
        }
    }

    @Override
    protected void doPlay(String adId, AdScene scene) {

    }
}
