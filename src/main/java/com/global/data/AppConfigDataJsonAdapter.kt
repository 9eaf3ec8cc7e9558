/*
 * Moshi adapter for AppConfigData. fromJson reads fields by their position in options into locals
 * seeded with the constructor defaults. It requires start_time and builds the object once the JSON
 * object closes. toJson writes the six fields in the same order as options, so its output reads
 * back through the same branches.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfigData>() {
    /**
     * Positions 0 to 5 match the when branches in fromJson; the JSON name iconAdConfig fills the
     * outRetryConfig property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_time", "return_home_cp_time", "return_home_cp_count", "outOpen", "iconAdConfig", "iconOpt")

    /**
     * This one Int adapter is shared by all four integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "startTime")

    private val outRetryConfigAdapter: JsonAdapter<OutRetryConfig?> = moshi.adapter(OutRetryConfig::class.java, emptySet(), "outRetryConfig")

    private val iconOptAdapter: JsonAdapter<IconOpt?> = moshi.adapter(IconOpt::class.java, emptySet(), "iconOpt")

    override fun fromJson(reader: JsonReader): AppConfigData {
        var startTime: Int? = null
        // Absent values keep the constructor defaults.
        var cpTime: Int = -1
        var backCount: Int = -1
        var outOpen: Int = 0
        var outRetryConfig: OutRetryConfig? = null
        var iconOpt: IconOpt? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws for any integer field, even one with a default,
                // e.g. {"start_time":5,"outOpen":null} fails at outOpen.
                0 -> startTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                1 -> cpTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cpTime", "return_home_cp_time", reader)
                2 -> backCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backCount", "return_home_cp_count", reader)
                3 -> outOpen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outOpen", "outOpen", reader)
                // The two nested objects accept JSON null and leave the property null.
                4 -> outRetryConfig = outRetryConfigAdapter.fromJson(reader)
                5 -> iconOpt = iconOptAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only startTime is checked for absence, so {"start_time":3} yields cpTime -1, backCount
        // -1 and outOpen 0.
        return AppConfigData(
            startTime = startTime ?: throw Util.missingProperty("startTime", "start_time", reader),
            cpTime = cpTime,
            backCount = backCount,
            outOpen = outOpen,
            outRetryConfig = outRetryConfig,
            iconOpt = iconOpt
        )
    }

    override fun toJson(writer: JsonWriter, value: AppConfigData?) {
        // A null AppConfigData is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_time")
        intAdapter.toJson(writer, value.startTime)
        writer.name("return_home_cp_time")
        intAdapter.toJson(writer, value.cpTime)
        writer.name("return_home_cp_count")
        intAdapter.toJson(writer, value.backCount)
        writer.name("outOpen")
        intAdapter.toJson(writer, value.outOpen)
        // Written under iconAdConfig, not the property name, so fromJson maps it back to
        // outRetryConfig.
        writer.name("iconAdConfig")
        outRetryConfigAdapter.toJson(writer, value.outRetryConfig)
        writer.name("iconOpt")
        iconOptAdapter.toJson(writer, value.iconOpt)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("AppConfigData").append(')').toString()
    }
}
