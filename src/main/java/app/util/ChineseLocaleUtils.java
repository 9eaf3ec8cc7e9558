/*
 * Tells whether the default locale is exactly plain Chinese, simplified Chinese or traditional
 * Chinese.
 */
package app.util;

import java.util.Locale;

public class ChineseLocaleUtils {

    public static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        // equals compares the whole locale, so a locale such as zh_HK or zh_SG gives false.
        if (locale.equals(Locale.CHINESE)) {
            return true;
        }

        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            return true;
        }

        if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            return true;
        }
        return false;
    }
}
