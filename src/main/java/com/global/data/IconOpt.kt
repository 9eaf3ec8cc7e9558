package com.global.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The config's "iconOpt" object; no field of it is read.
 */
@Keep
@JsonClass(generateAdapter = true)
class IconOpt : Serializable
