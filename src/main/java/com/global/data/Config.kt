/*
 * Wrapper for an optional list of TimesConfig entries read from the timesConfig JSON key.
 */
package com.global.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class Config(
    @Json(name = "timesConfig")
    val timesConfig: List<TimesConfig>?
) : Serializable
