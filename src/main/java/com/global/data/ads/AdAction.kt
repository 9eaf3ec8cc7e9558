/*
 * Ad lifecycle actions, each pairing a numeric id with the text that AdEventHelper sends as the
 * eventid and f_eventid values.
 */
package com.global.data.ads

import androidx.annotation.Keep

@Keep
enum class AdAction(val id: Int, val text: String) {
    LOAD(0, "ad_load"),
    REQUEST(1, "ad_req"),
    EXPOSURE(2, "ad_exp"),
    CLICK(3, "ad_clk"),
    FAIL(4, "ad_fail"),
    CLOSE(5, "ad_close"),
    SHOW_FAIL(7, "ad_show_fail"),
    AD_PAID(9, "ad_paidevent"),
    AD_EXPIRED(11, "ad_expired"),
    AD_CLK_DURA(10, "ad_clk_to_back_app_dura");
}
