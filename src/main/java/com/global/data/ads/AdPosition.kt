/*
 * Ad placements; AdEventHelper sends pos as ad_position, and Splash also adds time1.
 */
package com.global.data.ads

import androidx.annotation.Keep

@Keep
enum class AdPosition(val pos: Int) {
    Splash(0),
    CP(5)
}
