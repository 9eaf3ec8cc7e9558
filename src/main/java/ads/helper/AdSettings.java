/*
 * Process-wide mutable ad settings shared by the helpers: the global on/off switch, the preload
 * flag, the cache lifetime in milliseconds and the configuration stored by AdsHelper.init.
 */
package ads.helper;

import com.global.data.AdConfig;

public class AdSettings {
    public static boolean showAd = true;
    public static boolean preloadAd = true;
    /**
     * One hour (3,600,000 ms) when debug mode is on, otherwise four hours (14,400,000 ms).
     */
    public static Long cacheDuration = AdDebugFlags.debugMode?3600L*1000L: 4L*3600L*1000L;

    public static final int[] adDailyLimits = {20, 50, 100, Integer.MAX_VALUE};
    public static final int[] adRetryDelays = {1000, 1000, 3000, 5000};


    private static long lastLoadTime = 0L;
    private static int maxRetryCount = 15;

    public static AdConfig adConfig = null;
}
