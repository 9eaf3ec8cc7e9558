/*
 * Reads and writes Data for Moshi. normal is a list of NormalAdData that may be absent or null;
 * config is a required non-null Config. Each value is handed to an adapter that Moshi supplies for
 * its type, so the nested objects are parsed by their own adapters, and unknown keys are skipped.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * The index of each key is what selectName returns, so it must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("normal", "config")

    private val normalAdapter: JsonAdapter<List<NormalAdData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NormalAdData::class.java), emptySet(), "normal")

    private val configAdapter: JsonAdapter<Config> = moshi.adapter(Config::class.java, emptySet(), "config")

    override fun fromJson(reader: JsonReader): Data {
        var normal: List<NormalAdData>? = null
        var config: Config? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> normal = normalAdapter.fromJson(reader)
                // Example: {"config":null} throws unexpectedNull here, while {"normal":[]} ends
                // the loop with config unset and throws missingProperty when Data is built.
                1 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Data(normal = normal, config = config ?: throw Util.missingProperty("config", "config", reader))
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normal")
        normalAdapter.toJson(writer, value.normal)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(26).append("GeneratedJsonAdapter(").append("Data").append(')').toString()
    }
}
