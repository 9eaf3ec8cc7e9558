/*
 * Moshi adapter for AppConfig. fromJson reads data, errorCode and msg by option index, delegating
 * data to the AppConfigData adapter resolved from the Moshi instance. It then builds AppConfig
 * once the object closes. toJson writes the same three fields in a fixed order. All three fields
 * are required and must be non-null.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errorCode", "msg")

    /**
     * Declared nullable so that a JSON null comes back as null and reaches the explicit
     * unexpectedNull check in fromJson.
     */
    private val dataAdapter: JsonAdapter<AppConfigData?> = moshi.adapter(AppConfigData::class.java, emptySet(), "data")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorCode")

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): AppConfig {
        var data: AppConfigData? = null
        var errorCode: Int? = null
        var msg: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value; for an unknown key, both its name and its
        // value are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike AdConfig, a null data value throws here instead of being stored.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
                1 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
                2 -> msg = msgAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked in the order data, errorCode, msg, so with all three missing the
        // error names data.
        return AppConfig(
            data = data ?: throw Util.missingProperty("data", "data", reader),
            errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
            msg = msg ?: throw Util.missingProperty("msg", "msg", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("errorCode")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("AppConfig").append(')').toString()
    }
}
