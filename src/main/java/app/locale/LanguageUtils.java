/*
 * Maps the default Locale to one of two enums, reading the locale afresh on every call.
 * getLanguageEnvir tells apart a few Chinese, English and Vietnamese variants and backs the
 * is...Language checks. getSystemLanguage maps a wider set of languages to SupportedLocale. Both
 * fall back to EN_US for anything unmatched.
 */
package app.locale;

import com.evbeto.weather.sdk.weather.data.Debug;

import java.util.Locale;

public class LanguageUtils {

    public static LanguageEnvir getLanguageEnvir() {
        String loc = Locale.getDefault().getLanguage();
        // The tag has the form language_COUNTRY, such as zh_TW or en_IN; comparisons against it
        // ignore case.
        String tag = loc + "_" + Locale.getDefault().getCountry();
        Debug.printLog("LanguageUtils", "getLanguageEnvir locale = " + loc);
        // Order matters here. zh_TW is tested before the plain zh check, which would otherwise
        // take it, so zh_HK or zh_CN end as ZH_CN.
        if (tag.equalsIgnoreCase(Locale.TAIWAN.toString())) {
            return LanguageEnvir.ZH_TW;
        } else if (loc.equals(Locale.CHINESE.toString())) {
            return LanguageEnvir.ZH_CN;
        } else if (tag.equalsIgnoreCase("EN_IN")) {
            return LanguageEnvir.EN_IN;
        } else if (tag.equalsIgnoreCase("VI_VN")) {
            return LanguageEnvir.VI_VN;
        } else if (loc.equals(Locale.ENGLISH.toString())) {
            return LanguageEnvir.EN_US;
        }
        return LanguageEnvir.EN_US;
    }

    public enum LanguageEnvir {
        ZH_CN,
        EN_US,
        ZH_TW,
        EN_IN,
        VI_VN,
    }

    public static SupportedLocale getSystemLanguage() {
        String locale = Locale.getDefault().getLanguage();
        String tag = locale + "_" + Locale.getDefault().getCountry();
        // The cases that name a country (zh_CN, zh_TW, en_SG) match language_COUNTRY
        switch (tag.equals("zh_CN") || tag.equals("zh_TW") || tag.equals("en_SG") ? tag : locale) {
            case "kk":
                return SupportedLocale.KK_KZ;
            case "km":
                return SupportedLocale.KM_KH;
            case "ur":
                return SupportedLocale.UR_PK;
            case "ar":
                return SupportedLocale.AR_SA;
            case "tr":
                return SupportedLocale.TR_TR;
            // Both the legacy iw code and the current he code for Hebrew map to HE_IL.
            case "iw":
            case "he":
                return SupportedLocale.HE_IL;
            case "ms":
                return SupportedLocale.MS_MY;
            case "fil":
                return SupportedLocale.TL_PH;
            case "ja":
                return SupportedLocale.JA_JP;
            case "ko":
                return SupportedLocale.KO_KR;
            // in is the legacy code that Locale reports for Indonesian.
            case "in":
                return SupportedLocale.ID_ID;
            case "ru":
                return SupportedLocale.RU_RU;
            case "th":
                return SupportedLocale.TH_TH;
            case "vi":
                return SupportedLocale.VI_VN;
            // A bare zh, such as zh_HK, maps to ZH_TW; only the exact tag zh_CN gives ZH_CN.
            case "zh":
            case "zh_TW":
                return SupportedLocale.ZH_TW;
            case "zh_CN":
                return SupportedLocale.ZH_CN;
            case "en":
            case "en_SG":
                return SupportedLocale.EN_US;
            case "hi":
                return SupportedLocale.HI_IN;
            case "kw":
                return SupportedLocale.KW_KW;
            case "pt":
                return SupportedLocale.BR_PT;
            case "fr":
                return SupportedLocale.FR_FR;
        }
        return SupportedLocale.EN_US;
    }

    public enum SupportedLocale {
        JA_JP,
        KO_KR,
        ZH_TW,
        ZH_CN,
        ID_ID,
        TH_TH,
        VI_VN,
        MS_MY,
        TL_PH,
        EN_US,
        KM_KH,
        AR_SA,
        TR_TR,
        HE_IL,
        KK_KZ,
        UR_PK,
        KW_KW,
        BR_PT,
        FR_FR,
        RU_RU,
        HI_IN,
    }

    public static boolean isIndiaLanguage() {
        return getLanguageEnvir() == LanguageEnvir.EN_IN;
    }

    public static boolean isVietnameseLanguage() {
        return getLanguageEnvir() == LanguageEnvir.VI_VN;
    }

    public static boolean isChineseLanguage() {
        // True for ZH_CN or ZH_TW, so any zh locale qualifies.
        return (getLanguageEnvir() == LanguageEnvir.ZH_CN || isTaiwaneseLanguage());
    }

    public static boolean isTaiwaneseLanguage() {
        return getLanguageEnvir() == LanguageEnvir.ZH_TW;
    }

}
