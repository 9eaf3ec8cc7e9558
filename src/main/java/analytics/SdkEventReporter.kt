/*
 * Adapts EventObserver calls to Tracker, initialising the database layer and Tracker each time an
 * instance is constructed. Ad events are sent as ordinary named events, built from the helper's
 * event id and map.
 */
package analytics

import android.content.Context
import com.global.event.AdEventHelper
import app.database.OrmFacade
import tracking.Tracker
import java.io.Serializable

class SdkEventReporter(context: Context) : EventObserver {
    /**
     * This setup runs on every construction, so each added observer repeats it.
     */
    init {
        OrmFacade.initialize(context)
        Tracker.setDebug(false)
        Tracker.init(context, "20240612", "", "aex", true)
            .setServerUrl("https://analytics.example/dm_dot/rp")
    }

    override fun <T : Serializable> logEvent(name: String, data: Map<String, T>) {
        Tracker.logEvent(name, data)
    }

    override fun logSimpleEvent(name: String) {
        Tracker.logSimpleEvent(name)
    }

    override fun logAdEvent(adEventHelper: AdEventHelper) {
        Tracker.logEvent(adEventHelper.getEventId(), adEventHelper.getAdEventMap())
    }

}
