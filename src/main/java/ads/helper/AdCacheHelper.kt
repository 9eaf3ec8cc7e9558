/*
 * Holds an in-memory list of preloaded ads and decides whether an ad position may load or show.
 * The cache lookups by id or by position report and drop expired entries, and they encode the
 * outcome as a Long code. isLoadBlocked combines the global show switch with the daily total and
 * per-position limits from AdCountManager. The remaining lookups read the position's entry from
 * AdSettings.adConfig and pick the first cp entry whose platform AdsHelper supports.
 */
package ads.helper

import com.blankj.utilcode.util.LogUtils
import com.global.data.NormalAdData
import com.global.data.ads.AdPlatform
import com.global.data.ads.AdPosition
import com.global.data.ads.AdType

/**
 * 预加载与次数限制帮助类
 */
object AdCacheHelper {
    /**
     * Exposes the object itself as a static field so Java code can call AdCacheHelper.instance.
     */
    @JvmField
    val instance = this

    /**
     * Entries stay in insertion order and are not deduplicated; every lookup below stops at the
     * first match, so a later entry with the same id or position is hidden until the earlier one
     * is removed.
     */
    private val cachedAds = mutableListOf<AdCacheBean>()


    // 缓存广告
    fun addToCache(cacheBean: AdCacheBean) {
        cachedAds.add(cacheBean)
        // The whole cache is logged after every add.
        cachedAds.forEach {
            LogUtils.d("AdCacheHelper --> 已缓存的广告位置：$it")
        }
        LogUtils.d("AdCacheHelper --> 已缓存的广告位置=================================>>>")
    }

    //取出已缓存的广告（根据adId取）
    fun takeCachedAdById(adId: String): Long {
        // Returns a status code: -1 for a blank or "unknown" id, -2 when a live entry matches, 0
        // when nothing matches, and the elapsedTime of an expired match after reporting and
        // removing it; callers must tell these apart by value.
        if (adId.isBlank() || adId == "unknown") {
            LogUtils.d("AdCacheHelper --> " + adId + " 没有有缓存的广告，没找到广告id")
            return -1L
        }
        if (cachedAds.isNotEmpty()) for (cacheAd in cachedAds) { // 根据 id 查找数据
            if (cacheAd.adId==(adId)) { // 检查缓存是否过期
                if (cacheAd.isExpired) {
                    LogUtils.d(
                        "AdCacheHelper --> 广告id=$adId 缓存的广告已过期"
                    ) // 上报广告过期
                    AdReporter.reportExpired(cacheAd.adPosition, cacheAd.adId, cacheAd.adType, cacheAd.adPlatform)
                    // Removing while iterating works only because the return right after ends the
                    // loop; further iteration after the remove would throw
                    // ConcurrentModificationException.
                    cachedAds.remove(cacheAd)
                    // Here the caller gets the dropped entry's elapsed time instead of a status
                    // code.
                    return cacheAd.elapsedTime
                } else {
                    LogUtils.d("AdCacheHelper --> 广告id=$adId 有缓存的广告")
                    return -2L
                }
            }
        }
        LogUtils.d("AdCacheHelper --> 广告id=$adId 没有缓存的广告")
        return 0
    }

    //取出已缓存的广告（根据adPosition取）
    fun takeCachedAdByPosition(pos: AdPosition): Long {
        // Uses the same codes as takeCachedAdById but has no -1 case; the first entry cached for
        // this position decides the result.
        if (cachedAds.isNotEmpty()) for (cacheAd in cachedAds) { // 根据 adPosition 查找数据
            if (cacheAd.adPosition==(pos)) { // 检查缓存是否过期
                if (cacheAd.isExpired) {
                    LogUtils.d(
                        "AdCacheHelper --> $pos 缓存的广告已过期"
                    ) // 上报广告过期
                    AdReporter.reportExpired(cacheAd.adPosition, cacheAd.adId, cacheAd.adType, cacheAd.adPlatform)
                    cachedAds.remove(cacheAd)
                    return cacheAd.elapsedTime
                } else {
                    LogUtils.d("AdCacheHelper --> $pos 有缓存的广告")
                    return -2L
                }
            }
        }
        LogUtils.d("AdCacheHelper --> $pos 没有缓存的广告")
        return 0
    }


