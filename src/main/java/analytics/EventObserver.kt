/*
 * Declares the three logging calls that EventDispatcher forwards and SdkEventReporter implements.
 */
package analytics

import com.global.event.AdEventHelper
import java.io.Serializable

interface EventObserver {
    fun <T : Serializable> logEvent(name: String, data: Map<String, T>)
    fun logSimpleEvent(name: String)
    fun logAdEvent(adEventHelper: AdEventHelper)
}
