/*
 * Works out whether the app runs in Chinese or English. getCurrentLanguage maps the default
 * locale's language code onto SupportedLanguage, falling back to EN_US, and isChinese and
 * isEnglish compare against that result. isChineseResources instead reads the first locale of a
 * Resources configuration.
 */
package app.util;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LanguageUtils {
  /** 支持语言枚举 */
  public enum SupportedLanguage {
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
    HI_IN
  }

  private static SupportedLanguage getCurrentLanguage() {
    // getLanguage returns only the language code, such as "zh" or "pt", and this lookup is logged
    // on every call.
    String language = Locale.getDefault().getLanguage();
    LogUtils2.logInfo("LanguageUtils", "getLanguageEnvir locale = " + language);
    SupportedLanguage lang;
    switch (language) {
      // Plain "zh" maps to ZH_TW, so any Chinese default locale, simplified or not, ends up as
      // ZH_TW here.
      case "zh":
      case "zh_TW":
        lang = SupportedLanguage.ZH_TW;
        break;
      case "zh_CN":
        lang = SupportedLanguage.ZH_CN;
        break;
      case "ja":
        lang = SupportedLanguage.JA_JP;
        break;
      case "ko":
        lang = SupportedLanguage.KO_KR;
        break;
      // Java's Locale reports Indonesian with the legacy code "in".
      case "in":
        lang = SupportedLanguage.ID_ID;
        break;
      case "th":
        lang = SupportedLanguage.TH_TH;
        break;
      case "vi":
        lang = SupportedLanguage.VI_VN;
        break;
      case "ms":
        lang = SupportedLanguage.MS_MY;
        break;
      case "fil":
        lang = SupportedLanguage.TL_PH;
        break;
      case "km":
        lang = SupportedLanguage.KM_KH;
        break;
      case "ar":
        lang = SupportedLanguage.AR_SA;
        break;
      case "tr":
        lang = SupportedLanguage.TR_TR;
        break;
      // Hebrew can come back as "he" or as the legacy "iw", so both are matched.
      case "he":
      case "iw":
        lang = SupportedLanguage.HE_IL;
        break;
      case "kk":
        lang = SupportedLanguage.KK_KZ;
        break;
      case "ur":
        lang = SupportedLanguage.UR_PK;
        break;
      case "kw":
        lang = SupportedLanguage.KW_KW;
        break;
      case "pt":
        lang = SupportedLanguage.BR_PT;
        break;
      case "fr":
        lang = SupportedLanguage.FR_FR;
        break;
      case "ru":
        lang = SupportedLanguage.RU_RU;
        break;
      case "hi":
        lang = SupportedLanguage.HI_IN;
        break;
      case "en":
      case "en_SG":
        lang = SupportedLanguage.EN_US;
        break;
      // Any unlisted language falls back to EN_US, so isEnglish is also true for a German locale,
      // for example.
      default:
        lang = SupportedLanguage.EN_US;
        break;
    }

    return lang;
  }

  public static boolean isChinese() {
    return getCurrentLanguage() == SupportedLanguage.ZH_CN
        || getCurrentLanguage() == SupportedLanguage.ZH_TW;
  }

  public static boolean isSystemChinese() {
    // Resources.getSystem reflects the system configuration, not any locale the app set on its own
    // resources.
    return isChineseResources(Resources.getSystem());
  }

  public static boolean isChineseResources(Resources resources) {
    boolean result = false;
    try {
      String language;
      // From Android N, the first entry of the locale list is the primary locale; older versions
      // have only the single locale field.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        language = resources.getConfiguration().getLocales().get(0).getLanguage();
      } else {
        language = resources.getConfiguration().locale.getLanguage();
      }

      // Only the language code is compared, so zh_CN, zh_TW and zh_HK all count; any exception
      // during the lookup leaves the result false.
      if (language != null && language.equals("zh")) {
        result = true;
      }
    } catch (Exception e) {
    }

    return result;
  }

  public static boolean isEnglish() {
    return getCurrentLanguage() == SupportedLanguage.EN_US;
  }
}
