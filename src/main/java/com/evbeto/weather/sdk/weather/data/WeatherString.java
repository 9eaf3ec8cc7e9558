/*
 * Supplies weather display text and small formatters: temperature and wind units, a localized
 * unknown marker, forecast and temperature range formats, humidity text, and placeholder tags.
 * Helpers pick Chinese or English text through LanguageUtils and the temperature unit through
 * TemperatureUnitUtils. The nested classes only hold constants. StatePattern gives regex
 * alternatives for each weather state. StatePatternCN and StatePatternEn give display names under
 * the same field names.
 */
package com.evbeto.weather.sdk.weather.data;

import app.city2.TemperatureUnitUtils;

import app.locale.LanguageUtils;

public final class WeatherString {
    private WeatherString() {
    }

    public static final String UNIT_CELSIUS_TEMPERATURE = "℃";
    public static final String UNIT_FAHRENHEIT_TEMPERATURE = "℉";

    /**
     * Null, empty or the current unknown marker gives 湿度: followed by the unknown text, with no
     * percent sign. Any other value gains a percent sign, so 65 becomes 湿度:65%. The label is
     * Chinese in every locale.
     */
    public static String formatHumidity(String humidity) {
        if (humidity == null || humidity.equals("") || getUnknowString().equals(humidity)) {
            return String.format(FORMAT_HUMIDITY, getUnknowString());
        }
        return String.format(FORMAT_HUMIDITY, humidity) + "%";
    }

    /**
     * Level 3 becomes 3级. Blank or unknown input returns the localized unknown marker alone,
     * without the unit.
     */
    public static String formatWindPower(String windPower) {
        if (windPower == null || windPower.equals("") || getUnknowString().equals(windPower)) {
            return getUnknowString();
        }
        return windPower + UNIT_WIND_POWER;
    }

    /**
     * Both formats take two states: 晴 and 多云 give 晴转多云 in Chinese, and Sunny and Cloudy give Sunny
     * to Cloudy otherwise.
     */
    public static String getFormatForecastState() {
        return LanguageUtils.isChineseLanguage() ? FORMAT_FORECAST_STATE : FORMAT_FORECAST_STATE_EN;
    }

    /**
     * Returns only the unit symbol; it does not convert any values.
     */
    public static String getUnitTemperature() {
        if (TemperatureUnitUtils.isFahrenheit()) {
            return UNIT_FAHRENHEIT_TEMPERATURE;
        }
        return UNIT_CELSIUS_TEMPERATURE;
    }

    /**
     * Positional arguments put the sunrise time first and the sunset time second.
     */
    public static final String SUNRISE_ADVISE = "今天的日出时间为%1$s，日落时间为%2$s。";

    public static final String CN_UNKNOW_STRING = "未知";
    public static final String EN_UNKNOW_STRING = "Unknown";

    /**
     * The unknown marker changes with the language, so comparisons against it in the formatters
     * follow the current locale.
     */
    public static String getUnknowString() {
        return LanguageUtils.isChineseLanguage() ? CN_UNKNOW_STRING : EN_UNKNOW_STRING;
    }

    /**
     * Only null is replaced; an empty string is returned unchanged.
     */
    public static String toUnknowMsgNecessary(String msg) {
        if (msg == null) {
            return getUnknowString();
        }

        return msg;
    }

    /**
     * The same format is used in every language: 10 and 20 give 10~20, with no unit appended.
     */
    public static String getFormatTemperature() {
        return FORMAT_TEMPERATURE;
    }

    public static final String DELIMITER_FORECAST_STATE = "转";
	public static final String DELIMITER_FORECAST_STATE_EN = " to ";
    public static final String DELIMITER_FORECAST_TEMPERATURE = "~";
    /**
     * The format constants are built from the delimiters above, so changing a delimiter changes
     * its format too.
     */
    public static final String FORMAT_FORECAST_STATE = "%s" + DELIMITER_FORECAST_STATE + "%s";
    public static final String FORMAT_FORECAST_STATE_EN = "%s" + DELIMITER_FORECAST_STATE_EN + "%s";
    public static final String FORMAT_TEMPERATURE = "%s" + DELIMITER_FORECAST_TEMPERATURE + "%s";
    public static final String FORMAT_HUMIDITY = "湿度:%s";

    public static final String UNIT_WIND_POWER = "级";
    public static final String MODIFIED_STATE_PREFIX = "局部";

    /**
     * Each constant is a regex group whose alternatives are the wordings that count as one state.
     * The same field names in StatePatternCN and StatePatternEn give that state's display text.
     */
    public static final class StatePattern {

        public static final String QIN = "(晴)";
        public static final String YIN = "(阴|有雷无雨|闪电)";
        public static final String WU = "(雾|观测前雾)";
        public static final String QINGWU = "(轻雾)";
        public static final String DUOYUN = "(多云)";
        public static final String MAI = "(霾)";
        public static final String YAN = "(烟)";
        public static final String SHUANGDONG = "(霜冻)";
        /**
         * OTHER is plain text rather than a group, unlike every other constant in this class.
         */
        public static final String OTHER = "未知";

