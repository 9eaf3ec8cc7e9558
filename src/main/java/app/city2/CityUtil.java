/*
 * Looks up cities, provinces and countries in the weather database's city tables through a content
 * resolver, and turns device location data into weather city IDs. Every query builds a SQL
 * selection and its LIKE arguments, runs it against one of the local or oversea city or top-level
 * URIs, and maps rows into CityLevelInfo or TopLevelInfo by reading columns by position. The
 * system language picks which name column is matched, sorted on or shown. The static
 * isOverseaLocation flag is shared by all methods: getWeatherCityId sets it, and later name
 * searches, hot-city queries and placeholder counts depend on it, so location resolution should
 * run before name-based lookups.
 */
package app.city2;

import android.database.Cursor;
import android.net.Uri;

import device.utils.CursorUtil;
import app.locale.LanguageUtils;
import app.locale.LanguageUtils.SupportedLocale;
import app.locale.StringChecks;

import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.city.LocationData;
import com.evbeto.weather.sdk.city.TopLevelInfo;
import com.evbeto.weather.sdk.weather.data.Debug;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Static-only helper; each public entry point calls AppContext.checkInit before it touches the
 * resolver, and every query closes its cursor in a finally block through CursorUtil.
 */
public class CityUtil {
    private static final String TAG = "CityUtil";

    /**
     * Starts as true, so until getWeatherCityId runs, name searches and hot cities use the oversea
     * tables. It is written only in getWeatherCityId, with false for a domestic location and true
     * otherwise, and the value stays for all later calls.
     */
    private static boolean isOverseaLocation = true;

    /**
     * Gives the column name that queryHotCities sorts on. ZH_TW and ZH_CN share a column, as do
     * AR_SA and KW_KW, and every locale not listed, EN_US included, falls back to english_name.
     */
    private static String getLocalizedNameColumn() {
        SupportedLocale locale = LanguageUtils.getSystemLanguage();
        switch (locale) {
            case ZH_TW:
            case ZH_CN:
                return "chinese_name";
            case JA_JP:
                return "japan_name";
            case KO_KR:
                return "korea_name";
            case ID_ID:
                return "indonesia_name";
            case TH_TH:
                return "thailand_name";
            case VI_VN:
                return "vietnam_name";
            case MS_MY:
                return "malaysia_name";
            case TL_PH:
                return "filipino_name";
            case KM_KH:
                return "cambodia_name";
            case AR_SA:
            case KW_KW:
                return "arab_name";
            case TR_TR:
                return "trkiye_name";
            case HE_IL:
                return "israel_name";
            case KK_KZ:
                return "kazakhstan_name";
            case UR_PK:
                return "pakistan_name";
            case BR_PT:
                return "brazil_name";
            case FR_FR:
                return "lebanon_name";
            case RU_RU:
                return "russian_name";
            case HI_IN:
                return "yindi_name";
            default:
                return "english_name";
        }
    }

    // Column index of the localized name in the city tables
    private static int getCityNameColumn() {
        // getString reads these indices by position, so they depend on the city table's column
        // order rather than on names. The locale groups are the same as in getLocalizedNameColumn,
        // with the default at 7.
        SupportedLocale locale = LanguageUtils.getSystemLanguage();
        switch (locale) {
            case ZH_TW:
            case ZH_CN:
                return 2;
            case JA_JP:
                return 23;
            case KO_KR:
                return 22;
            case ID_ID:
                return 21;
            case TH_TH:
                return 20;
            case VI_VN:
                return 19;
            case MS_MY:
                return 18;
            case TL_PH:
                return 17;
            case KM_KH:
                return 16;
            case AR_SA:
            case KW_KW:
                return 15;
            case TR_TR:
                return 14;
            case HE_IL:
                return 13;
            case KK_KZ:
                return 12;
            case UR_PK:
                return 11;
            case BR_PT:
                return 8;
            case FR_FR:
                return 10;
            case RU_RU:
                return 9;
            case HI_IN:
                return 24;
            default:
                return 7;
        }
    }

