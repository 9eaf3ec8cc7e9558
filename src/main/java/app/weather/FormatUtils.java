/*
 * Supplies format strings and regular-expression pieces for turning server weather text into
 * display text. Each format string takes two %s arguments, filled in order, and picks Chinese or
 * English by calling LanguageUtils.isChinese() every time, so nothing is cached. WeatherRegex
 * holds only constants: the SDK patterns re-exported under local names, followed by English
 * wordings written here.
 */
package app.weather;

import com.evbeto.weather.sdk.weather.data.WeatherString.StatePattern;

import app.util.LanguageUtils;

/**
 * Patterns and format strings for the weather texts the server sends. Each WeatherRegex value is a
 * group of alternatives for one weather state: the Chinese ones as the provider's
 * WeatherString.StatePattern has them, then the English wordings.
 */
public final class FormatUtils {

    /**
     * Only static members, so no instances are made.
     */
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
        // The same text in both languages, so no language check is needed.
        return "%s~%s";
    }

    /**
     * Morning and evening texts of an index that changes during the day.
     */
    public static String getRangeFormat() {
        // Returns the same strings as getStatePattern but is a separate method, so changing one
        // leaves the other as it is.
        return LanguageUtils.isChinese() ? "%s转%s" : "%s to %s";
    }

    public static String getUnknownState() {
        // Plain text, not a format string: it takes no arguments.
        return LanguageUtils.isChinese() ? "未知" : "Unknown";
    }

    /**
     * Callers reach every state pattern through this one class, the Chinese ones from StatePattern
     * and the English ones from here.
     */
    public static final class WeatherRegex {
        public static final String QIN = StatePattern.QIN;
        public static final String YIN = StatePattern.YIN;
        public static final String WU = StatePattern.WU;
        public static final String QINGWU = StatePattern.QINGWU;
        public static final String DUOYUN = StatePattern.DUOYUN;
        public static final String MAI = StatePattern.MAI;
        public static final String YAN = StatePattern.YAN;
        public static final String SHUANGDONG = StatePattern.SHUANGDONG;
        public static final String ZHENYU = StatePattern.ZHENYU;
        public static final String XIAOYU = StatePattern.XIAOYU;
        public static final String ZHONGYU = StatePattern.ZHONGYU;
        public static final String DAYU = StatePattern.DAYU;
        public static final String DABAOYU = StatePattern.DABAOYU;
        public static final String TEDABAOYU = StatePattern.TEDABAOYU;
        public static final String BAOYU = StatePattern.BAOYU;
        public static final String LEIZHENYU = StatePattern.LEIZHENYU;
        public static final String DONGYU = StatePattern.DONGYU;
        public static final String XIAOXUE = StatePattern.XIAOXUE;
        public static final String ZHONGXUE = StatePattern.ZHONGXUE;
        public static final String DAXUE = StatePattern.DAXUE;
        public static final String BAOXUE = StatePattern.BAOXUE;
        public static final String YUJIAXUE = StatePattern.YUJIAXUE;
        public static final String ZHENXUE = StatePattern.ZHENXUE;
        public static final String YANGSHA = StatePattern.YANGSHA;
        public static final String FUCHENG = StatePattern.FUCHEN;
        public static final String SHACHENBAO = StatePattern.SHACHENBAO;
        public static final String QIANGSHACHENBAO = StatePattern.QIANGSHACHENBAO;
        public static final String NONGWU = StatePattern.NONGWU;
        public static final String BINGBAO = StatePattern.BINGBAO;

        /**
         * Each English value is wrapped in parentheses, which makes it one capturing group when
         * compiled as a regular expression.
         */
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
        /**
         * The '?' makes the final s optional, so 'thunderstorm' and 'thunderstorms' both match.
         */
        public static final String THUNDERSTORMS = "(thunderstorms?)";
        /**
         * '-?' lets 'tstorms' and 't-storms' both match; A_FEW_TSTORMS and TSTORMS_EARLY do the
         * same.
         */
        public static final String TSTORMS_LATE = "(t-?storms late)";
        public static final String A_FEW_TSTORMS = "(a few t-?storms)";
        public static final String TSTORMS_EARLY = "(t-?storms early)";
        public static final String TONS_OF_RAIN = "(tons of rain)";
        public static final String A_FEW_SHOWERS = "(a few showers)";
        public static final String SCATTERED_SHOWERS = "(scattered showers)";
        public static final String SPRINKLES = "(sprinkles)";
        /**
         * Two alternatives in one group, so 'clear' and 'sunny' count as one state; a search with
         * it also hits 'mostly sunny' and 'partly sunny'.
         */
        public static final String CLEAR = "(clear|sunny)";
        public static final String HIGH_LEVEL_CLOUDS = "(high level clouds)";
        /**
         * No anchors or word boundaries: a search with it also hits inside 'tons of rain', which
         * TONS_OF_RAIN matches too.
         */
        public static final String RAIN = "(rain)";
        public static final String CHILLY = "(chilly)";
    }
}
