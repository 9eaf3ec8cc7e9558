/*
 * Holds one setting read from JSON: a name of any type, possibly null, plus a required Int type
 * and String value.
 */
package com.global.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter=true)
data class TimesConfig(
  @Json(name = "name")
  val name: Any?,
  @Json(name = "type")
  val type: Int,
  @Json(name = "value")
  val value: String
) : Serializable