    // Column index of the localized name in the province / country tables
    private static int getTopLevelNameColumn() {
        // The locale groups are the same as in getCityNameColumn, but the indices are lower
        // because the top-level tables lay out their columns differently; the default is 5.
        SupportedLocale locale = LanguageUtils.getSystemLanguage();
        switch (locale) {
            case ZH_TW:
            case ZH_CN:
                return 2;
            case JA_JP:
                return 21;
            case KO_KR:
                return 20;
            case ID_ID:
                return 19;
            case TH_TH:
                return 18;
            case VI_VN:
                return 17;
            case MS_MY:
                return 16;
            case TL_PH:
                return 15;
            case KM_KH:
                return 14;
            case AR_SA:
            case KW_KW:
                return 13;
            case TR_TR:
                return 12;
            case HE_IL:
                return 11;
            case KK_KZ:
                return 10;
            case UR_PK:
                return 9;
            case BR_PT:
                return 6;
            case FR_FR:
                return 8;
            case RU_RU:
                return 7;
            case HI_IN:
                return 22;
            default:
                return 5;
        }
    }

    /**
     * Always has two placeholders, for chinese_name and english_name, whatever the locale or mode,
     * so callers must pass exactly two arguments. The province and country lookups use it.
     */
    private static String getDefaultNameSelection() {
        StringBuilder selection = new StringBuilder();
        selection.append("chinese_name").append(" like ?");
        selection.append(" or ").append("english_name").append(" like ?");
        return selection.toString();
    }

    /**
     * Callers must match the number of '?' placeholders. Domestic mode always gives two:
     * chinese_name or english_name.
     */
    private static String getNameSelection() {
        StringBuilder selection = new StringBuilder();
        if (!isOverseaLocation) {
            selection.append("chinese_name").append(" like ?");
            selection.append(" or ").append("english_name").append(" like ?");
            return selection.toString();
        }
        // In oversea mode each listed locale gives its own column plus english_name, which is two
        // placeholders. For example, JA_JP gives "japan_name like ? or english_name like ?".
        SupportedLocale locale = LanguageUtils.getSystemLanguage();
        switch (locale) {
            case ZH_TW:
            case ZH_CN:
                selection.append("chinese_name").append(" like ?");
                break;
            case JA_JP:
                selection.append("japan_name").append(" like ?");
                break;
            case KO_KR:
                selection.append("korea_name").append(" like ?");
                break;
            case ID_ID:
                selection.append("indonesia_name").append(" like ?");
                break;
            case TH_TH:
                selection.append("thailand_name").append(" like ?");
                break;
            case VI_VN:
                selection.append("vietnam_name").append(" like ?");
                break;
            case MS_MY:
                selection.append("malaysia_name").append(" like ?");
                break;
            case TL_PH:
                selection.append("filipino_name").append(" like ?");
                break;
            case KM_KH:
                selection.append("cambodia_name").append(" like ?");
                break;
            case AR_SA:
            case KW_KW:
                selection.append("arab_name").append(" like ?");
                break;
            case TR_TR:
                selection.append("trkiye_name").append(" like ?");
                break;
            case HE_IL:
                selection.append("israel_name").append(" like ?");
                break;
            case KK_KZ:
                selection.append("kazakhstan_name").append(" like ?");
                break;
            case UR_PK:
                selection.append("pakistan_name").append(" like ?");
                break;
            case BR_PT:
                selection.append("brazil_name").append(" like ?");
                break;
            case FR_FR:
                selection.append("lebanon_name").append(" like ?");
                break;
            case RU_RU:
                selection.append("russian_name").append(" like ?");
                break;
            case HI_IN:
                selection.append("yindi_name").append(" like ?");
                break;
            default:
                // The default branch, EN_US included, returns early with english_name alone and
                // one placeholder. That is why callers pass a single argument when the locale is
                // EN_US and isOverseaLocation is true.
                selection.append("english_name").append(" like ?");
                return selection.toString();
        }
        // Reached only from the explicit locale cases, which adds english_name as the second
        // placeholder.
        selection.append(" or ").append("english_name").append(" like ?");
        return selection.toString();
    }

