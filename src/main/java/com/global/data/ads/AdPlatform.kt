/*
 * Ad networks; AdEventHelper logs each constant's name, not its platform string.
 */
package com.global.data.ads

import androidx.annotation.Keep

@Keep
enum class AdPlatform(val platform: String) {
    AdMob("admob"),
    TopOn("topon"),
    Max("max"),
    Pangle("pangle"),
    Facebook("facebook"),
    UNKNOWN("")
}