    /**
     * Runs three checks in order (global switch, daily total, per-position count) and returns true
     * at the first one that blocks; both limit checks also block when the config is missing.
     */
    fun isLoadBlocked(adPos: AdPosition): Boolean {
        if (!AdSettings.showAd) {
            LogUtils.e("AdCacheHelper -->无法加载：SHOW_AD=false")
            return true
        }
        if (isDailyLimitReached()) {
            LogUtils.e("AdCacheHelper -->无法加载：已超过每日广告次数")
            return true
        }
        if (isPositionLimitReached(adPos)) {
            LogUtils.e("AdCacheHelper -->无法加载：该广告位已超过每日广告次数")
            return true
        }
        return false
    }

    /**
     * Walks the position's cpList in order and returns the adslot of the first entry whose name
     * maps to a platform that AdsHelper supports. The slot stays empty when there is no config, no
     * list or no supported entry. Names that match none of the five platforms map to UNKNOWN and
     * are still passed to isPlatformSupported.
     */
    fun getAdSlot(adPos: AdPosition): String {
        var adSlot = ""
        val data = getNormalAdData(adPos)
        LogUtils.d("广告信息：$data")

        if (data != null) {
            if (!(data.cpList.isNullOrEmpty())) {
                data.cpList?.let {
                    for (cpAdData in it) {
                        val platform = when (cpAdData.name) {
                            AdPlatform.AdMob.platform -> AdPlatform.AdMob
                            AdPlatform.TopOn.platform -> AdPlatform.TopOn
                            AdPlatform.Max.platform -> AdPlatform.Max
                            AdPlatform.Pangle.platform -> AdPlatform.Pangle
                            AdPlatform.Facebook.platform -> AdPlatform.Facebook
                            else -> AdPlatform.UNKNOWN
                        }
                        if (AdsHelper.getInstance().isPlatformSupported(platform)) {
                            adSlot = cpAdData.adslot
                            break
                        }
                    }
                }
            }
        }
        return adSlot
    }

