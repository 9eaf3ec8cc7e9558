package com.global.data

import java.io.Serializable

/**
 * One weather reminder: what it shows (city, temperatures, state, hourly or daily forecast,
 * warning text) and when (showTime). The engine keeps these per reminderType and hands them to
 * the notifications and the reminder cards.
 */
class RemindersInfo : Serializable {
    @JvmField
    var reminderType: Int = 0
    @JvmField
    var priority: Int = 0
    @JvmField
    var createTime: Long = System.currentTimeMillis()
    @JvmField
    var showTime: Long = 0
    @JvmField
    var nextComeTime: Long = 0

    @JvmField
    var city: String? = null
    @JvmField
    var temperature: String? = null
    @JvmField
    var lowTemp: Int = 0
    @JvmField
    var highTemp: Int = 0
    @JvmField
    var weatherState: String? = null
    @JvmField
    var weatherStateCode: Int = 0
    @JvmField
    var weatherChangeType: Int = 0
    @JvmField
    var ultraviolet: Float = 0f
    @JvmField
    var aqiValue: String? = null
    @JvmField
    var humidity: String? = null
    @JvmField
    var windPower: Int = 0
    @JvmField
    var windSpeed: String? = null

    @JvmField
    var title: String? = null
    @JvmField
    var describe: String? = null
    @JvmField
    var startTime: Long = 0
    @JvmField
    var endTime: Long = 0

    @JvmField
    var isAdType: Boolean = false
    @JvmField
    var adScene: Int = 0

    @JvmField
    var hourForecastInfoList: ArrayList<ReminderHourForecastInfo> = ArrayList()
    @JvmField
    var dayForecastInfoList: ArrayList<ReminderDayForecastInfo> = ArrayList()

    /** A weather-change reminder (type 3), due a while after it was made. */
    fun isChangeType(): Boolean = reminderType == 3

    /** A reminder at a set time of day: morning (1) or evening (2). */
    fun isTimingType(): Boolean = reminderType == 1 || reminderType == 2

    /** One hour of the morning forecast. */
    class ReminderHourForecastInfo : Serializable {
        @JvmField
        var time: Long = 0
        @JvmField
        var temperature: String? = null
        @JvmField
        var weatherState: String? = null
        @JvmField
        var weatherStateCode: Int = 0
    }

    /** One day of the evening forecast. */
    class ReminderDayForecastInfo : Serializable {
        @JvmField
        var date: String? = null
        @JvmField
        var week: String? = null
        @JvmField
        var lowTemp: Int = 0
        @JvmField
        var highTemp: Int = 0
        @JvmField
        var weatherState: String? = null
        @JvmField
        var weatherStateCode: Int = 0
    }
}
