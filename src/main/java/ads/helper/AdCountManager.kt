/*
 * Thin facade that forwards show recording, per-position counts and the daily total directly to
 * AdCountHelperV2.
 */
package ads.helper

import com.global.data.ads.AdPlatform
import com.global.data.ads.AdPosition

/*** 广告次数统计
 */
object AdCountManager {

    fun recordShow(adPos: AdPosition, platform: AdPlatform) {
        AdCountHelperV2.recordShow(adPos, platform)
    }

    fun getTodayCount(adPos: AdPosition): Int {
        return AdCountHelperV2.getTodayCount(adPos)
    }

    val todayTotal: Int
        get() = AdCountHelperV2.todayTotal
}
