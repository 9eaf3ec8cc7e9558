/*
 * Contract for an ad network backend. AdsHelper creates one and calls init once, then routes
 * preloads to loadAd and each show request to the show method that matches the position's ad type.
 * bindContainer is called before a show that should render into a given view group.
 */
package ads.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;

public interface AdProvider {
    void loadAd(AdPosition adPosition);

    void showSplash(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback callback, Long timeout);

    void showInterstitial(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback callback, Long timeout);

    void showReward(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback callback, Long timeout);

    void showRewardInterstitial(Activity activity, AdPosition adPosition, AdScene adScene, AdCallback callback, Long timeout);

    void init();

    void bindContainer(ViewGroup container);
}
