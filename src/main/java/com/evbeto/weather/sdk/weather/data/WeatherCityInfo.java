/*
 * Holds one city's identity and location fields, built from an identifier of the form name-id.
 * Only the id part decides equality and hashing, so name or coordinate differences do not matter.
 * Display helpers choose the Chinese or English city string by the current language and return the
 * part before the first hyphen.
 */
package com.evbeto.weather.sdk.weather.data;

import android.text.TextUtils;

import app.locale.LanguageUtils;
import app.locale.StringChecks;

public class WeatherCityInfo {
    public boolean isLocation;
    public String latitude; // 纬度
    public String longitude;// 经度
    public String cityId;
    public String chineseCityAndId;
    public String englishCity;
    public String countryCode;
    public String countryName;
    public String provinceName;
    public String population;// 人口

    /**
     * The argument must contain a hyphen, or an IllegalArgumentException is thrown. Both name
     * fields start as the whole string, and cityId is the text between the first and second
     * hyphen. For example, 北京-101010100 gives cityId 101010100, while A- gives an empty cityId.
     */
    public WeatherCityInfo(String cityStringId) {
        if (cityStringId.contains("-")) {
            this.chineseCityAndId = cityStringId;
            this.englishCity = cityStringId;
            this.cityId = cityStringId.split("-", -1)[1];
        } else {
            throw new IllegalArgumentException("chineseCityAndId contains not city-id ");
        }
    }

    @Override
    public boolean equals(Object o) {

        // Two cities are equal when both have the same non-empty id, whatever their names or
        // coordinates. A city with an empty id equals nothing.
        if (!TextUtils.isEmpty(cityId) && o instanceof WeatherCityInfo) {
            WeatherCityInfo c = (WeatherCityInfo) o;
            if (!TextUtils.isEmpty(c.cityId) && cityId.equals(c.cityId))
                return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Depends only on cityId, so it agrees with equals for use in hash sets and maps.
        return cityId == null ? 0 : cityId.hashCode();
    }

    /**
     * In a Chinese locale, chineseCityAndId is returned even when it is empty. Otherwise
     * englishCity is preferred when it is non-empty.
     */
    public String getLanguageEvnCity() {

        if (LanguageUtils.isChineseLanguage()) {
            return chineseCityAndId;
        }

        return StringChecks.isNotEmpty(englishCity) ? englishCity : chineseCityAndId;

    }

    public String getLanguageEvnCityName() {

        String citygname = getLanguageEvnCity();

        if (StringChecks.isNotEmpty(citygname)) {
            // Keeps the text before the first hyphen, so 北京-101010100 gives 北京. A string without a
            // hyphen is returned whole.
            String[] cityName = citygname.split("-");
            return cityName[0];
        }
        return "";
    }

    @Override
    public String toString() {
        return "WeatherCityInfo [chineseCityAndId=" + chineseCityAndId + ", englishCity=" + englishCity + ", id=" + cityId
                + ", longitude=" + longitude + ", latitude=" + latitude + ", isLocation=" + isLocation
                + ", countryCode=" + countryCode + ", country=" + countryName + ", provinceName=" + provinceName + ", population=" + population
                + "]";
    }

}
