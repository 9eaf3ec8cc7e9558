/*
 * Holds one loaded ad object with its position, slot id, type and platform, stamped with the
 * wall-clock time it was created. Expiry compares the age of that stamp with the shared cache
 * duration in AdSettings.
 */
package ads.helper;

import com.global.data.ads.AdPlatform;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdType;

public class AdCacheBean {
    public Object adObject;
    public AdPosition adPosition;
    public String adId;
    public AdType adType;
    public AdPlatform adPlatform;
    public Long cacheTime;

    public AdCacheBean(Object adObject, AdPosition adPosition, String adId, AdType adType, AdPlatform adPlatform) {
        this.adObject = adObject;
        this.adPosition = adPosition;
        this.adId = adId;
        this.adType = adType;
        this.adPlatform = adPlatform;
        this.cacheTime = System.currentTimeMillis();
    }

    public long getElapsedTime() {
        return System.currentTimeMillis() - cacheTime;
    }

    public boolean isExpired() {
        // The limit is inclusive: with the default four-hour duration of 14,400,000 ms, an entry
        // exactly 14,400,000 ms old already counts as expired.
        return getElapsedTime() >= AdSettings.cacheDuration;
    }

    @Override
    public String toString() {
        return "AdCacheBean{" +
                "adObject=" + adObject +
                ", cacheTime=" + cacheTime +
                ", adType=" + adType +
                ", adPlatform=" + adPlatform +
                ", adPosition=" + adPosition +
                ", adId='" + adId + '\'' +
                '}';
    }
}
