/*
 * Checks, through the shared AdCacheHelper singleton, how takeCachedAdById answers for a fresh
 * entry and for one backdated a full cache duration. The fresh slot yields -2. The old slot's
 * first take yields at least the duration, and a second take yields 0.
 */
package ads.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.global.data.ads.AdPlatform;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cached ad is served until the cache duration has passed, then dropped. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheExpiryTest {

    @Test
    public void cachedAdExpiresAfterCacheDuration() {
        AdCacheBean fresh = new AdCacheBean(new Object(), AdPosition.CP, "fresh_slot", AdType.INTERSTITIAL, AdPlatform.TopOn);
        AdCacheBean old = new AdCacheBean(new Object(), AdPosition.CP, "old_slot", AdType.INTERSTITIAL, AdPlatform.TopOn);
        // Backdating by exactly cacheDuration makes the entry's age reach the expiry limit.
        old.cacheTime = System.currentTimeMillis() - AdSettings.cacheDuration;
        AdCacheHelper.INSTANCE.addToCache(fresh);
        AdCacheHelper.INSTANCE.addToCache(old);

        assertEquals(-2L, AdCacheHelper.INSTANCE.takeCachedAdById("fresh_slot"));
        assertTrue(AdCacheHelper.INSTANCE.takeCachedAdById("old_slot") >= AdSettings.cacheDuration);
        assertEquals(0L, AdCacheHelper.INSTANCE.takeCachedAdById("old_slot"));
        // The helper is process-wide, so the fresh entry is removed to keep it out of other tests.
        AdCacheHelper.INSTANCE.removeCachedAd("fresh_slot");
    }
}
