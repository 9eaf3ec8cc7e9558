/*
 * Holds an optional list of NormalAdData and a required Config, which DataJsonAdapter reads and
 * writes.
 */
package com.global.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "normal")
    val normal: List<NormalAdData>?,
    @Json(name = "config")
    val config: Config
) : Serializable
