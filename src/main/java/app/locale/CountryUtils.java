/*
 * Decides whether the device is set up for India, Taiwan or Vietnam by comparing fixed codes with
 * system properties, which are read once when the class loads. The RegionAndLocale variants also
 * check the current locale through LanguageUtils. When the brand-one switch property is yes, India
 * and Taiwan are judged by the area property; otherwise they are judged by the custom property.
 * Every region check logs all three property values first.
 */
package app.locale;

import com.evbeto.weather.sdk.weather.data.Debug;

import app.weather.SystemPropertyReader;

public class CountryUtils {
    /**
     * True only for the exact value yes; a missing property yields the empty default and so false.
     */
    public static final boolean overseaBrandOneSw = SystemPropertyReader.getProperty("ro.ssui.oversea.brand.one.sw", "")
            .equals("yes");
    public static final String overseaAreaDefault = SystemPropertyReader.getProperty("persist.sys.ssui.area", "");
    public static final String overseaCustom = SystemPropertyReader.getProperty("ro.ssui.oversea.custom", "");

    public static boolean isIndiaRegion() {
        logRegionInfo();
        return overseaBrandOneSw ? overseaAreaDefault.equals("GI")
                : overseaCustom.equals("INDIA_SSUI");
    }

    public static boolean isTaiwanRegion() {
        logRegionInfo();
        return overseaBrandOneSw ? overseaAreaDefault.equals("TG")
                : overseaCustom.equals("TAIWAN_GPLUS");
    }

    public static boolean isVietnamRegion() {
        logRegionInfo();
        // Vietnam ignores the brand-one switch and reads only the custom property.
        return overseaCustom.equals("VIETNAM_SSUI");
    }

    public static boolean isIndiaRegionAndLocale() {
        return isIndiaRegion() && LanguageUtils.isIndiaLanguage();
    }

    public static boolean isOverseaSpecialRegion() {
        return isIndiaRegionAndLocale()
                || isTaiwanRegionAndLocale()
                || isVietnamRegionAndLocale();
    }

    public static boolean isTaiwanRegionAndLocale() {
        return isTaiwanRegion() && LanguageUtils.isTaiwaneseLanguage();
    }

    public static boolean isVietnamRegionAndLocale() {
        return isVietnamRegion() && LanguageUtils.isVietnameseLanguage();
    }

    private static void logRegionInfo() {
        Debug.printLog("CountryUtils",
                "printLogAll SSUI_OVERSEA_BRAND_ONE_SW = "
                + overseaBrandOneSw
                + " SSUI_OVERSEA_AREA_DEFAULT = "
                + overseaAreaDefault
                + " sOverseaCustom = "
                + overseaCustom);
    }
}
