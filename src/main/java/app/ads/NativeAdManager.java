/*
 * Requests native ads through the AnyThink SDK for a given position, as the native manager built
 * on BaseAdUtils. When canLoad allows it, loadAd builds an ATNative for the position's placement
 * id and attaches a listener that clears the loading mark and reports success or failure. It
 * passes an expected width and height derived from the configured ad size, then starts the
 * request. doPlay is empty, so this class only loads.
 */
package app.ads;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.global.data.NormalAdData;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdSize;
import com.global.data.ads.AdType;

import java.util.HashMap;
import java.util.Map;

import ads.helper.AdCacheBean;
import ads.helper.AdCacheHelper;
import ads.helper.AdsHelper;
import ads.helper.BaseAdUtils;

/**
 * 原生广告
 */
public class NativeAdManager extends BaseAdUtils {

    /**
     * Lazily created singleton; volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile NativeAdManager instance;
    private AdCacheBean loadedAd = null;

    /**
     * Private, so getInstance is the only entry point; it sets the inherited ad type and log
     * prefix.
     */
    private NativeAdManager() {
        adType = AdType.NATIVE;
        logTag = "广告：原生--->";
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void loadAd(AdPosition position) {
        if (canLoad(position)) {
            super.loadAd(position);
            // The same helper supplies both the placement id and the size settings for this
            // position.
            AdCacheHelper helper = AdCacheHelper.instance;
            String adId = helper.getAdSlot(position);
            LogUtils.e(logTag + "开始加载 adId=" + adId);
            markLoading(adId);
            // The constructor receives no listener; setAdListener attaches it before the request
            // is made.
            ATNative nativeAd = new ATNative(AdsHelper.getInstance().context, adId, null);
            nativeAd.setAdListener(new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    unmarkLoading(adId);
                    onAdLoaded2(adId, position, nativeAd, System.currentTimeMillis() - startTime,
                            nativeAd.checkAdStatus().getATTopAdInfo().getAdNetworkType(),
                            nativeAd.checkAdStatus().getATTopAdInfo().isHeaderBiddingAdsource() == 1);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    unmarkLoading(adId);
                    LogUtils.e(logTag + "加载失败" + adError.getFullErrorInfo());
                    onAdFailed(adId, position, System.currentTimeMillis() - startTime, String.valueOf(adError.getCode()), adError.getFullErrorInfo());
                }

            });

            // When the position has no NormalAdData, the map stays empty and no size is sent.
            NormalAdData data = helper.getNormalAdData(position);
            Map<String, Object> localExtra = new HashMap<>();
            if (data != null) {
                int screenWidth;
                int screenHeight;
                float heightScale;
                // Width is always the screen width, and height is that width times 0.7 for Big,
                // 0.5 for Middle and 0.2 otherwise, cast to int. On a 1080-pixel-wide screen that
                // gives 756, 540 or 216.
                if (data.getAdSize() == AdSize.Big) {
                    heightScale = 0.7f;
                    screenWidth = ScreenUtils.getScreenWidth();
                } else if (data.getAdSize() == AdSize.Middle) {
                    heightScale = 0.5f;
                    screenWidth = ScreenUtils.getScreenWidth();
                } else {
                    heightScale = 0.2f;
                    screenWidth = ScreenUtils.getScreenWidth();
                }
                screenHeight = (int) (screenWidth * heightScale);

                localExtra.put("key_width", screenWidth);
                localExtra.put("key_height", screenHeight);
            }
            // The map is set even when empty, so each request starts from this call's values.
            nativeAd.setLocalExtra(localExtra);
            // The request starts only after the listener and size extras are in place.
            nativeAd.makeAdRequest();
        } else {
            LogUtils.e(logTag + "无法开始加载");
        }
    }

    /**
     * Native ads are only loaded here; there is nothing to play.
     */
    @Override
    protected void doPlay(String adId, AdScene scene) {

    }
}
