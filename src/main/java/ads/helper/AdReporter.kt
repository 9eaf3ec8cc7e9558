/*
 * Maps each step of an ad's life to an AdAction (REQUEST, FAIL, LOAD, EXPOSURE, CLICK, CLOSE,
 * SHOW_FAIL, AD_PAID, AD_EXPIRED) and sends it as an AdEventHelper through
 * EventDispatcher.logAdEvent. Every method but reportExpired goes through report, which looks up
 * the slot and ad type for the position in AdCacheHelper and turns missing strings into "" and
 * missing times into 0. An event without a position is dropped without a trace.
 */
package ads.helper

import analytics.EventDispatcher
import com.global.data.ads.AdAction
import com.global.data.ads.AdPlatform
import com.global.data.ads.AdPosition
import com.global.data.ads.AdScene
import com.global.data.ads.AdType
import com.global.event.AdEventHelper

/**
 * Turns each step of an ad's life into an ad event for the analytics observers.
 */
object AdReporter {

    fun reportLoad(position: AdPosition?, platform: AdPlatform) {
        report(position, null, AdAction.REQUEST, platform)
    }

    fun reportLoadFailed(position: AdPosition?, platform: AdPlatform, errorContent: String?, source: String?) {
        // A null error or source is sent as "", so the event always carries text in both fields.
        report(position, null, AdAction.FAIL, platform, source = source ?: "", error = errorContent ?: "")
    }

    /**
     * The ad managers pass the source's header-bidding flag as isSucceeded.
     */
    fun reportLoaded(position: AdPosition?, platform: AdPlatform, time: Long?, source: String?, isSucceeded: Boolean?) {
        // Only an explicit true sets the flag; a null isSucceeded is sent the same as false.
        report(position, null, AdAction.LOAD, platform, source = source ?: "", time = time ?: 0,
            isBidding = isSucceeded == true)
    }

    fun reportStartPlay(position: AdPosition?, scene: AdScene?, platform: AdPlatform, time: Long?) {
        report(position, scene, AdAction.EXPOSURE, platform, time = time ?: 0)
    }

    fun reportClick(position: AdPosition?, scene: AdScene?, platform: AdPlatform) {
        report(position, scene, AdAction.CLICK, platform)
    }

    fun reportPlayFinished(position: AdPosition?, scene: AdScene?, platform: AdPlatform) {
        report(position, scene, AdAction.CLOSE, platform)
    }

    fun reportPlayFailed(position: AdPosition?, scene: AdScene?, platform: AdPlatform, code: String?, msg: String?) {
        report(position, scene, AdAction.SHOW_FAIL, platform, response = code ?: "", error = msg ?: "")
    }

    /**
     * The ad managers pass the eCPM as amount and its precision as channel.
     */
    fun reportReward(position: AdPosition?, scene: AdScene?, platform: AdPlatform, time: Long?, amount: Double, currency: String?, channel: String?) {
        // The amount goes out as its decimal text with no scaling, e.g. 0.25 becomes "0.25"; a
        // null time becomes 0.
        report(position, scene, AdAction.AD_PAID, platform, time = time ?: 0,
            valueMicros = amount.toString(), currency = currency ?: "", precision = channel ?: "")
    }

    fun reportExpired(position: AdPosition?, adId: String, adType: AdType?, platform: AdPlatform?) {
        // With no position there is nothing to key the event on, so nothing is logged.
        if (position == null) return
        // Unlike report, the slot here is the adId the caller passes, and a null type or platform
        // is sent as UNKNOWN.
        EventDispatcher.logAdEvent(AdEventHelper(position, null, AdAction.AD_EXPIRED, adId,
            adType ?: AdType.UNKNOWN, platform ?: AdPlatform.UNKNOWN))
    }

    private fun report(
        position: AdPosition?, scene: AdScene?, action: AdAction, platform: AdPlatform,
        source: String = "", time: Long = 0, response: String = "", error: String = "",
        valueMicros: String = "", currency: String = "", isBidding: Boolean = false, precision: String = ""
    ) {
        if (position == null) return
        // The slot and ad type come from AdCacheHelper for this position, not from the caller, so
        // they reflect whatever the cache holds when the event fires.
        EventDispatcher.logAdEvent(AdEventHelper(position, scene, action,
            AdCacheHelper.getAdSlot(position), AdCacheHelper.getAdType(position), platform,
            source, time, response, error, isBidding, valueMicros, currency, precision))
    }
}
