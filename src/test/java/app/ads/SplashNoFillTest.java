package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.global.data.AdConfig;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.helper.AdCacheHelper;
import ads.helper.AdCallback;
import ads.helper.AdSettings;
import ads.helper.AdsHelper;

/** The splash ad asked for as the launch screen does, when the ad network has nothing to fill. */
@RunWith(RobolectricTestRunner.class)
public class SplashNoFillTest {
    static final String CONFIG = "{\"errorCode\":0,\"msg\":\"ok\",\"data\":{"
            + "\"normal\":[{\"id\":1,\"position\":0,\"adType\":0,\"cpList\":[{\"name\":\"topon\",\"adslot\":\"splash_slot\"}],"
            + "\"freeAdCount\":0,\"interval\":0,\"intervalHide\":0,\"selfFlag\":0,\"showCount\":0,\"showTimeHide\":0,\"adStyle\":0}],"
            + "\"config\":{\"timesConfig\":[{\"name\":\"daily\",\"type\":1,\"value\":\"1000\"}]}}}";

    @Test
    public void splashWithNothingToFillFailsSoTheLaunchGoesOn() throws Exception {
        // As the Application (onAppReady) and AdConfigLoader leave it.
        AdsHelper.getInstance().init(RuntimeEnvironment.getApplication(), true, null);
        AdSettings.adConfig = new Moshi.Builder().build().adapter(AdConfig.class).fromJson(CONFIG);

        // WelcomeLaunchActivity.showSplashAd: nothing cached, so it asks for an ad.
        AdsHelper.getInstance().loadAd(AdPosition.Splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdCacheHelper.instance.hasValidCachedAd(AdPosition.Splash));

        // Showing with no wait fails at once: error, then close, so the launch is not held up.
        List<String> calls = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsHelper.getInstance().showAdInContainer(activity, AdPosition.Splash, AdScene.KP_Cold,
                new FrameLayout(activity), new AdCallback() {
                    public void error() { calls.add("error"); }
                    public void close() { calls.add("close"); }
                    public void show() { calls.add("show"); }
                }, 0L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error", "close"), calls);
    }
}
