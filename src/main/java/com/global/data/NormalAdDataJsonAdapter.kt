/*
 * Reads and writes NormalAdData as a JSON object through Moshi, matching keys against a fixed name
 * table. fromJson gathers each value into a nullable local and builds the object from the eleven
 * constructor fields. It then copies the three mutable fields onto the result, so input without
 * those keys leaves them at 0. toJson writes all fourteen keys in table order. One shared Int
 * adapter serves every integer field, and a separate list adapter handles cpList, the only value
 * allowed to be null or absent.
 */
package com.global.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NormalAdDataJsonAdapter (
  moshi: Moshi
) : JsonAdapter<NormalAdData>() {
  /**
   * selectName returns a position in this list, so the when branches 0 to 13 depend on this exact
   * order. For example, "adStyle" is index 10, and inserting a name earlier would shift every
   * later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "position", "adType", "cpList", "freeAdCount", "interval", "intervalHide", "selfFlag",
      "showCount", "showTimeHide", "adStyle","cardPosition","showTimes","showTimesHideForAdId")

  /**
   * Despite the "id" label, this single adapter reads and writes all thirteen Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "id")

  /**
   * Built for the parameterized type List<CpAdData>, so each element is read through Moshi's
   * adapter for CpAdData.
   */
  private val cpListAdapter: JsonAdapter<List<CpAdData>?> = moshi.adapter<List<CpAdData>?>(
      Types.newParameterizedType(List::class.java, CpAdData::class.java), emptySet(),
      "cpList")

  override fun fromJson(reader: JsonReader): NormalAdData {
    // Every local starts as null, so after the loop null means the key never appeared (for cpList,
    // it means absent or explicit null).
    var id: Int? = null
    var position: Int? = null
    var adType: Int? = null
    var cpList: List<CpAdData>? = null
    var freeAdCount: Int? = null
    var interval: Int? = null
    var intervalHide: Int? = null
    var selfFlag: Int? = null
    var showCount: Int? = null
    var showTimeHide: Int? = null
    var adStyle: Int? = null
    var cardPosition: Int? = null
    var showTimes: Int? = null
    var showTimesHideForAdId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for an Int field throws at once through unexpectedNull. An absent
        // key is caught later through missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> position = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("position", "position", reader)
        2 -> adType = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("adType", "adType", reader)
        // cpList has no null check, so a JSON null or a missing key both leave it null.
        3 -> cpList = cpListAdapter.fromJson(reader)
        4 -> freeAdCount = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("freeAdCount", "freeAdCount", reader)
        5 -> interval = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("interval", "interval", reader)
        6 -> intervalHide = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("intervalHide", "intervalHide", reader)
        7 -> selfFlag = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("selfFlag", "selfFlag", reader)
        8 -> showCount = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showCount", "showCount", reader)
        9 -> showTimeHide = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showTimeHide", "showTimeHide", reader)
        10 -> adStyle = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("adStyle", "adStyle", reader)
        // The three body fields also reject an explicit null, even though omitting them is
        // allowed.
        11 -> cardPosition = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("cardPosition", "cardPosition", reader)
        12 -> showTimes = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showTimes", "showTimes", reader)
        13 -> showTimesHideForAdId = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showTimesHideForAdId", "showTimesHideForAdId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the next
          // hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the ten required Int keys missing throws missingProperty here, before an object
    // exists. cpList passes through as read.
    val result = NormalAdData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        adType = adType ?: throw Util.missingProperty("adType", "adType", reader),
        cpList = cpList,
        freeAdCount = freeAdCount
            ?: throw Util.missingProperty("freeAdCount", "freeAdCount", reader),
        interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
        intervalHide = intervalHide
            ?: throw Util.missingProperty("intervalHide", "intervalHide", reader),
        selfFlag = selfFlag ?: throw Util.missingProperty("selfFlag", "selfFlag", reader),
        showCount = showCount ?: throw Util.missingProperty("showCount", "showCount", reader),
        showTimeHide = showTimeHide
            ?: throw Util.missingProperty("showTimeHide", "showTimeHide", reader),
        adStyle = adStyle ?: throw Util.missingProperty("adStyle", "adStyle", reader)
    )
    // The elvis keeps the default 0 when the key was absent. JSON without showTimes yields 0,
    // while "showTimes":3 yields 3.
    result.cardPosition = cardPosition ?: result.cardPosition
    result.showTimes = showTimes ?: result.showTimes
    result.showTimesHideForAdId = showTimesHideForAdId ?: result.showTimesHideForAdId
    return result
  }

  override fun toJson(writer: JsonWriter, value_: NormalAdData?) {
    // A null top-level value throws instead of writing JSON null. Callers must wrap the adapter
    // with nullSafe() to allow nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("adType")
    intAdapter.toJson(writer, value_.adType)
    writer.name("cpList")
    cpListAdapter.toJson(writer, value_.cpList)
    writer.name("freeAdCount")
    intAdapter.toJson(writer, value_.freeAdCount)
    writer.name("interval")
    intAdapter.toJson(writer, value_.interval)
    writer.name("intervalHide")
    intAdapter.toJson(writer, value_.intervalHide)
    writer.name("selfFlag")
    intAdapter.toJson(writer, value_.selfFlag)
    writer.name("showCount")
    intAdapter.toJson(writer, value_.showCount)
    writer.name("showTimeHide")
    intAdapter.toJson(writer, value_.showTimeHide)
    writer.name("adStyle")
    intAdapter.toJson(writer, value_.adStyle)
    // The mutable body fields are written as well, so a toJson then fromJson round trip keeps
    // their values.
    writer.name("cardPosition")
    intAdapter.toJson(writer, value_.cardPosition)
    writer.name("showTimes")
    intAdapter.toJson(writer, value_.showTimes)
    writer.name("showTimesHideForAdId")
    intAdapter.toJson(writer, value_.showTimesHideForAdId)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact label length: 21 characters for the prefix, 12 for NormalAdData
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("NormalAdData").append(')')
  }
}
