/*
 * Holds two mutable Int retry settings, read from JSON under the same keys, each defaulting to 0.
 */
package com.global.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter=true)
data class OutRetryConfig(
  @Json(name = "retry_interval_time")
  var retry_interval_time: Int = 0,
  @Json(name = "retry_times")
  var retry_times: Int = 0
)