    /**
     * Returns the first normal entry whose position equals adPos.pos. It returns null when any
     * part of the config chain is null, and also when reading the config throws.
     */
    fun getNormalAdData(adPos: AdPosition): NormalAdData? {
        try {
            return if (AdSettings.adConfig?.data?.normal != null) {
                AdSettings.adConfig?.data?.normal!!.firstOrNull { it.position == adPos.pos }
            } else null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Uses the same cpList walk as getAdSlot but returns the platform instead of the slot; a null
     * position, a missing entry or no supported entry all give UNKNOWN.
     */
    fun getPlatform(position: AdPosition?): AdPlatform {
        if (position == null) return AdPlatform.UNKNOWN
        val data: NormalAdData = getNormalAdData(position) ?: return AdPlatform.UNKNOWN

        //遍历 cpList，找到第一个支持的平台
        data.cpList?.let {
            if (it.isNotEmpty()) {
                for (cpAdData in it) {
                    val platform = when (cpAdData.name) {
                        AdPlatform.AdMob.platform -> AdPlatform.AdMob
                        AdPlatform.TopOn.platform -> AdPlatform.TopOn
                        AdPlatform.Max.platform -> AdPlatform.Max
                        AdPlatform.Pangle.platform -> AdPlatform.Pangle
                        AdPlatform.Facebook.platform -> AdPlatform.Facebook
                        else -> AdPlatform.UNKNOWN
                    }
                    // 检查平台是否支持
                    if (AdsHelper.getInstance().isPlatformSupported(platform)) {
                        return platform
                    }
                }
            }
        }
        return AdPlatform.UNKNOWN
    }

    fun getAdType(adPos: AdPosition): AdType {
        val data = getNormalAdData(adPos)
        // Gives UNKNOWN when the position has no config entry or when getDataAdType returns null.
        return data?.getDataAdType() ?: AdType.UNKNOWN
    }


    //移除某个缓存广告
    //@param adId 广告id
    //@return 被移除的缓存广告，没有则为 null
    fun removeCachedAd(adId: String): AdCacheBean? {
        // Removes only the first entry with this id and returns it. Blank or "unknown" ids and
        // misses return null, and unlike takeCachedAdById this path neither checks expiry nor
        // reports anything.
        var cacheAd: AdCacheBean? = null
        if (adId.isBlank() || adId == "unknown") {
            return cacheAd
        }
        if (cachedAds.isNotEmpty()) {
            for (ad in cachedAds) { // 根据 id 查找数据
                if (ad.adId==(adId)) {
                    cachedAds.remove(ad)
                    cacheAd = ad
                    // The break is required, because continuing to iterate the list after removing
                    // from it would throw.
                    break
                }
            }

            cachedAds.forEach {
                LogUtils.d("AdCacheHelper --> 剩余已缓存的广告位置：$it")
            }
            LogUtils.d("AdCacheHelper --> 剩余已缓存的广告位置=================================>>>")
        } else LogUtils.d("AdCacheHelper --> 获取缓存的广告失败（$adId） cache_ad is empty")

        return cacheAd
    }

    /**
     * Not a pure query: it goes through takeCachedAdByPosition, so asking about a position with an
     * expired entry reports and removes that entry.
     */
    fun hasValidCachedAd(pos: AdPosition): Boolean {
        //广告已缓存且没过期
        return takeCachedAdByPosition(pos) == -2L
    }

    fun reset() {}

    /**
     * 每日广告播放总数检查，没有可用配置时视为已到限制
     *
     * @return true 到限制次数无法再播放，反之可播放
     */
    fun isDailyLimitReached(): Boolean {
        // A missing config counts as the limit being reached.
        val adConfig = AdSettings.adConfig ?: return true
        return try {
            adConfig.data!!.let {
                // Only the first timesConfig whose second component is 1 is used, and its third
                // component is the cap. For example, a cap of 20 blocks once todayTotal is 20 and
                // allows at 19. With no matching entry, or a null data that makes !! throw, the
                // result is true.
                it.config.timesConfig?.forEach { timesConfig ->
                    if (timesConfig.component2() == 1) {
                        val times = timesConfig.component3()
                        return AdCountManager.todayTotal >= times.toLong()
                    }
                }
            }
            true
        } catch (e: Exception) {
            true
        }
    }

    /**
     * @return true 到限制次数无法再播放，反之可播放
     */
    fun isPositionLimitReached(adPos: AdPosition): Boolean {
        // A missing config, a missing position entry or any exception while reading them all count
        // as blocked.
        if (AdSettings.adConfig != null) {
            try {
                // A showCount of 0 means the position is unlimited. Otherwise the position is
                // blocked once today's count reaches the limit; for example, with a limit of 3 it
                // is blocked after the third recorded show.
                getNormalAdData(adPos)?.let { adData ->
                    if (adData.showCount == 0) {
                        LogUtils.d("AdCacheHelper -->次数检查 广告位置 $adPos 广告位置不限制次数，可播放")
                        return false
                    }
                    val showCount = AdCountManager.getTodayCount(adPos)
                    LogUtils.d(
                        "AdCacheHelper -->次数检查 广告位置(${adPos}) 播放次数：${showCount} 限制次数：${adData.showCount}"
                    )
                    if (showCount >= adData.showCount) {
                        return true
                    }
                    return false
                }
                LogUtils.d("AdCacheHelper -->次数检查 广告位置 $adPos 广告位置信息为空，不可播放")
                return true
            } catch (e: Exception) {
                LogUtils.d("AdCacheHelper -->次数检查 广告位置 $adPos 广告位置信息为空，不可播放")
                return true
            }

        } else LogUtils.d(
            "AdCacheHelper -->次数检查 广告位置 $adPos 广告配置为空，不可播放"
        )
        return true
    }

}
