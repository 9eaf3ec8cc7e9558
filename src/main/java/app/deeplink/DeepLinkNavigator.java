/*
 * Builds and launches Android intents for the app's own screens and for intent URIs given as
 * strings. openUri parses a URI with Intent.parseUri and branches on its scheme. A URI whose
 * scheme equals SCHEME gets its first placeholder match replaced by the app's package name, is
 * pinned to this package and is passed to DeepLinkRouter.handleIntent. Any other URI is limited to
 * browsable activities, loses its URI-grant flags and is started directly. isValidDeepLink and
 * canResolveActivity are the checks the router uses on incoming links and on outside targets, and
 * each open* helper starts one fixed activity.
 */
package app.deeplink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.global.weather.mvp.ui.view.city.CityManageActivity;
import com.global.weather.mvp.ui.view.launch.WelcomeLaunchActivity;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.global.weather.web.WebPageActivity;

import app.util.LogUtils2;

import strings.StringLookup;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeepLinkNavigator {

    /**
     * Every constant here is produced by StringLookup.decode when the class loads; openUri,
     * isValidDeepLink and the router compare against them with equals, so matching depends on what
     * those lookups return.
     */
    private static final String LOG_TAG = StringLookup.decode("");
    public static final String SCHEME = StringLookup.decode("");
    public static final String HOST = StringLookup.decode("");
    private static final String PATH_SUFFIX = StringLookup.decode("");
    public static final String ACTION_OPEN = StringLookup.decode("");

    private static final String EXTRA_TITLE = StringLookup.decode("");
    private static final String EXTRA_URL = StringLookup.decode("");
    private static final String EXTRA_TYPE = StringLookup.decode("");
    private static final String EXTRA_FLAG = StringLookup.decode("");
    private static final String EXTRA_PACKAGE = StringLookup.decode("");
    private static final String EXTRA_CITY_ID = StringLookup.decode("");
    private static final String EXTRA_SOURCE = StringLookup.decode("");
    private static final String EXTRA_ENTRY = StringLookup.decode("");
    private static final String EXTRA_PARAM = StringLookup.decode("");
    private static final String EXTRA_DATA = StringLookup.decode("");

    public static final String KEY_HOME = StringLookup.decode("");
    public static final String KEY_WEB = StringLookup.decode("");
    public static final String KEY_CITY = StringLookup.decode("");
    public static final String KEY_LINK = StringLookup.decode("");
    public static final String KEY_H5 = StringLookup.decode("");
    public static final String KEY_DP = StringLookup.decode("");
    public static final String KEY_WELCOME = StringLookup.decode("");
    public static final String KEY_MAIN = StringLookup.decode("");

    public static final String KEY_TITLE = StringLookup.decode("");
    public static final String KEY_CITY_NAME = StringLookup.decode("");
    public static final String KEY_LANG = StringLookup.decode("");
    public static final String KEY_THEME = StringLookup.decode("");
    public static final String KEY_VERSION = StringLookup.decode("");
    public static final String KEY_SOURCE_PKG = StringLookup.decode("");
    public static final String KEY_ENTRY_ID = StringLookup.decode("");
    public static final String KEY_PARAM_ID = StringLookup.decode("");
    public static final String KEY_EXTRA_FLAG = StringLookup.decode("");
    public static final String KEY_EXTRA_DATA = StringLookup.decode("");
    public static final String KEY_STATE = StringLookup.decode("");
    public static final String KEY_ACTION = StringLookup.decode("");
    private static final String KEY_CATEGORY = StringLookup.decode("");
    private static final String KEY_COMPONENT = StringLookup.decode("");
    private static final String KEY_PACKAGE = StringLookup.decode("");
    private static final String KEY_FLAGS = StringLookup.decode("");
    private static final String KEY_URI = StringLookup.decode("");
    private static final String KEY_SCHEME = StringLookup.decode("");
    private static final String KEY_HOST = StringLookup.decode("");
    private static final String KEY_SELECTOR = StringLookup.decode("");
    private static final String KEY_TYPE = StringLookup.decode("");
    /**
     * Compiled once and reused by replacePackagePlaceholder, which rewrites only the first match
     * it finds.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(StringLookup.decode(""));

    /**
     * Every exception is caught and dropped, including URISyntaxException from parseUri and
     * ActivityNotFoundException from startActivity, so a bad or unopenable URI fails silently and
     * the caller gets no result.
     */
    public static void openUri(Context context, String uri) {
        try {
            LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + uri);
            // This first parse only serves to read the scheme; the string itself may still hold
            // the placeholder.
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            String scheme = intent.getScheme();
            if (SCHEME.equals(scheme)) {
                uri = replacePackagePlaceholder(uri, context.getPackageName());
                LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + uri);
                // The intent is parsed again because the one from the first parse still carries
                // the text from before the placeholder was replaced.
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory(StringLookup.decode(""));
                // Clearing the component on both the intent and its selector stops a component
                // written into the URI from picking the target; setPackage below then limits
                // resolution to this app.
                intent.setComponent(null);
                Intent selector = intent.getSelector();
                if (selector != null) {
                    selector.addCategory(StringLookup.decode(""));
                    selector.setComponent(null);
                }
                intent.setPackage(context.getPackageName());
                // The router reads only the intent's data URI, so the routing decision comes from
                // the rewritten URI's scheme, host, path and query.
                DeepLinkRouter.handleIntent(intent, context, false);
            } else {
                // Outside schemes only reach activities that declare CATEGORY_BROWSABLE, the set
                // that agrees to be opened from a link.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                Intent selector = intent.getSelector();
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE);
                    selector.setComponent(null);
                }
                // Masking out the four grant flags means the started activity receives no read,
                // write, persistable or prefix access to the intent's data URI through this
                // launch.
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // Starting an activity from a context that is not an Activity throws unless
                // FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                LogUtils2.logInfo(LOG_TAG, StringLookup.decode("") + intent.getData());
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when scheme, host and url are all non-empty, scheme equals SCHEME, host
     * equals the application's package name and url ends with PATH_SUFFIX. For example, with
     * package "com.example", a link whose host is "com.example" can pass, while any other host
     * returns false. The router passes the URI path as url.
     */
    public static boolean isValidDeepLink(Context context, String scheme, String host, String url) {
        return !(TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || TextUtils.isEmpty(url)
                || !SCHEME.equals(scheme)
                || !context.getApplicationContext().getPackageName().equals(host)
                || !url.endsWith(PATH_SUFFIX));
    }

    /**
     * Returns false for a null argument, an empty query result or any exception.
     * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT. The result
     * is true as soon as one match is in this app's own package or is exported.
     */
    public static boolean canResolveActivity(Context context, Intent intent) {
        if (null == context || null == intent) {
            LogUtils2.logInfo(LOG_TAG, StringLookup.decode(""));
            return false;
        }
        try {
            final PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (null == list || list.isEmpty()) {
                LogUtils2.logInfo(LOG_TAG, StringLookup.decode(""));
                return false;
            }
            boolean foundModule = false;
            for (ResolveInfo resolveInfo : list) {
                // foundModule is overwritten on each pass, and the break is what keeps the first
                // true value.
                foundModule = context.getPackageName().equals(resolveInfo.activityInfo.packageName)
                        || resolveInfo.activityInfo.exported;
                if (foundModule) {
                    break;
                }
            }
            return foundModule;
        } catch (Exception e) {
            LogUtils2.logWarn(LOG_TAG, StringLookup.decode("") + e);
        }
        return false;
    }

    /**
     * Returns link unchanged when either argument is empty, when nothing matches, or when an
     * exception is thrown, because link is reassigned only after the rewrite succeeds. Only the
     * first match is replaced, since appendReplacement runs once before appendTail copies the
     * rest. With two matches, the second stays as written. packageName is used as a replacement
     * string, where '$' and '\' have special meaning, and Android package names contain neither.
     */
    public static String replacePackagePlaceholder(String link, String packageName) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(packageName)) {
            return link;
        }
        StringBuffer sb = new StringBuffer();
        try {
            Matcher matcher = PLACEHOLDER_PATTERN.matcher(link);
            if (matcher.find()) {
                matcher.appendReplacement(sb, packageName);
                matcher.appendTail(sb);
                link = sb.toString();
            }
        } catch (Exception ignored) {

        }
        return link;
    }

    public static void openCityManage(Context context) {
        final Intent intent = new Intent(context, CityManageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWeatherMain(Context context) {
        final Intent intent = new Intent(context, WeatherMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Plain entry point that passes false for both flags.
     */
    public static void openWebPage(Context context, String title, String url) {
        startWebPage(context, title, url, false, false);
    }

    /**
     * Same as openWebPage, but forwards isDeepLink as the flag stored in the intent.
     */
    public static void openWebPageWithFlag(Context context, String title, String url, boolean isDeepLink) {
        startWebPage(context, title, url, false, isDeepLink);
    }

    /**
     * Puts linkUrl, linkTitle and dpIsDeepLink into the intent as extras under lookup-string keys.
     */
    public static void startWebPage(Context context, String linkTitle, String linkUrl,
                                    boolean dpOpenLink, boolean dpIsDeepLink) {
        final Intent intent = new Intent(context, WebPageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(StringLookup.decode(""), linkUrl);
        intent.putExtra(StringLookup.decode(""), linkTitle);
        intent.putExtra(StringLookup.decode(""), dpIsDeepLink);
        context.startActivity(intent);
    }

    /**
     * Always sets FLAG_ACTIVITY_NEW_TASK, so any context can call this, together with CLEAR_TOP
     * and RESET_TASK_IF_NEEDED so that WelcomeLaunchActivity comes up with the activities above it
     * cleared. DeepLinkRouter.handleIntent calls this with the router type as dpData and the
     * decoded payload as h5Data. Besides the four arguments, a constant true is stored, and these
     * are the extras DeepLinkRouter.handleExtrasLink reads back when the key strings match.
     */
    public static void openWelcomeLaunch(Context context, String dpData, String h5Data, String sourceData, boolean theme) {
        final Intent intent = new Intent(StringLookup.decode(""));
        intent.addCategory(StringLookup.decode(""));
        intent.setComponent(new ComponentName(context, WelcomeLaunchActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(StringLookup.decode(""), dpData);
        intent.putExtra(StringLookup.decode(""), h5Data);
        intent.putExtra(StringLookup.decode(""), theme);
        intent.putExtra(StringLookup.decode(""), true);
        intent.putExtra(StringLookup.decode(""), sourceData);
        context.startActivity(intent);

    }
}
