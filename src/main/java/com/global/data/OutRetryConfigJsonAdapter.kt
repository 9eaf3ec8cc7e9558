/*
 * Converts OutRetryConfig to and from a JSON object with the keys retry_interval_time and
 * retry_times through Moshi. fromJson accepts missing keys and skips unknown ones, but rejects an
 * explicit null for either field. toJson always writes both keys.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OutRetryConfigJsonAdapter (
  moshi: Moshi
) : JsonAdapter<OutRetryConfig>() {
  /**
   * Index 0 and 1 returned by selectName must stay in step with the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("retry_interval_time",
      "retry_times")

  /**
   * This one Int adapter serves both fields, not only retry_interval_time.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "retry_interval_time")

  override fun fromJson(reader: JsonReader): OutRetryConfig {
    var retryIntervalTime: Int? = null
    var retryTimes: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here instead of falling back to 0, unlike a missing key.
        0 -> retryIntervalTime = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("retry_interval_time", "retry_interval_time", reader)
        1 -> retryTimes = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("retry_times", "retry_times", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // For example, {"retry_times":3} yields retry_interval_time 0 and retry_times 3.
    reader.endObject()
    // Missing values fall back to the constructor defaults.
    return OutRetryConfig(
        retry_interval_time = retryIntervalTime ?: 0,
        retry_times = retryTimes ?: 0
    )
  }

  override fun toJson(writer: JsonWriter, value_: OutRetryConfig?) {
    // A null value throws. Callers wrap the adapter with nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("retry_interval_time")
    intAdapter.toJson(writer, value_.retry_interval_time)
    writer.name("retry_times")
    intAdapter.toJson(writer, value_.retry_times)
    writer.endObject()
  }

  /**
   * The capacity 36 is 21 prefix characters plus 14 for OutRetryConfig plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("OutRetryConfig").append(')')
  }
}
