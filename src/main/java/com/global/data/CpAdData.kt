package com.global.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One ad platform of a position: its name (AdPlatform.platform), its ad slot and its images.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CpAdData(
    @Json(name = "name")
    val name: String,
    @Json(name = "adslot")
    val adslot: String,
    @Json(name = "imageList")
    val imageList: List<String>?
) : Serializable
