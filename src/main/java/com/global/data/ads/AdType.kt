/*
 * Ad formats; AdEventHelper sends the constant name, not pos, as adtype.
 */
package com.global.data.ads

import androidx.annotation.Keep

@Keep
enum class AdType(val pos: Int) {
    SPLASH(0),
    BANNER(1),
    NATIVE(2),
    INTERSTITIAL(3),
    REWARD(4),
    REWARD_INTERSTITIAL(5),
    UNKNOWN(6)
}
