/*
 * Holds one ad slot's settings read from JSON, keeping the raw integer codes and offering helpers
 * that turn them into typed values. The constructor fields are fixed once built. cardPosition,
 * showTimes and showTimesHideForAdId are mutable and start at 0, and NormalAdDataJsonAdapter fills
 * them in after construction.
 */
package com.global.data

import androidx.annotation.Keep
import com.global.data.ads.AdSize
import com.global.data.ads.AdType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class NormalAdData(
    @Json(name = "id")
    val id: Int,
    @Json(name = "position")
    val position: Int,
    @Json(name = "adType")
    val adType: Int,
    @Json(name = "cpList")
    val cpList: List<CpAdData>?,
    @Json(name = "freeAdCount")
    val freeAdCount: Int,
    @Json(name = "interval")
    val interval: Int,
    @Json(name = "intervalHide")
    val intervalHide: Int,
    @Json(name = "selfFlag")
    val selfFlag: Int,
    @Json(name = "showCount")
    val showCount: Int,
    @Json(name = "showTimeHide")
    val showTimeHide: Int,
    @Json(name = "adStyle")
    val adStyle: Int
) : Serializable {

    /**
     * These three are declared in the body, so Kotlin leaves them out of the data class equals,
     * hashCode, copy and toString. They are still serialized, because they are ordinary fields.
     */
    @Json(name = "cardPosition")
    var cardPosition: Int = 0

    @Json(name = "showTimes")
    var showTimes:Int=0

    @Json(name = "showTimesHideForAdId")
    var showTimesHideForAdId:Int=0

    //是否是自渲染广告
    fun isSelfFlag():Boolean{
        // Only exactly 1 counts as true. A value of 0, 2 or -1 all return false.
        return when(selfFlag){
            1->true
            else->false
        }
    }

    //将 adType 映射为 AdType
    fun getDataAdType():AdType{
        // Codes 0 to 5 map in order, so 3 gives INTERSTITIAL. Any other code, such as 6 or -1,
        // gives UNKNOWN.
        return when(adType){
            0->AdType.SPLASH
            1->AdType.BANNER
            2->AdType.NATIVE
            3->AdType.INTERSTITIAL
            4->AdType.REWARD
            5->AdType.REWARD_INTERSTITIAL
            else->AdType.UNKNOWN
        }
    }


    fun getAdSize(): AdSize {
        // Several codes share a size: 1 and 3 give Small, and 2 and 5 give Big. Unlisted codes
        // such as 0 or 6 also fall back to Small.
        return when(adStyle){
            1,3 ->AdSize.Small
            2,5 ->AdSize.Big
            4 ->AdSize.Middle
            else -> AdSize.Small
        }
    }

    fun getIconUrl(): String {
        // Returns an empty string when cpList is null or empty, or when its first entry has a null
        // or empty imageList. Only after that check does the non-null assertion below run.
        if (cpList.isNullOrEmpty() || cpList[0].imageList.isNullOrEmpty()) return ""
        return cpList[0].imageList!![0]
    }
}
