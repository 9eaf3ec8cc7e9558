/*
 * Reads and writes CpAdData for Moshi one field at a time. fromJson matches each key through
 * options by position, keeps the last value seen for each key, skips unknown keys together with
 * their values, and builds CpAdData once the object ends. name and adslot are required and must
 * not be null; imageList may be absent or null.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CpAdDataJsonAdapter(moshi: Moshi) : JsonAdapter<CpAdData>() {
    /**
     * Each key's index here is the number selectName returns, so the when branches 0, 1 and 2 must
     * keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "adslot", "imageList")

    /**
     * One adapter serves both name and adslot. The last argument only names the field in Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val imageListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "imageList")

    override fun fromJson(reader: JsonReader): CpAdData {
        var name: String? = null
        var adslot: String? = null
        var imageList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once; a missing key is caught only after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> adslot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adslot", "adslot", reader)
                2 -> imageList = imageListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"x","imageList":null} gets through the loop but throws here because
        // adslot was never set; a null imageList is kept.
        return CpAdData(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            adslot = adslot ?: throw Util.missingProperty("adslot", "adslot", reader),
            imageList = imageList
        )
    }

    override fun toJson(writer: JsonWriter, value: CpAdData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("adslot")
        stringAdapter.toJson(writer, value.adslot)
        writer.name("imageList")
        imageListAdapter.toJson(writer, value.imageList)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("CpAdData").append(')').toString()
    }
}
