/*
 * Implements AdProvider by sending each request to the matching per-type manager. init starts the
 * AnyThink SDK with the helper's context. loadAd looks up the ad type configured for a position
 * and passes the load to the singleton for that type. Each show method forwards the activity,
 * position, scene, callback and delay to the same singleton's playAd. Loading and showing are
 * separate calls, so a show finds an ad only if an earlier load for that slot has filled the
 * cache.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.blankj.utilcode.util.LogUtils;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdType;

import ads.helper.AdCacheHelper;
import ads.helper.AdCallback;
import ads.helper.AdProvider;
import ads.helper.AdSettings;
import ads.helper.AdsHelper;

public final class TopOnAdProvider implements AdProvider {


    @Override
    public void init() {

        // The SDK is initialised with the shared application context held by AdsHelper before any
        // manager creates ad objects from that context.
        ATSDK.init(AdsHelper.getInstance().context, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        // The debug hook runs only when AdSettings.preloadAd is set.
        if (AdSettings.preloadAd) onDebugInit();

    }

    @Override
    public void bindContainer(ViewGroup adContainer) {
        // The container is handed to the splash singleton only; the other ad types do not use it.
        SplashAd.getInstance().setContainer(adContainer);
    }

    @Override
    public void loadAd(AdPosition adPosition) {
        AdCacheHelper helper = AdCacheHelper.instance;
        // The type comes from configuration for the position; UNKNOWN means no usable type was
        // found, so nothing is loaded.
        AdType adType = helper.getAdType(adPosition);
        if (adType == AdType.UNKNOWN) {
            LogUtils.e("TopOnImpl --->" + " 广告类型获取失败，无法加载");
        } else {
            LogUtils.e("TopOnImpl --->" + " 广告类型获取，adPosition=" + adPosition + " adType=" + adType);
            // Each type is sent to its own singleton's loadAd, which applies that manager's own
            // canLoad check.
            switch (adType) {
                case SPLASH:
                    SplashAd.getInstance().loadAd(adPosition);
                    break;
                case INTERSTITIAL:
                    InterstitialAdManager.getInstance().loadAd(adPosition);
                    break;
                case REWARD:
                    RewardAdManager.getInstance().loadAd(adPosition);
                    break;
                case REWARD_INTERSTITIAL:

                    break;
                case BANNER:
                    BannerAdManager.getInstance().loadAd(adPosition);
                    break;
                case NATIVE:
                    NativeAdManager.getInstance().loadAd(adPosition);
                    break;
                default:
                    LogUtils.e("TopOnImpl --->" + " 广告类型未找到，无法加载");
                    break;
            }
        }
    }


    @Override
    public void showSplash(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback adCallback, Long delayTime) {
        // Showing only forwards the arguments; the activity check, cache lookup and failure
        // reporting happen in the manager.
        SplashAd.getInstance().playAd(activity, adPosition, adScene, adCallback, delayTime);
    }


    @Override
    public void showInterstitial(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback adCallback, Long delayTime) {
        InterstitialAdManager.getInstance().playAd(activity, adPosition, adScene, adCallback, delayTime);
    }

    @Override
    public void showReward(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback adCallback, Long delayTime) {
        RewardAdManager.getInstance().playAd(activity, adPosition, adScene, adCallback, delayTime);
    }

    @Override
    public void showRewardInterstitial(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback adCallback, Long delayTime) {

    }

    private void onDebugInit() {
    }


}
