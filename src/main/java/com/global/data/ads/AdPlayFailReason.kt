package com.global.data.ads

import androidx.annotation.Keep

/**
 * Why a play failed; code and msg are reported with the ad_show_fail event.
 */
@Keep
enum class AdPlayFailReason(val code: String, val msg: String) {
    NoCache("1", "no cached ad"),
    ActivityDestroyed("2", "activity destroyed"),
    AdInvalid("3", "cached ad expired")
}
