/*
 * Converts TimesConfig to and from a JSON object with the keys name, type and value through Moshi.
 * name goes through an Any adapter, so it may hold any JSON value, be null, or be absent. type and
 * value are required and non-null, so a missing key or an explicit null for either throws. Unknown
 * keys are skipped, and toJson writes all three keys in table order.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimesConfigJsonAdapter (
  moshi: Moshi
) : JsonAdapter<TimesConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "value")

  /**
   * Moshi's Any adapter returns maps, lists, strings, doubles, booleans or null, so a numeric name
   * comes back as a Double.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "value")

  override fun fromJson(reader: JsonReader): TimesConfig {
    var name: Any? = null
    var type: Int? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check here: an explicit null and a missing name both leave name as null.
        0 -> name = nullableAnyAdapter.fromJson(reader)
        1 -> type = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> value = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("value_", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"type":1,"value":"x"} builds a TimesConfig with name null, type 1 and value
    // "x". Dropping "value" would throw missingProperty.
    return TimesConfig(
        name = name,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimesConfig?) {
    // A null value throws. Callers wrap the adapter with nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableAnyAdapter.toJson(writer, value_.name)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * The capacity 33 is 21 prefix characters plus 11 for TimesConfig plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("TimesConfig").append(')')
  }
}
