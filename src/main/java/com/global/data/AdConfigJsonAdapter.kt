/*
 * Moshi adapter for AdConfig. fromJson streams the object's fields into locals by option index and
 * builds AdConfig only after the object closes. toJson writes the three fields in a fixed order.
 * errorCode and msg must be present and non-null; data may be absent or null.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfig>() {
    /**
     * Positions here must match the when branches in fromJson: data is 0, errorCode is 1, msg is
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errorCode", "msg")

    private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(), "data")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorCode")

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): AdConfig {
        var data: Data? = null
        var errorCode: Int? = null
        var msg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name outside options; a repeated key overwrites the
            // value read earlier.
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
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
        // Absence is only detected after the whole object is read, e.g. {"msg":"ok"} throws here
        // for errorCode.
        return AdConfig(
            data = data,
            errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
            msg = msg ?: throw Util.missingProperty("msg", "msg", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdConfig?) {
        if (value == null) {
            // A null AdConfig is rejected instead of being emitted as JSON null.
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
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("AdConfig").append(')').toString()
    }
}
