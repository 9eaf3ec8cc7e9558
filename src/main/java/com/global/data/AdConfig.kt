/*
 * Ad configuration response, converted to and from JSON by a Moshi adapter; save stores that JSON
 * string in shared preferences under the Ad_Config key.
 */
package com.global.data

import androidx.annotation.Keep
import com.blankj.utilcode.util.SPUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class AdConfig(
    @Json(name = "data")
    var data: Data? = null,
    @Json(name = "errorCode")
    val errorCode: Int,
    @Json(name = "msg")
    val msg: String
): Serializable{

    fun isResponseSuccess(): Boolean{
        // Both 0 and 200 count as success; any other errorCode is a failure.
        return errorCode == 0 || errorCode == 200
    }

    fun save(){
        val moshi: Moshi = Moshi.Builder().build()
        val adapter: JsonAdapter<AdConfig> = moshi.adapter(AdConfig::class.java)
        SPUtils.getInstance().put("Ad_Config",adapter.toJson(this))
    }
}
