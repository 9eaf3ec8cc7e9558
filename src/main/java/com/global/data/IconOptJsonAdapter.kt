/*
 * Lets Moshi accept and write the iconOpt object while keeping none of it. fromJson reads every
 * name and value so the reader ends past the object, and toJson writes an empty object.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IconOptJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<IconOpt>() {

    override fun fromJson(reader: JsonReader): IconOpt {
        reader.beginObject()
        while (reader.hasNext()) {
            // Each value must be read along with its name, or the reader could not reach
            // endObject.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return IconOpt()
    }

    override fun toJson(writer: JsonWriter, value: IconOpt?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("IconOpt").append(')').toString()
    }
}
