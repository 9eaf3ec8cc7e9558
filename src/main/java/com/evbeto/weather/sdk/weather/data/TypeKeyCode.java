package com.evbeto.weather.sdk.weather.data;

/**
 * Key value that binds data type and value.
 */
public enum TypeKeyCode {
    /**
     * The declaration order differs from getWeatherIndexInfo's type numbers. Reordering these
     * changes their ordinal values.
     */
    KEY_CODE_BODY_FEEL,
    KEY_CODE_DRESSING,
    KEY_CODE_HUMIDITY,
    KEY_CODE_TOUR,
    KEY_CODE_ULTRAVIOLET_RAY,
    KEY_CODE_UMBRELLA,
    KEY_CODE_WASH_CAR,
    KEY_CODE_WIND_POWER,
    KEY_CODE_SUNRISE,
    KEY_CODE_COLD,
    KEY_CODE_SPORTS,
    KEY_CODE_FISHING,
    KEY_CODE_LIMIT,
    KEY_CODE_FUN;
}
