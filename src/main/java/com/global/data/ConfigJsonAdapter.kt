/*
 * Moshi adapter for Config that reads and writes its single timesConfig list through a
 * parameterized list adapter. The field is optional: a missing key or a JSON null both leave the
 * list null, and unknown keys are skipped.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
    private val options: JsonReader.Options = JsonReader.Options.of("timesConfig")

    /**
     * Types.newParameterizedType builds the List<TimesConfig> type, so Moshi resolves an adapter
     * that also converts each element as TimesConfig.
     */
    private val timesConfigAdapter: JsonAdapter<List<TimesConfig>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TimesConfig::class.java), emptySet(), "timesConfig")

    override fun fromJson(reader: JsonReader): Config {
        var timesConfig: List<TimesConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timesConfig = timesConfigAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields Config(timesConfig = null).
        return Config(timesConfig = timesConfig)
    }

    override fun toJson(writer: JsonWriter, value: Config?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timesConfig")
        timesConfigAdapter.toJson(writer, value.timesConfig)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(28).append("GeneratedJsonAdapter(").append("Config").append(')').toString()
    }
}
