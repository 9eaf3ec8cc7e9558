/*
 * Reduces the default locale's language to one of two supported values: English when the language
 * code is English, Chinese for every other language. isChinese and isEnglish both answer from that
 * choice.
 */
package device.utils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 系统支持的语言枚举
     * 
     */
    public enum Language {
        CN_ZH, EN_US
    }

    /**
     * 获取当前系统设置的语言
     */
    public static Language getCurrentLanguage() {
        Language language = Language.CN_ZH;

        Locale currentLocale = Locale.getDefault();
        String currentLanguage = currentLocale.getLanguage();
        // Only the language code is compared and the region is ignored, so zh_TW gives CN_ZH,
        // en_GB gives EN_US, and a French locale also falls to CN_ZH.
        if (currentLanguage.equals(Locale.CHINESE.toString())) {
            language = Language.CN_ZH;
        } else if (currentLanguage.equals(Locale.ENGLISH.toString())) {
            language = Language.EN_US;
        } else {
            language = Language.CN_ZH;
        }
        return language;
    }

    /**
     * 判断是否为中文
     */
    public static boolean isChinese() {
        Language currentLanguage = getCurrentLanguage();
        // Because every non-English language maps to CN_ZH, this is true for any locale that is
        // not English.
        return currentLanguage != Language.EN_US;
    }

    /**
     * 判断是否为英文
     */
    public static boolean isEnglish() {
        Language currentLanguage = getCurrentLanguage();
        return currentLanguage == Language.EN_US;

    }
}
