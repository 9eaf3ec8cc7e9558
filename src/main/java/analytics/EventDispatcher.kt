/*
 * Sends each analytics call on to every registered observer, in the order they were added. Because
 * the singleton is itself an EventObserver, callers can treat it as a single sink. Events logged
 * before any addObserver call reach no one.
 */
package analytics

import android.content.Context
import com.global.event.AdEventHelper
import java.io.Serializable
import java.util.Vector

object EventDispatcher : EventObserver {
    private val observers = Vector<EventObserver>()

    override fun <T : Serializable> logEvent(name: String, data: Map<String, T>) {
        observers.forEach {
            it.logEvent(name, data)
        }
    }

    override fun logSimpleEvent(name: String) {

        observers.forEach {
            it.logSimpleEvent(name)
        }
    }

    override fun logAdEvent(adEventHelper: AdEventHelper) {
        observers.forEach {
            it.logAdEvent(adEventHelper)
        }
    }

    /**
     * Each call adds a new SdkEventReporter, so calling it twice sends every event twice and runs
     * the reporter's setup again.
     */
    fun addObserver(context: Context) {
        observers.add(SdkEventReporter(context))
    }
}
