/*
 * Payload of the app configuration: start_time is required, while the other fields fall back to
 * -1, -1, 0, null and null when absent from the JSON.
 */
package com.global.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AppConfigData(
    @Json(name = "start_time")
    val startTime: Int,
    //返回首页插屏广告间隔时间
    @Json(name = "return_home_cp_time")
    var cpTime: Int = -1,
    //返回首页插屏广告展示次数
    @Json(name = "return_home_cp_count")
    var backCount: Int = -1,

    @Json(name = "outOpen")
    var outOpen: Int = 0,
    @Json(name = "iconAdConfig")
    var outRetryConfig: OutRetryConfig? = null,
    @Json(name = "iconOpt")
    var iconOpt: IconOpt? = null

)
