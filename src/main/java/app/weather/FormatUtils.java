package app.weather;

import app.util.LanguageUtils;

/**
 * Patterns and format strings for the weather texts the server sends. Each WeatherRegex value is a
 * group of alternatives for one weather state, Chinese first, then the English wordings.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Two states joined in the current language: "晴转多云" or "Sunny to Cloudy".
     */
    public static String getStatePattern() {
        return LanguageUtils.isChinese() ? "%s转%s" : "%s to %s";
    }

    /**
     * Low and high values, e.g. "3~12".
     */
    public static String getTemperaturePattern() {
        return "%s~%s";
    }

    /**
     * Morning and evening texts of an index that changes during the day.
     */
    public static String getRangeFormat() {
        return LanguageUtils.isChinese() ? "%s转%s" : "%s to %s";
    }

    public static String getUnknownState() {
        return LanguageUtils.isChinese() ? "未知" : "Unknown";
    }

    public static final class WeatherRegex {
        public static final String QIN = "(晴)";
        public static final String YIN = "(阴|有雷无雨|闪电)";
        public static final String WU = "(雾|观测前雾)";
        public static final String QINGWU = "(轻雾)";
        public static final String DUOYUN = "(多云)";
        public static final String MAI = "(霾)";
        public static final String YAN = "(烟)";
        public static final String SHUANGDONG = "(霜冻)";
        public static final String ZHENYU = "(阵雨|观测前阵雨|小阵雨|中阵雨)";
        public static final String XIAOYU = "(小雨|观测前小雨|毛毛雨)";
        public static final String ZHONGYU = "(中雨|视区有雨|小雨-中雨)";
        public static final String DAYU = "(大雨|中雨-大雨)";
        public static final String DABAOYU = "(大暴雨)";
        public static final String TEDABAOYU = "(特大暴雨)";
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
        public static final String FUCHENG = "(浮尘)";
        public static final String SHACHENBAO = "(沙尘暴)";
        public static final String QIANGSHACHENBAO = "(强沙尘暴)";
        public static final String NONGWU = "(浓雾)";
        public static final String BINGBAO = "(冰雹)";

        public static final String INCREASING_CLOUDINESS = "(increasing cloudiness)";
        public static final String DECREASING_CLOUDINESS = "(decreasing cloudiness)";
        public static final String MORE_CLOUDS = "(more clouds)";
        public static final String BROKEN_CLOUDS = "(broken clouds)";
        public static final String PARTLY_SUNNY = "(partly sunny)";
        public static final String BREAKS_OF_SUN_LATE = "(breaks of sun late)";
        public static final String MOSTLY_CLOUDY = "(mostly cloudy)";
        public static final String MORNING_CLOUDS = "(morning clouds)";
        public static final String AFTERNOON_CLOUDS = "(afternoon clouds)";
        public static final String MOSTLY_SUNNY = "(mostly sunny)";
        public static final String PASSING_CLOUDS = "(passing clouds)";
        public static final String MIXTURE_OF_SUN = "(mixture of sun)";
        public static final String MORE_SUN_THAN_CLOUDS = "(more sun than clouds)";
        public static final String PARTLY_CLOUDY = "(partly cloudy)";
        public static final String SCATTERED_CLOUDS = "(scattered clouds)";
        public static final String THUNDERSTORMS = "(thunderstorms?)";
        public static final String TSTORMS_LATE = "(t-?storms late)";
        public static final String A_FEW_TSTORMS = "(a few t-?storms)";
        public static final String TSTORMS_EARLY = "(t-?storms early)";
        public static final String TONS_OF_RAIN = "(tons of rain)";
        public static final String A_FEW_SHOWERS = "(a few showers)";
        public static final String SCATTERED_SHOWERS = "(scattered showers)";
        public static final String SPRINKLES = "(sprinkles)";
        public static final String CLEAR = "(clear|sunny)";
        public static final String HIGH_LEVEL_CLOUDS = "(high level clouds)";
        public static final String RAIN = "(rain)";
        public static final String CHILLY = "(chilly)";
    }
}