        public static final String ZHENYU = "(阵雨|观测前阵雨|小阵雨|中阵雨)";
        public static final String XIAOYU = "(小雨|观测前小雨|毛毛雨)";
        /**
         * Range wordings are listed under the heavier state: 小雨-中雨 under ZHONGYU, 中雨-大雨 under DAYU
         * and 大雨-暴雨 under BAOYU.
         */
        public static final String ZHONGYU = "(中雨|视区有雨|小雨-中雨)";
        public static final String DAYU = "(大雨|中雨-大雨)";
        public static final String DABAOYU = "(大暴雨)";
        public static final String TEDABAOYU = "(特大暴雨)";
        /**
         * Besides 暴雨, this group includes thunderstorm wordings and the 大雨-暴雨 range.
         */
        public static final String BAOYU = "(暴雨|雷暴|观测前雷暴|大雨-暴雨)";
        public static final String LEIZHENYU = "(雷阵雨)";
        public static final String DONGYU = "(冻雨)";
        public static final String XIAOXUE = "(小雪)";
        public static final String ZHONGXUE = "(中雪)";
        public static final String DAXUE = "(大雪)";
        public static final String BAOXUE = "(暴雪)";

        public static final String YUJIAXUE = "(雨夹雪|观测前雨夹雪)";
        public static final String ZHENXUE = "(阵雪)";

        public static final String YANGSHA = "(扬沙)";
        public static final String FUCHEN = "(浮尘)";
        public static final String SHACHENBAO = "(沙尘暴)";
        public static final String QIANGSHACHENBAO = "(强沙尘暴)";
        public static final String NONGWU = "(浓雾)";

        public static final String BINGBAO = "(冰雹)";
    }

    /**
     * 文字描述下的天气状态 中文
     */
    public static final class StatePatternCN {

        public static final String QIN = "晴";
        public static final String YIN = "阴";
        public static final String WU = "雾";
        public static final String QINGWU = "轻雾";
        public static final String DUOYUN = "多云";
        public static final String MAI = "霾";
        public static final String YAN = "烟";
        public static final String SHUANGDONG = "霜冻";
        public static final String OTHER = "未知";

        public static final String ZHENYU = "阵雨";
        public static final String XIAOYU = "小雨";
        public static final String ZHONGYU = "中雨";
        public static final String DAYU = "大雨";
        public static final String DABAOYU = "大暴雨";
        public static final String TEDABAOYU = "特大暴雨";
        public static final String BAOYU = "暴雨";
        public static final String LEIZHENYU = "雷阵雨";
        public static final String DONGYU = "冻雨";
        public static final String XIAOXUE = "小雪";
        public static final String ZHONGXUE = "中雪";
        public static final String DAXUE = "大雪";
        public static final String BAOXUE = "暴雪";

        public static final String YUJIAXUE = "雨夹雪";
        public static final String ZHENXUE = "阵雪";

        public static final String YANGSHA = "扬沙";
        public static final String FUCHEN = "浮尘";
        public static final String SHACHENBAO = "沙尘暴";
        public static final String QIANGSHACHENBAO = "强沙尘暴";
        public static final String NONGWU = "浓雾";

        public static final String BINGBAO = "冰雹";
    }

    /**
     * 文字描述下的天气状态 英文
     */
    public static final class StatePatternEn {

        /**
         * Field for field, this class mirrors StatePatternCN, so a state name looked up in one can
         * be swapped for the other.
         */
        public static final String QIN = "Sunny";
        public static final String YIN = "Overcast";
        public static final String WU = "Fog";
        public static final String QINGWU = "Mist";
        public static final String DUOYUN = "Cloudy";
        public static final String MAI = "Haze";
        public static final String YAN = "Smoke";
        public static final String SHUANGDONG = "Frost";
        public static final String OTHER = "Unknown";

        public static final String ZHENYU = "Shower";
        public static final String XIAOYU = "Light rain";
        public static final String ZHONGYU = "Moderate rain";
        public static final String DAYU = "Heavy rain";
        public static final String DABAOYU = "Severe rainstorm";
        public static final String TEDABAOYU = "Heavy rainstorm";
        public static final String BAOYU = "Rainstorm";
        public static final String LEIZHENYU = "Thunder shower";
        public static final String DONGYU = "Freezing rain";
        public static final String XIAOXUE = "Light snow";
        public static final String ZHONGXUE = "Moderate snow";
        public static final String DAXUE = "Heavy snow";
        public static final String BAOXUE = "Blizzard";

        public static final String YUJIAXUE = "Sleet";
        public static final String ZHENXUE = "Snow shower";

        public static final String YANGSHA = "Blowing sand";
        public static final String FUCHEN = "Fly ash";
        public static final String SHACHENBAO = "Dust storms";
        public static final String QIANGSHACHENBAO = "Strong sandstorms";
        public static final String NONGWU = "Heavy fog";

        public static final String BINGBAO = "Hail";
    }

    /**
     * Bracketed tags stand for sunrise time, sunset time, relative humidity, temperature, wind
     * level, a numeric value, weather state and wind direction. Each tag includes its square
     * brackets.
     */
    public static final class WeatherReplace {
        public static final String SUNRISE_TIME = "[日出时间]";
        public static final String SUNSET_TIME = "[日落时间]";
        public static final String HUMIDITY = "[相对湿度]";
        public static final String TEMPRETURE = "[温度]";
        public static final String WIND_POWER = "[级数]";
        public static final String FISHING = "[数值]";
        public static final String WEATHER_STATE = "[天气状态]";
        public static final String WIND_TYPE = "[风向]";
    }
}
