/*
 * Integer codes naming each life-index kind. They are plain ints rather than an enum, so any int
 * can be passed where a code is expected, and the values are not consecutive.
 */
package com.evbeto.weather.sdk.weather.bean;

public class IndexType {
    public static final int COLD = 3; // 感冒指数
    public static final int DRESSING = 2; // 穿衣指数
    public static final int BODYTEMP = 5; // 体感温度

    public static final int WASH_CAR = 7; // 洗车指数
    public static final int SPORT = 9; // 运动指数
    public static final int ULTRAVIOLET = 10; // 紫外线指数
    public static final int WIND_POWER = 11; // 风力指数
    public static final int HUMIDITY = 12; // 湿度指数
    public static final int UMBRELLA = 13; // 雨伞指数

    public static final int TOURISM = 14; // 旅游指数
    public static final int SUN_RISE_SET = 17; // 日出日落
    public static final int FISHING = 18; // 钓鱼指数
    public static final int LIMIT = 19; // 限号指数
    public static final int ENTERTAINMENT = 20; // 娱乐指数
}
