/*
 * Screens where ads appear; AdEventHelper sends the constant name as ad_scenes.
 */
package com.global.data.ads

enum class AdScene {
    KP_Cold,//冷开屏
    KP_Hot,//热开屏

    ADD_CITY_BTN,
    ADD_SETTING,
    ADD_RADAR,
    AIR_DETAIL,
    HOUR48
}
