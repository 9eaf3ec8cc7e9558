/*
 * Singleton entry point that gates every ad load and show request. It checks the global showAd
 * switch and whether init has run, asks AdCacheHelper for the position's platform and type, then
 * forwards the request to the single TopOn-backed AdProvider. init must run before loads or shows
 * do anything. On each refused show, the callback, when one is given, receives error followed by
 * close.
 */
package ads.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.global.data.AdConfig;
import com.global.data.ads.AdPlatform;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdType;

import app.ads.TopOnAdProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AdsHelper {
    private AdProvider adProvider;
    /**
     * Created lazily by getInstance.
     */
    private static AdsHelper instance;
    public Context context;
    /**
     * Set only at the end of a completed init; loads and shows return early while it is false.
     */
    public boolean initialized = false;



    private boolean limitNotified  = false;

    /**
     * Platforms accepted by isPlatformSupported; only TopOn is listed.
     */
    private final AdPlatform[] supportedPlatforms = {AdPlatform.TopOn};

    private AdsHelper() {}

    public boolean isPlatformSupported(AdPlatform platformName) {
        for (AdPlatform name : supportedPlatforms) {
            if (name == platformName) {
                return true;
            }
        }
        return false;
    }

    /**
     * The unsynchronized first test skips the lock once the instance exists. The second test,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static AdsHelper getInstance(){
        if(instance == null){
            synchronized (AdsHelper.class){
                if (instance == null) {
                    instance = new AdsHelper();
                }
            }
        }
        return instance;
    }



    /**
     * When ads are switched off this returns before storing anything, so a later call made after
     * turning showAd on can still initialize. Once initialized, further calls keep the first
     * context, config and provider.
     */
    public void init(Context context, boolean ppreloadAd, AdConfig adConfig) {
        LogUtils.d("广告 AdsConfig.ShowAd=" + AdSettings.showAd);
        if (!AdSettings.showAd) {
            return;
        }
        if (initialized) {
            return;
        }
        LogUtils.d("广告配置信息："+adConfig);
        // Stored in AdSettings so the other helpers read the same configuration.
        AdSettings.adConfig = adConfig;
        AdSettings.preloadAd = ppreloadAd;
        this.context = context;
        adProvider = new TopOnAdProvider();
        adProvider.init();
        initialized = true;
    }

    /**
     * Drops the request, logging only, in this order: ads are off, AdCacheHelper blocks loads for
     * the position, init has not run, or the platform is unknown. Otherwise the provider loads the
     * ad.
     */
    public void loadAd(AdPosition adPosition) {
        if (!AdSettings.showAd) {
            LogUtils.e("AdsHelper ---> 已禁止播放广告");
            return;
        }
        AdCacheHelper adCacheHelper = AdCacheHelper.INSTANCE;
        if (adCacheHelper.isLoadBlocked(adPosition)) {
            LogUtils.e("AdsHelper ---> 广告次数以超过");
            return;
        }
        if (!initialized) {
            LogUtils.e("AdsHelper ---> 广告还未初始化");
            return;
        }

        AdPlatform adPlatform = adCacheHelper.getPlatform(adPosition);
        if(adPlatform == AdPlatform.UNKNOWN){
            LogUtils.e("AdsHelper ---> 广告平台获取失败，无法加载");
            return;
        }

        switch (adPlatform) {
            case TopOn:
                adProvider.loadAd(adPosition);
                break;
            default:
                LogUtils.e("AdsHelper ---> 广告平台未找到，无法加载");
                break;
        }
    }

    /**
     * Uses a default wait of 2000 ms for an ad that is not yet cached.
     */
    public void showAd(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback callback) {
        showAd(activity, adPosition, adScene, callback, 2000L);
    }

    /**
     * The show method is picked from the ad type AdCacheHelper reports for the position, so the
     * position's configuration, not the caller, decides between splash, interstitial, reward and
     * reward-interstitial. The timeout is passed through unchanged.
     */
    public void showAd(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback callback, Long timeout) {
        if (!AdSettings.showAd) {
            LogUtils.e("AdsHelper ---> 已禁止播放广告");
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }

        if (!initialized) {
            LogUtils.e("AdsHelper ---> 广告还未初始化");
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }

        LogUtils.e("AdsHelper ---> showAd start");

        if (Boolean.FALSE.equals(initialized)) {
            if (!limitNotified) {
                limitNotified = true;
                AdCacheHelper.INSTANCE.reset();
            }
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }

        AdCacheHelper adCacheHelper = AdCacheHelper.INSTANCE;
        AdPlatform adPlatform = adCacheHelper.getPlatform(adPosition);

        if(adPlatform == AdPlatform.UNKNOWN){
            LogUtils.e("AdsHelper ---> 广告平台获取失败，无法播放");
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }

        switch (adPlatform) {
            case TopOn:
                // Types with no show method here, such as banner or native, reach the default
                // branch and fail the callback.
                AdType adType = adCacheHelper.getAdType(adPosition);
                switch (adType) {
                    case SPLASH:
                        adProvider.showSplash(activity, adPosition, adScene, callback, timeout);
                        break;
                    case INTERSTITIAL:
                        adProvider.showInterstitial(activity, adPosition, adScene, callback, timeout);
                        break;
                    case REWARD:
                        adProvider.showReward(activity, adPosition, adScene, callback, timeout);
                        break;
                    case REWARD_INTERSTITIAL:
                        adProvider.showRewardInterstitial(activity, adPosition, adScene, callback, timeout);
                        break;
                    default:
                        LogUtils.e("AdsHelper ---> 广告类型未找到，无法播放");
                        if (callback != null) {
                            callback.error();
                            callback.close();
                        }
                        break;
                }
                break;
            default:
                LogUtils.e("AdsHelper ---> 广告平台未找到，无法播放");
                if (callback != null) {
                    callback.error();
                    callback.close();
                }
                break;
        }
    }

    /**
     * Repeats the switch and init checks so the container is bound to the provider only when a
     * show can go ahead. Binding happens before showAd, so the provider already holds the view
     * group when the show runs.
     */
    public void showAdInContainer(Activity activity, AdPosition adPosition, AdScene adScene, ViewGroup container, AdCallback callback, Long timeout) {
        if (!AdSettings.showAd) {
            LogUtils.e("AdsHelper ---> 已禁止播放广告");
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }

        if (!initialized) {
            LogUtils.e("AdsHelper ---> 广告还未初始化");
            if (callback != null) {
                callback.error();
                callback.close();
            }
            return;
        }

        adProvider.bindContainer(container);

        showAd(activity, adPosition, adScene, callback, timeout);
    }

    /**
     * Finds the active helper whose cached bean has the same position and creation time, destroys
     * it and removes it from the list. A null bean or no match does nothing.
     */
    public void removeCache(AdCacheBean adCacheBean) {
        if(adCacheBean == null) return;
        for (BaseAdHelper adHelper:activeHelpers) {
            if(adCacheBean.adPosition == adHelper.adCacheBean.adPosition && Objects.equals(adCacheBean.cacheTime, adHelper.adCacheBean.cacheTime)) {
                adHelper.destroy();
                activeHelpers.remove(adHelper);
                // Leaving the loop right after the removal keeps the for-each iterator from
                // advancing over the modified list.
                break;
            }
        }
    }

    /**
     * Helpers that removeCache searches and destroys.
     */
    private final List<BaseAdHelper> activeHelpers = new ArrayList<>();
}
