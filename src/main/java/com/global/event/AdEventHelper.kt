/*
 * Collects one ad event's fields and turns them into either an Android Bundle or a string map with
 * the same keys, for event reporting. The constructor properties are mutable, so callers can
 * change fields between conversions; both builders read them at call time. Splash events also get
 * an elapsed time taken from SyncClock.lastSyncTime when each builder runs.
 */
package com.global.event

import analytics.PublicParams
import android.os.Bundle
import androidx.annotation.Keep
import com.global.data.SyncClock
import com.global.data.ads.AdAction
import com.global.data.ads.AdPlatform
import com.global.data.ads.AdPosition
import com.global.data.ads.AdScene
import com.global.data.ads.AdType

@Keep
class AdEventHelper(
    var adPosition: AdPosition,
    var adScenes: AdScene?,
    var actionType: AdAction,
    var adUnitId: String,
    var adType: AdType,
    var platformType: AdPlatform,
    var source: String = "",
    var time: Long = 0,
    var adResponse: String = "",
    var adMsgError: String = "",
    var isBidding: Boolean = false,
    var valueMicros: String = "",
    var currencyCode: String = "",
    var precision: String = ""
) :
    PublicParams() {
    /**
     * Key names shared by the bundle and the map; eventid and f_eventid both receive the action
     * text.
     */
    val EVENT_ID = "eventid"
    val F_EVENT_ID = "f_eventid"
    val AD_UNIT_ID = "adUnitId"
    val AD_PISTION = "ad_position"
    val AD_SCENES = "ad_scenes"
    val ADTYPE = "adtype"
    val INTERMEDIARY_PLATFORM = "intermediary_platform"
    val AD_RESPONE = "ad_response"
    val SOURCE = "source"
    val ISBIDDING = "isbidding"
    val TIME = "time"
    val TIME1 = "time1"
    val AD_MSG_EEROR = "ad_msg_error"
    val AD_VALUEMICROS = "valueMicros"
    val AD_CURRENCYCode = "currencyCode"
    val AD_PRECISION = "precision"


    /**
     * Builds a Bundle whose values are all strings except time, which stays a Long; unset defaults
     * go in as empty strings, and a null scene becomes an empty string.
     */
    fun getAdEventBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(EVENT_ID, actionType.text)
        bundle.putString(F_EVENT_ID, actionType.text)

        bundle.putString(AD_UNIT_ID, adUnitId)
        bundle.putString(AD_PISTION, adPosition.pos.toString())
        bundle.putString(AD_SCENES, adScenes?.name ?: "")
        bundle.putString(ADTYPE, "${adType.name}")
        bundle.putString(INTERMEDIARY_PLATFORM, "${platformType.name}")

        bundle.putString(AD_RESPONE, "$adResponse")
        bundle.putString(SOURCE, "$source")
        // Booleans go out as 1 or 0, so isBidding true gives isbidding=1.
        bundle.putString(ISBIDDING, if (isBidding) "1" else "0")
        bundle.putLong(TIME, time)
        bundle.putString(AD_MSG_EEROR, "$adMsgError")
        bundle.putString(AD_VALUEMICROS, "$valueMicros")
        bundle.putString(AD_CURRENCYCode, "$currencyCode")
        bundle.putString(AD_PRECISION, "$precision")
        // time1 is milliseconds since SyncClock.lastSyncTime, so now 5000 and last sync 2000 give
        // 3000; it is computed on each call.
        if (adPosition == AdPosition.Splash) {
            bundle.putString(TIME1, "${System.currentTimeMillis() - SyncClock.lastSyncTime}")
        }
        return bundle
    }

    /**
     * Same keys and values as getAdEventBundle, but every value is a String, so time is converted
     * with toString.
     */
    fun getAdEventMap(): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap()
        map.put(EVENT_ID, actionType.text)
        map.put(F_EVENT_ID, actionType.text)

        map.put(AD_UNIT_ID, adUnitId)
        map.put(AD_PISTION, adPosition.pos.toString())
        map.put(AD_SCENES, adScenes?.name ?: "")
        map.put(ADTYPE, "${adType.name}")
        map.put(INTERMEDIARY_PLATFORM, "${platformType.name}")

        map.put(AD_RESPONE, "$adResponse")
        map.put(SOURCE, "$source")
        map.put(ISBIDDING, if (isBidding) "1" else "0")
        map.put(TIME, time.toString())
        map.put(AD_MSG_EEROR, "$adMsgError")
        map.put(AD_VALUEMICROS, "$valueMicros")
        map.put(AD_CURRENCYCode, "$currencyCode")
        map.put(AD_PRECISION, "$precision")
        // The clock is read again here, so this time1 can differ from the one in a Bundle built
        // earlier for the same event.
        if (adPosition == AdPosition.Splash) {
            map.put(TIME1, "${System.currentTimeMillis() - SyncClock.lastSyncTime}")
        }

        return map
    }


    /**
     * Returns the same text placed under eventid and f_eventid.
     */
    fun getEventId(): String {
        return actionType.text
    }
}
