package app.weather2;

/**
 * Ordinals are stored in weather_index.keycode. New constants go at the end, and existing ones
 * keep their order.
 */
public enum KeyCode {
    KEY_CODE_BODY_FEEL,         /* 体感温度 */
    KEY_CODE_DRESSING,          /* 穿衣 */
    KEY_CODE_HUMIDITY,          /* 湿度 */
    KEY_CODE_TOUR,              /* 旅游 */
    KEY_CODE_ULTRAVIOLET_RAY,   /* 紫外线 */
    KEY_CODE_UMBRELLA,          /* 雨伞 */
    KEY_CODE_WASH_CAR,          /* 洗车 */
    KEY_CODE_WIND_POWER,        /* 风力 */
    KEY_CODE_SUNRISE,           /* 日出日落 */
    KEY_CODE_COLD,              /* 感冒 */
    KEY_CODE_SPORTS,            /* 运动 */
    KEY_CODE_FISHING,           /* 钓鱼 */
    KEY_CODE_LIMIT,             /* 交通限行 */
    KEY_CODE_FUN
}
