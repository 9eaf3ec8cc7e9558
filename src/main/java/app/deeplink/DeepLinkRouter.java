/*
 * Decides what an incoming deep-link URI opens. handleIntent validates the URI with
 * DeepLinkNavigator.isValidDeepLink, flattens its query with UriParamParser and reads a router
 * type, a URL-decoded payload, a source and two flags. Depending on one parameter, it either
 * routes at once through routeByType or launches the welcome screen with the same values as
 * extras, which handleExtrasLink later turns back into a routeByType call. routeByType picks a
 * parser by router type and opens a web page, the main screen, city management or an outside
 * target checked by canResolveActivity, falling back to the main screen for an unknown non-empty
 * type.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.global.weather.deeplink.bean.CityManageBean;
import com.global.weather.deeplink.bean.DpLinkBean;
import com.global.weather.deeplink.bean.H5Bean;
import com.global.weather.deeplink.bean.HomeBean;

import app.deeplink2.CityManageParser;
import app.deeplink2.DpLinkParser;
import app.deeplink2.H5Parser;
import app.deeplink2.HomeParser;
import app.deeplink2.Parser;

import app.util.LogUtils2;

import app.uri.UrlDecoder;
import app.uri.UriParamParser;

import strings.StringLookup;

import java.lang.reflect.Field;
import java.util.Map;

public final class DeepLinkRouter {

    private static final String LOG_TAG = StringLookup.decode("");

    /**
     * Returns false for null or empty input and for one lookup sentinel string, so at the theme
     * parameter below the result is true only when the parameter is present and differs from that
     * sentinel.
     */
    private static boolean isValidValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return !StringLookup.decode("").equals(value);
    }

    /**
     * Reads a private field of Activity by reflection, with the field name taken from a lookup.
     * Any Throwable, such as a missing field or a blocked hidden API, or a value that is not a
     * String, yields "".
     */
    private static String getActivityReferrer(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField(StringLookup.decode(""));
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object object = field.get(activity);
            if (object instanceof String) {
                return (String) object;
            }
        } catch (Throwable ignored) {

        }
        return "";
    }

    /**
     * goHomeAfter is a boxed Boolean and is unboxed here, so a null would throw
     * NullPointerException; the callers shown pass autoboxed primitives.
     */
    private static void goHomeIfRequested(Context context, Boolean goHomeAfter) {
        if (!goHomeAfter) {
            return;
        }
        goHome(context);
    }

    /**
     * Returns false for a null intent, context or data URI, for a link that fails isValidDeepLink,
     * for an empty parameter map or for an empty router type. Otherwise it returns the result of
     * routeByType, or true on the deferred path.
     */
    public static boolean handleIntent(Intent intent, Context context, boolean isOnHigherLevel) {
        if (null == intent || null == context) {
            return false;
        }
        Uri uri = intent.getData();
        if (null == uri) {
            return false;
        }
        LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + uri);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (!DeepLinkNavigator.isValidDeepLink(context, scheme, host, path)) {
            return false;
        }

        Map<String, String> data = UriParamParser.parse(uri);
        if (data.isEmpty()) {
            return false;
        }

        LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + data);
        final String router = data.get(StringLookup.decode(""));
        // 目标类别
        if (TextUtils.isEmpty(router)) {
            return false;
        }

        final String h5data = data.get(StringLookup.decode(""));
        final String stateData = data.get(StringLookup.decode(""));
        final String sourceData = data.get(StringLookup.decode(""));
        // A missing state parameter becomes a lookup default, and the comparison below then
        // decides between routing now and routing later through the welcome screen.
        final String lang = defaultIfEmpty(stateData);
        final String source = resolveSource(context, sourceData);
        final boolean theme = isValidValue(data.get(StringLookup.decode("")));
        // The URL-decoded data parameter is the payload that every parser in routeByType reads.
        final String closePage = UrlDecoder.decode(h5data);
        if (StringLookup.decode("").equals(lang)) {
            return routeByType(context, router, closePage, source, false, theme);
        } else {
            // The deferred path reports true even though the actual routing only happens later, in
            // handleExtrasLink.
            DeepLinkNavigator.openWelcomeLaunch(context, router, closePage, source, theme);
            return true;
        }
    }

    /**
     * router is checked against four lookup strings in order, and the first equal one wins. The
     * last argument decides, through goHomeIfRequested, whether the main screen opens before the
     * target. An unknown non-empty router opens the main screen and returns true, while an empty
     * one returns false.
     */
    private static boolean routeByType(Context context, String router, String h5data, String source, Boolean goHome, Boolean theme) {
        final boolean result;
        if (StringLookup.decode("").equals(router)) {
            final Parser<H5Bean> h5Parser = new H5Parser();
            LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + h5data);
            final H5Bean h5Bean = h5Parser.parse(h5data);
            // The web branch needs a parsed bean with a non-empty URL; otherwise it returns false
            // without opening anything.
            if (null == h5Bean) {
                result = false;
            } else if (TextUtils.isEmpty(h5Bean.getUrl())) {
                result = false;
            } else {
                goHomeIfRequested(context, theme);
                DeepLinkNavigator.openWebPage(context, h5Bean.getTitle(), h5Bean.getUrl());
                result = true;
            }
        } else if (StringLookup.decode("").equals(router)) {
            // Any non-null HomeBean opens the main screen; goHomeIfRequested is skipped because
            // the target already is the main screen.
            final Parser<HomeBean> homeParser = new HomeParser();
            LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + h5data);
            final HomeBean homeBean = homeParser.parse(h5data);
            if (null == homeBean) {
                result = false;
            } else {
                DeepLinkNavigator.openWeatherMain(context);
                result = true;
            }
        } else if (StringLookup.decode("").equals(router)) {
            final Parser<CityManageBean> h5Parser = new CityManageParser();
            LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + h5data);
            final CityManageBean cityBean = h5Parser.parse(h5data);
            if (null == cityBean) {
                result = false;
            } else {
                goHomeIfRequested(context, theme);
                DeepLinkNavigator.openCityManage(context);
                result = true;
            }
        } else if (StringLookup.decode("").equals(router)) {
            // This branch has three outcomes once the URI parses. It launches the target if
            // canResolveActivity accepts it, else opens the bean's fallback URL in the web page
            // with an empty title, else opens the main screen. Every outcome after a successful
            // parse returns true.
            final Parser<DpLinkBean> dpParser = new DpLinkParser();
            LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + h5data);
            final DpLinkBean dpLinkBean = dpParser.parse(h5data);
            if (null == dpLinkBean) {
                result = false;
            } else {
                final String uriString = dpLinkBean.getUri();
                if (TextUtils.isEmpty(uriString)) {
                    result = false;
                } else {
                    Intent dpIntent = null;
                    try {
                        // If parseUri throws, dpIntent stays null and the branch returns false;
                        // restrictToBrowsable runs before any resolution check, so the check sees
                        // the restricted intent.
                        dpIntent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
                        restrictToBrowsable(dpIntent);
                    } catch (Exception ignored) {
                    }
                    if (null == dpIntent) {
                        result = false;
                    } else {
                        final boolean canOpenLink = DeepLinkNavigator.canResolveActivity(context, dpIntent);
                        LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + canOpenLink);
                        if (canOpenLink) {
                            goHomeIfRequested(context, theme);
                            context.startActivity(dpIntent);
                            result = true;
                        } else if (!TextUtils.isEmpty(dpLinkBean.getUrl())) {
                            goHomeIfRequested(context, theme);
                            DeepLinkNavigator.openWebPage(context, "", dpLinkBean.getUrl());
                            result = true;
                        } else {
                            goHome(context);
                            result = true;
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(router)) {
            LogUtils2.logInfo(LOG_TAG, StringLookup.decode(""));
            goHome(context);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Routes only when the marker extra is present, the boolean read from it is true, and both the
     * type and data strings are non-empty. An empty source is replaced by a lookup default.
     * needGoMain is passed in the last position, so it controls whether the main screen opens
     * first.
     */
    public static boolean handleExtrasLink(Context context, Intent extraIntent) {
        if (extraIntent == null || context == null) {
            return false;
        }
        LogUtils2.logInfo(LOG_TAG, StringLookup.decode(""));
        if (extraIntent.hasExtra(StringLookup.decode(""))) {
            final boolean theme = extraIntent.getBooleanExtra(StringLookup.decode(""), false);
            if (theme) {
                final String typeData = extraIntent.getStringExtra(StringLookup.decode(""));
                final String h5Data = extraIntent.getStringExtra(StringLookup.decode(""));
                final String sourceData = extraIntent.getStringExtra(StringLookup.decode(""));
                final boolean needGoMain = extraIntent.getBooleanExtra(StringLookup.decode(""), false);
                final String source;
                if (TextUtils.isEmpty(sourceData)) {
                    source = StringLookup.decode("");
                } else {
                    source = sourceData;
                }
                if (!TextUtils.isEmpty(typeData) && !TextUtils.isEmpty(h5Data)) {
                    return routeByType(context, typeData, h5Data, source, true, needGoMain);
                }
            }
        }
        return false;
    }

    private static void goHome(Context context) {
        DeepLinkNavigator.openWeatherMain(context);
    }

    /**
     * Same restriction openUri applies to outside schemes. CATEGORY_BROWSABLE is added to the
     * intent and its selector, any component from the URI is dropped, and the URI-grant flags are
     * cleared, so the target gets no access grants through this launch.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        Intent selector = intent.getSelector();
        if (selector != null) {
            selector.addCategory(Intent.CATEGORY_BROWSABLE);
            selector.setComponent(null);
        }
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    /**
     * An explicit dpSource is returned as given. Otherwise the Activity referrer is used: if it
     * equals this app's package it is returned itself, any other package maps to one lookup
     * string, and no referrer or a non-Activity context maps to another. For example, a referrer
     * "other.app" yields the fixed lookup string, not "other.app".
     */
    private static String resolveSource(Context context, String dpSource) {
        String source;
        if (TextUtils.isEmpty(dpSource)) {
            String packageName = "";
            if (context instanceof Activity) {
                packageName = getActivityReferrer((Activity) context);
            }
            if (!TextUtils.isEmpty(packageName)) {
                if (packageName.equals(context.getPackageName())) {
                    source = packageName;
                } else {
                    source = StringLookup.decode("");
                }
            } else {
                source = StringLookup.decode("");
            }
        } else {
            source = dpSource;
        }
        return source;
    }

    /**
     * Substitutes a lookup default for a null or empty value; any other value is returned
     * unchanged.
     */
    private static String defaultIfEmpty(String langValue) {
        final String lang = TextUtils.isEmpty(langValue) ? StringLookup.decode("") : langValue;
        return lang;
    }

}