    /**
     * 查询一级城市信息
     *
     * @param levelId 一级城市ID
     * @return TopLevelInfo
     */
    public static TopLevelInfo getTopLevelInfoById(String levelId, boolean isOverSea) {
        // An empty or null ID throws NullPointerException instead of returning null. Query
        // failures, by contrast, are logged and give null.
        AppContext.checkInit();
        if (StringChecks.isEmpty(levelId)) {
            throw new NullPointerException("levelId must be non empty string!");
        }
        Debug.printLog(TAG, "queryTopLevelInfoById levelId: " + levelId + " isOverSea: " + isOverSea);
        String selection = "id=?";
        String[] selectionArgs = new String[]{levelId};
        Cursor cursor = null;
        try {
            // isOverSea picks the oversea country table or the local province table; both are read
            // with the top-level column indices.
            Uri uri = isOverSea ? CityUris.overseaCountryUri : CityUris.localProvinceUri;
            cursor = AppContext.getResolver().query(uri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and null is returned.
            cursor.moveToFirst();
            // local_name is optional; getColumnIndex returns -1 when the table lacks it, and the
            // local name is then left unset.
            int local_column = cursor.getColumnIndex("local_name");
            // The body returns on its first pass, so only the first row matching the ID is ever
            // turned into a TopLevelInfo.
            while (!cursor.isAfterLast()) {
                TopLevelInfo info = new TopLevelInfo();
                // The locale-selected name column is stored through setEnglishName. For example, a
                // ZH_CN system uses column 2, the same column that is then stored as the Chinese
                // name.
                info.setEnglishName(cursor.getString(getTopLevelNameColumn()));
                info.setId(cursor.getString(1));
                info.setChineseName(cursor.getString(2));
                if (-1 != local_column) {
                    info.setLocalName(cursor.getString(local_column));
                }
                info.setIsOversea(isOverSea);
                return info;
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get topLevelInfoById error ", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        return null;
    }

    // Reads all rows of a city cursor into the result list
    private static void fillCityList(ArrayList<CityLevelInfo> result, Cursor cursor, boolean isOversea) {
        // A null cursor adds nothing, and an empty cursor is skipped by the isAfterLast check, so
        // callers always get their list back with no new entries in these cases.
        if (null == cursor) {
            return;
        }
        cursor.moveToFirst();
        int local_column = cursor.getColumnIndex("local_name");
        int countryIdIndex = cursor.getColumnIndex("country_id");
        while (!cursor.isAfterLast()) {
            CityLevelInfo info = new CityLevelInfo();
            // Positional columns: 1 is the ID, 2 the Chinese name, 3 the top-level ID and 6 the
            // importance level. These match the top-level table only for ID and Chinese name.
            info.setId(cursor.getString(1));
            info.setChineseName(cursor.getString(2));
            info.setImportanceLevel(cursor.getString(6));
            info.setTopLevelId(cursor.getString(3));
            info.setIsOversea(isOversea);
            // The column is resolved again for every row, so a language change in the middle of
            // iteration would change it.
            int cityNameColumn = getCityNameColumn();
            info.setEnglishName(cursor.getString(cityNameColumn));
            if (-1 != local_column) {
                info.setLocalName(cursor.getString(local_column));
            }
            if (-1 != countryIdIndex) {
                info.setCountryId(cursor.getString(countryIdIndex));
            }
            result.add(info);
            cursor.moveToNext();
        }
    }

    /**
     * 查询一级城市下所有二级城市
     *
     * @param topLevelid 一级城市ID
     * @return ArrayList<CityLevelInfo>
     */
    public static ArrayList<CityLevelInfo> getCitiesByTopLevelId(String topLevelid, boolean isOversea) {
        // Unlike getTopLevelInfoById, this returns an empty list, never null, when the query fails
        // or finds nothing. It is also called from the fuzzy province and country searches.
        AppContext.checkInit();
        if (StringChecks.isEmpty(topLevelid)) {
            throw new NullPointerException("topId must be non empty string!");
        }
        ArrayList<CityLevelInfo> result = new ArrayList<>();
        Debug.printLog(TAG, "queryCitiesByTopLevelId topId: " + topLevelid + "isOverSea: " + isOversea);
        String selection = "toplevel_id=?";
        String[] selectionArgs = new String[]{topLevelid};
        Cursor cursor = null;
        try {
            Uri uri = isOversea ? CityUris.overseaCityUri : CityUris.localCityUri;
            // The most important cities come first, and ties are ordered alphabetically by
            // english_name, whatever the system language.
            cursor = AppContext.getResolver().query(uri, null, selection, selectionArgs,
                    "importance_level DESC, english_name ASC");
            fillCityList(result, cursor, isOversea);
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "query CitiesByTopLevelId error ", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        return result;
    }

    /**
     * 查询所有热门(二级)城市信息
     */
    private static ArrayList<CityLevelInfo> queryHotCities(boolean isOversea) {
        // Returns only rows with ishot = 1 from the chosen table, sorted by the localized name
        // column. For example, KO_KR sorts on korea_name ascending.
        Debug.printLog(TAG, "query params " + isOversea);
        ArrayList<CityLevelInfo> result = new ArrayList<>();
        String selection = "ishot=?";
        String[] selectionArgs = new String[]{String.valueOf(1)};
        Uri uri = isOversea ? CityUris.overseaCityUri : CityUris.localCityUri;
        Cursor cursor = null;
        try {
            String sortOrder = getLocalizedNameColumn() + " ASC";
            cursor = AppContext.getResolver().query(uri, null, selection, selectionArgs, sortOrder);
            fillCityList(result, cursor, isOversea);
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "query hot cities error", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        return result;
    }

    /**
     * 查询二级城市信息（名称模糊搜索）
     */
    private static void fuzzyQueryLocalCities(ArrayList<CityLevelInfo> result, String selection, String[] selectionArgs) {
        // Shared by the name search and by getCitiesById; rows are always marked domestic,
        // whatever the selection.
        Cursor cursor = null;
        try {
            cursor = AppContext.getResolver().query(CityUris.localCityUri, null, selection, selectionArgs, null);
            fillCityList(result, cursor, false);
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "fuzzy local city error ", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
    }

    /**
     * 查询二级城市信息（名称模糊搜索）
     */
    private static void fuzzyQueryOverseaCities(ArrayList<CityLevelInfo> result, String selection, String[] selectionArgs) {
        // Same as the local variant, but it reads the oversea city table and marks every row as
        // oversea.
        Cursor cursor = null;
        try {
            cursor = AppContext.getResolver().query(CityUris.overseaCityUri, null, selection, selectionArgs, null);
            fillCityList(result, cursor, true);
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "fuzzy oversea city error ", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
    }

    /**
     * 查询一级城市信息（名称模糊搜索）
     */
    private static void fuzzyQueryLocalProvinces(ArrayList<CityLevelInfo> result, String selection, String[] selectionArgs) {
        // Does not add province rows. Each matching province ID is expanded into all of its cities
        // through getCitiesByTopLevelId, which opens its own cursor while this one is still open.
        Cursor cursor = null;
        try {
            cursor = AppContext.getResolver().query(CityUris.localProvinceUri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String id = cursor.getString(1);
                // If a row's ID is empty, getCitiesByTopLevelId throws. The catch below then logs
                // it and ends the loop, so any remaining provinces are skipped.
                ArrayList<CityLevelInfo> list = getCitiesByTopLevelId(id, false);
                result.addAll(list);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "fuzzy local province error ", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
    }

    /**
     * 查询一级城市信息（名称模糊搜索）
     */
    private static void fuzzyQueryOverseaCountries(ArrayList<CityLevelInfo> result, String selection, String[] selectionArgs) {
        // Mirrors fuzzyQueryLocalProvinces against the oversea country table; each matched
        // country's cities are appended with the oversea flag set.
        Cursor cursor = null;
        try {
            cursor = AppContext.getResolver().query(CityUris.overseaCountryUri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String id = cursor.getString(1);
                ArrayList<CityLevelInfo> list = getCitiesByTopLevelId(id, true);
                result.addAll(list);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "fuzzy oversea country error ", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
    }

    /**
     * Reads the city-table column for the current locale from the cursor's current row; the caller
     * must have positioned the cursor.
     */
    private static String getShowName(Cursor cursor) {
        String showName = cursor.getString(getCityNameColumn());
        return showName;
    }

    /**
     * 查询二级城市名称
     *
     * @param cityId 二级城市ID
     * @return String
     */
    private static String queryShowCityName(String city, String cityId, boolean isOverSea) {
        // A non-empty cityId takes precedence, giving an exact ID match; only without it is the
        // city name matched with LIKE on both sides.
        Debug.printLog(TAG, "queryShowCityName city: " + city + "cityId: " + cityId + " isOverSea: " + isOverSea);
        Cursor cursor = null;
        try {
            String selection;
            String[] selectionArgs;
            if (StringChecks.isNotEmpty(cityId)) {
                selection = "id=?";
                selectionArgs = new String[]{cityId};
            } else {
                selection = getNameSelection();
                SupportedLocale locale = LanguageUtils.getSystemLanguage();
                // This must agree with getNameSelection: one argument only when EN_US in oversea
                // mode produces a single placeholder. For example, city "Par" becomes "%Par%".
                if (locale == SupportedLocale.EN_US && isOverseaLocation) {
                    selectionArgs = new String[]{"%" + city + "%"};
                } else {
                    selectionArgs = new String[]{"%" + city + "%", "%" + city + "%"};
                }
            }
            Uri uri = isOverSea ? CityUris.overseaCityUri : CityUris.localCityUri;
            cursor = AppContext.getResolver().query(uri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Returns the first matching row's localized name. If no row matches, the loop is
                // skipped and null is returned.
                return getShowName(cursor);
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get showCityName error", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        return null;
    }

    /**
     * 查询城市显示名称，存在同名城市时附加一级城市标识
     *
     * @param cityInfo 城市信息
     * @return String
     */
    public static String getCityNameWithFlag(CityLevelInfo cityInfo) {
        // Builds a name that tells same-named cities apart. When more than one row matches the
        // city's own name, the top-level entry's getNameAsFlag is appended; otherwise the plain
        // show name is returned.
        AppContext.checkInit();
        Objects.requireNonNull(cityInfo, "(CityLevelInfo)cityInfo is null!");
        Debug.printLog(TAG, "queryCityNameWithFlag cityInfo: " + cityInfo);
        Cursor cursor = null;
        String selection = getNameSelection();
        SupportedLocale locale = LanguageUtils.getSystemLanguage();
        String[] selectionArgs = null;
        // The arguments follow the placeholder rules of getNameSelection. Chinese locales match
        // the Chinese name against their column and the English name against english_name. Other
        // explicit locales pass the English name to both placeholders.
        if (locale == SupportedLocale.EN_US && isOverseaLocation) {
            selectionArgs = new String[]{"%" + cityInfo.getEnglishName() + "%"};
        } else if (locale == SupportedLocale.ZH_TW || locale == SupportedLocale.ZH_CN) {
            selectionArgs = new String[]{"%" + cityInfo.getChineseName() + "%", "%" + cityInfo.getEnglishName() + "%"};
        } else {
            selectionArgs = new String[]{"%" + cityInfo.getEnglishName() + "%", "%" + cityInfo.getEnglishName() + "%"};
        }
        Uri uri = cityInfo.isOversea() ? CityUris.overseaCityUri
                : CityUris.localCityUri;
        try {
            cursor = AppContext.getResolver().query(uri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return "";
            }
            // Because LIKE is used on both sides, the count includes the city itself. For example,
            // 2 matching rows mean one other city shares or contains the name, and the flag is
            // added.
            int count = cursor.getCount();
            if (count > 1) {
                // If the top-level lookup fails or returns null, the code falls through to the
                // unflagged show name instead of failing.
                TopLevelInfo topLevelInfo = getTopLevelInfoById(cityInfo.getTopLevelId(), cityInfo.isOversea());
                if (topLevelInfo != null) {
                    Debug.printLog(TAG, "cityInfo.getShowName: " + cityInfo.getShowName() + " info.getNameAsFlag: " + topLevelInfo.getNameAsFlag());
                    return cityInfo.getShowName() + topLevelInfo.getNameAsFlag();
                }
            }
            return cityInfo.getShowName();
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get cityNameWithFlag error", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        // Reached only when the query throws, and this path returns an empty string instead of
        // null.
        return "";
    }

    /**
     * 查询本地(国内)二级城市ID
     *
     * @param provinceName 一级城市名称
     * @param cityName     二级城市名称
     * @return String
     */
    private static String queryLocalCityId(String provinceName, String cityName) {
        // Two steps, and the second depends on the first: find the province ID in the local
        // province table, then search the local city table within that province.
        Debug.printLog(TAG, "getLocalCityId region: " + provinceName + " city: " + cityName);
        SupportedLocale locale = LanguageUtils.getSystemLanguage();
        String provinceId = null;
        String cityId = null;
        Cursor cursor = null;
        try {
            String selection = getDefaultNameSelection();
            String[] selectionArgs;
            // For provinces whose name contains 特别, the province table is matched with the city
            // name instead of the province name.
            if (provinceName.contains("特别")) {
                selectionArgs = new String[]{"%" + cityName + "%", "%" + cityName + "%"};
            } else {
                // Otherwise only the first two characters are matched. For example, "Guangdong"
                // becomes "%Gu%". A name shorter than two characters throws here; the catch logs
                // it and provinceId stays null.
                selectionArgs = new String[]{"%" + provinceName.substring(0, 2) + "%",
                        "%" + provinceName.substring(0, 2) + "%"};
            }
            // The name filter uses getDefaultNameSelection, so two arguments are always passed
            // here, whatever the mode.
            cursor = AppContext.getResolver().query(CityUris.localProvinceUri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                provinceId = cursor.getString(1);
                Debug.printLog(TAG, "provinceId: " + provinceId);
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get provinceId error", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        try {
            // The name clause sits in parentheses so that its "or" does not bind looser than the
            // toplevel_id condition. The first '?' is the province ID.
            String selection = "toplevel_id=? and (" + getNameSelection() + ")";
            String[] selectionArgs;
            // The number of arguments follows getNameSelection: the province ID plus one pattern
            // for EN_US in oversea mode, and two patterns otherwise.
            if (locale == SupportedLocale.EN_US && isOverseaLocation) {
                selectionArgs = new String[]{provinceId, "%" + cityName + "%"};
            } else {
                selectionArgs = new String[]{provinceId, "%" + cityName + "%", "%" + cityName + "%"};
            }
            cursor = AppContext.getResolver().query(CityUris.localCityUri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                cityId = cursor.getString(1);
                Debug.printLog(TAG, "cityId: " + cityId);
            }
            return cityId;
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get cityId error", e);
            return cityId;
        } finally {
            CursorUtil.closeCursor(cursor);
        }
    }

    /**
     * 查询OverseaCityId
     *
     * @param provinceName 一级城市名称
     * @param cityName     二级城市名称
     * @return String
     */
    private static String queryOverseaCityId(String provinceName, String cityName) {
        // Like queryLocalCityId, but the country is matched on its full name in the oversea
        // country table, then the city is searched inside it.
        Debug.printLog(TAG, "queryOverseaCityId region: " + provinceName + " city: " + cityName);
        SupportedLocale locale = LanguageUtils.getSystemLanguage();
        String provinceId = null;
        String cityId = null;
        Cursor cursor = null;
        try {
            String selection = getDefaultNameSelection();
            String[] selectionArgs;
            selectionArgs = new String[]{"%" + provinceName + "%",
                    "%" + provinceName + "%"};
            cursor = AppContext.getResolver().query(CityUris.overseaCountryUri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                provinceId = cursor.getString(1);
                Debug.printLog(TAG, "provinceId: " + provinceId);
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get overseaCountryId error", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        try {
            String selection = "toplevel_id=? and (" + getNameSelection() + ")";
            String[] selectionArgs;
            // Only isOverseaLocation=true reaches this method, because getWeatherCityId sets it
            // first, so the locale alone decides between one and two name placeholders.
            if (locale == SupportedLocale.EN_US) {
                selectionArgs = new String[]{provinceId, "%" + cityName + "%"};
            } else {
                selectionArgs = new String[]{provinceId, "%" + cityName + "%", "%" + cityName + "%"};
            }
            cursor = AppContext.getResolver().query(CityUris.overseaCityUri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                cityId = cursor.getString(1);
                Debug.printLog(TAG, "cityId: " + cityId);
            }
            return cityId;
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get overseaCityId error", e);
            return cityId;
        } finally {
            CursorUtil.closeCursor(cursor);
        }
    }

    /**
     * 根据名称模糊查询二级城市，并包含名称匹配的一级城市下的所有二级城市
     *
     * @param name 城市名称
     * @return ArrayList<CityLevelInfo>
     */
    public static ArrayList<CityLevelInfo> getCitiesByName(String name) {
        // The empty-name check throws NullPointerException. Results are direct city matches
        // followed by every city under each matching top-level entry, and duplicates are not
        // removed.
        AppContext.checkInit();
        if (StringChecks.isEmpty(name)) {
            throw new NullPointerException("topId must be non empty string!");
        }
        ArrayList<CityLevelInfo> result = new ArrayList<>();
        Debug.printLog(TAG, "query params " + name);
        String selection = getNameSelection();
        String[] selectionArgs;
        if (LanguageUtils.getSystemLanguage() == SupportedLocale.EN_US && isOverseaLocation) {
            selectionArgs = new String[]{"%" + name + "%"};
        } else {
            selectionArgs = new String[]{"%" + name + "%", "%" + name + "%"};
        }
        Debug.printLog(TAG, "query params " + selection + " query selectionArgs " + String.valueOf(Arrays.asList(selectionArgs)));
        // Only one side is searched, chosen by the shared flag set during location resolution.
        if (isOverseaLocation) {
            fuzzyQueryOverseaCities(result, selection, selectionArgs);
            // A fresh two-argument array is built because selectionArgs may hold only one pattern,
            // while getDefaultNameSelection always has two placeholders.
            fuzzyQueryOverseaCountries(result, getDefaultNameSelection(), new String[]{"%" + name + "%", "%" + name + "%"});
        } else {
            fuzzyQueryLocalCities(result, selection, selectionArgs);
            // selectionArgs can be reused here: with isOverseaLocation false it always holds two
            // patterns, which matches getDefaultNameSelection.
            fuzzyQueryLocalProvinces(result, getDefaultNameSelection(), selectionArgs);
        }
        return result;
    }

    /**
     * 根据城市ID查询城市信息
     *
     * @param cityId 城市id
     * @return ArrayList<CityLevelInfo>
     */
    public static ArrayList<CityLevelInfo> getCitiesById(String cityId) {
        // Looks up the ID in both tables whatever the mode, so local matches come first, followed
        // by oversea matches.
        AppContext.checkInit();
        if (StringChecks.isEmpty(cityId)) {
            throw new NullPointerException("tqueryCityListByCityId cityId = null");
        }
        final ArrayList<CityLevelInfo> result = new ArrayList<>();
        Debug.printLog(TAG, "query params " + cityId);
        String selection1 = "id = ?";
        String[] selectionArgs1 = new String[]{cityId};
        Debug.printLog(TAG, "query params id = ? query selectionArgs " + Arrays.asList(selectionArgs1).toString());
        fuzzyQueryLocalCities(result, selection1, selectionArgs1);
        fuzzyQueryOverseaCities(result, selection1, selectionArgs1);
        return result;
    }

    /**
     * 查询热门城市
     *
     * @return ArrayList<CityLevelInfo>
     */
    public static ArrayList<CityLevelInfo> getHotCities() {
        AppContext.checkInit();
        ArrayList<CityLevelInfo> result = new ArrayList<>();
        // Only the table chosen by the current isOverseaLocation value is queried.
        if (isOverseaLocation) {
            result.addAll(queryHotCities(true));
        } else {
            result.addAll(queryHotCities(false));
        }
        return result;
    }

    /**
     * 查询二级城市显示名称
     *
     * @param city   城市名称
     * @param cityId 城市ID
     * @return String
     */
    public static String getShowCityName(String city, String cityId) {
        AppContext.checkInit();
        if (StringChecks.isEmpty(city) && StringChecks.isEmpty(cityId)) {
            throw new NullPointerException("city and cityId cannot be null at the same time!");
        }
        // A cityId starting with "CN" selects the local table; anything else, a null ID included,
        // selects the oversea table. For example, "CN123" is searched locally.
        if (cityId != null && cityId.startsWith("CN")) {
            return queryShowCityName(city, cityId, false);
        } else {
            return queryShowCityName(city, cityId, true);
        }
    }

    /**
     * 根据定位数据查询天气db的城市ID
     *
     * @param data 定位数据
     * @return String
     */
    public static String getWeatherCityId(LocationData data) {
        AppContext.checkInit();
        if (data == null) {
            Debug.printLog(TAG, "(LocationData)data is null!");
            return null;
        }
        Debug.printLog(TAG, "getWeatherCityInfo LocationData: " + data);
        // locationWhere -1 gives null. Value 1 means a domestic location, and any other value is
        // treated as oversea.
        int locationWhere = data.locationWhere;
        if (locationWhere == -1) {
            return null;
        }
        if (locationWhere == 1) {
            // The flag is set before the lookup and stays for later calls, so it changes later
            // name searches and placeholder counts.
            isOverseaLocation = false;
            return getLocalCityId(data);
        } else {
            isOverseaLocation = true;
            String cityId = queryOverseaCityId(data.country, data.city);
            return cityId;
        }
    }

    /**
     * 查询定位数据对应的二级城市，封装查询结果为WeatherCityInfo对象
     *
     * @param data 定位数据
     * @return WeatherCityInfo
     */
    public static WeatherCityInfo getWeatherCityInfo(LocationData data) {
        // Returns null quietly when there is no context, before checkInit could act on the missing
        // initialization.
        if (null == AppContext.getContext()) {
            return null;
        }
        AppContext.checkInit();
        if (data == null) {
            Debug.printLog(TAG, "(LocationData)data is null!");
            return null;
        }
        Debug.printLog(TAG, "getWeatherCityInfo LocationData: " + data);
        String diStr = StringChecks.isBlank(data.district) ? "" : data.district;
        String stStr = StringChecks.isBlank(data.street) ? "" : data.street;
        // Hyphens in district and street are replaced by the long dash, so the only '-' in the key
        // is the separator before the city ID. For example, district "A" and street "B-2" give
        // "AB—2".
        String dst = (diStr + stStr).replaceAll("-", "—");
        if (StringChecks.isEmpty(dst)) {
            dst = data.city;
        }
        // dst was computed before this call. getLocalCityId may trim suffixes from data.district
        // and data.city, but the key keeps the untrimmed text.
        String cityId = getWeatherCityId(data);
        if (StringChecks.isEmpty(cityId)) {
            return null;
        }
        // With dst "AB—2" and city ID "X1", the key is "AB—2-X1".
        String key = dst + '-' + cityId;
        WeatherCityInfo cityInfo = new WeatherCityInfo(key);
        cityInfo.latitude = String.valueOf(data.latitude);
        cityInfo.longitude = String.valueOf(data.longitude);
        cityInfo.isLocation = true;
        return cityInfo;
    }

    // Returns the first non-null city ID found in the matching province
    private static String queryLikeCityId(String provinceName, String cityName) {
        Debug.printLog(TAG, "region = " + provinceName + "," + "city = " + cityName);
        String provinceId = null;
        String cityId = null;
        Cursor cursor = null;
        try {
            // The province is matched by its first two characters only, as in queryLocalCityId.
            String selection = getDefaultNameSelection();
            String[] selectionArgs = new String[]{"%" + provinceName.substring(0, 2) + "%",
                    "%" + provinceName.substring(0, 2) + "%"};
            cursor = AppContext.getResolver().query(CityUris.localProvinceUri, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                provinceId = cursor.getString(1);
                Debug.printLog(TAG, "provinceId: " + provinceId);
            }
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get likeCityId in province error", e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        try {
            // The city table is filtered by province alone, with no name condition, so any city in
            // the province can be returned.
            cursor = AppContext.getResolver().query(CityUris.localCityUri, null, "toplevel_id=?", new String[]{provinceId}, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                cityId = cursor.getString(1);
                Debug.printLog("DEBUG_CNG", "startsWith cityId = " + cityId);
                if (cityId != null) {
                    return cityId;
                }
                cursor.moveToNext();
            }
            return cityId;
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "get likeCityId error", e);
            return cityId;
        } finally {
            CursorUtil.closeCursor(cursor);
        }
    }

    private static String getLocalCityId(LocationData data) {
        // Mutates the caller's LocationData: the trailing 省 is removed from the province in place.
        // province and city must be non-null, since they are used without checks.
        if (data.province.endsWith("省")) {
            data.province = data.province.substring(0, data.province.length() - 1);
        }
        String cityId = null;
        if (StringChecks.isNotEmpty(data.district)) {
            // The trailing 县 or 市 is removed only from names longer than two characters, so a
            // two-character name keeps its suffix. For example, "Foo市" becomes "Foo".
            if (data.district.length() > 2) {
                if (data.district.endsWith("县") || data.district.endsWith("市")) {
                    data.district = data.district.substring(0, data.district.length() - 1);
                }
            }
            // The lookup order is: district, then city, then each name containing 自治 through
            // queryLikeCityId. The first non-empty ID wins.
            cityId = queryLocalCityId(data.province, data.district);
            if (StringChecks.isNotEmpty(cityId)) {
                Debug.printLog(TAG, "localCityId: " + cityId);
                return cityId;
            }
        }
        if (data.city.length() > 2) {
            if (data.city.endsWith("县") || data.city.endsWith("市")) {
                data.city = data.city.substring(0, data.city.length() - 1);
            }
        }
        cityId = queryLocalCityId(data.province, data.city);
        if (StringChecks.isNotEmpty(cityId)) {
            Debug.printLog(TAG, "localCityId: " + cityId);
            return cityId;
        }
        // Last resort for names containing 自治. This returns a city from the matched province
        // rather than a name match.
        if (StringChecks.isNotEmpty(data.district) && data.district.contains("自治")) {
            cityId = queryLikeCityId(data.province, data.district);
            if (StringChecks.isNotEmpty(cityId)) {
                Debug.printLog(TAG, "localCityId: " + cityId);
                return cityId;
            }
        }
        if (data.city.contains("自治")) {
            cityId = queryLikeCityId(data.province, data.city);
            if (StringChecks.isNotEmpty(cityId)) {
                Debug.printLog(TAG, "localCityId: " + cityId);
                return cityId;
            }
        }
        // Null means no step found a city; getWeatherCityInfo then returns null as well.
        return null;
    }

}
