/*
 * App configuration response whose data object is required; save serializes it with Moshi and
 * stores the JSON string in shared preferences under the App_Config key.
 */
package com.global.data

import androidx.annotation.Keep
import com.blankj.utilcode.util.SPUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@Keep
@JsonClass(generateAdapter = true)
data class AppConfig(
    @Json(name = "data")
    val data: AppConfigData,
    @Json(name = "errorCode")
    val errorCode: Int,
    @Json(name = "msg")
    val msg: String
){

    fun save(){
        // A new Moshi instance is built on every save call.
        val moshi: Moshi = Moshi.Builder().build()
        val adapter: JsonAdapter<AppConfig> = moshi.adapter(AppConfig::class.java)
        SPUtils.getInstance().put("App_Config",adapter.toJson(this))
    }
}
