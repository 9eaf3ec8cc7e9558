/*
 * Builds the PendingIntents that open an app screen or send a broadcast, and maps day numbers to
 * short weekday labels. Each public builder takes an Intent from a private helper and sets
 * FLAG_UPDATE_CURRENT. On API levels above R it also adds an explicit mutability flag, which
 * Android requires there. The launch helpers prefer a package's launcher intent and fall back to a
 * generic intent built from an action and two categories.
 */
package app.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.context.AppContextHolder2;
import strings.StringLookup;
import app.util.StringUtils2;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.launch.WelcomeLaunchActivity;

public class NotificationIntents {

    /**
     * Returns null both when the package has no launcher activity and when the lookup throws, so
     * callers need only a null check.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        Intent launchIntent = null;
        try {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception ignore) {
        }
        return launchIntent;
    }

    public static PendingIntent createActivityPendingIntent(Context context) {
        final Intent intent = createLaunchIntent(context);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        // Above R means API 31 and later; the activity PendingIntents here are mutable, while the
        // broadcast one is immutable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }

        // Request code 0 is shared with createFallbackPendingIntent. The two collide only if their
        // intents match under Intent.filterEquals, and then FLAG_UPDATE_CURRENT lets the later
        // call replace the extras.
        return PendingIntent.getActivity(context, 0, intent, flag);
    }

    private static Intent createLaunchIntent(Context context) {
        Intent launchIntent = getLaunchIntent(context, StringLookup.lookup(""));
        if (launchIntent == null) {
            launchIntent = new Intent(StringLookup.lookup(""));
            launchIntent.addCategory(StringLookup.lookup(""));
            launchIntent.addCategory(StringLookup.lookup(""));
        }
        // setFlags runs first, replacing whatever flags the launcher intent already carried.
        // addFlags then adds NEW_TASK, which starting an activity from a non-activity context
        // requires.
        launchIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launchIntent;
    }

    public static PendingIntent createFallbackPendingIntent(Context context) {
        final Intent fallback = createFallbackIntent(context);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }

        return PendingIntent.getActivity(context, 0, fallback, flag);
    }

    private static Intent createFallbackIntent(Context context) {
        // Two package names are tried in turn before the generic action-and-categories intent is
        // built.
        Intent fallback = getLaunchIntent(context, StringLookup.lookup(""));
        if (fallback == null) {
            fallback = getLaunchIntent(context, StringLookup.lookup(""));
            if (fallback == null) {
                fallback = new Intent(StringLookup.lookup(""));
                fallback.addCategory(StringLookup.lookup(""));
                fallback.addCategory(StringLookup.lookup(""));
            }
        }
        fallback.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return fallback;
    }

    private static Intent createWelcomeIntent() {
        // Targets WelcomeLaunchActivity explicitly through the shared AppContextHolder2.context,
        // not the caller's context.
        Intent welcomeIntent = new Intent(AppContextHolder2.context, WelcomeLaunchActivity.class);
        welcomeIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return welcomeIntent;
    }

    public static PendingIntent createBroadcastPendingIntent(Context context
            , String action, int requestCode) {
        final Intent intent = new Intent(StringLookup.lookup(""));
        // setPackage limits delivery to receivers in this app. Distinct request codes keep these
        // broadcasts as separate PendingIntents.
        intent.setPackage(context.getPackageName());
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flag);
    }

    public static PendingIntent createWelcomePendingIntent(Context context
            , String endTime, int requestCode) {
        final Intent intent = createWelcomeIntent();
        // endTime is stored only when StringUtils2.isNotEmptyArgs accepts it. Under
        // FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code takes the new
        // extras.
        if (StringUtils2.isNotEmptyArgs(endTime)) {
            intent.putExtra(StringLookup.lookup(""), endTime);
        }
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flag);
    }



    // dayOfWeek: 0 = Sunday ... 6 = Saturday
    public static String getShortWeekdayName(Context context, int dayOfWeek) {
        switch (dayOfWeek) {
            case 0:
                return context.getString(R.string.core_short_gram_sunday);
            case 1:
                return context.getString(R.string.core_short_gram_monday);
            case 2:
                return context.getString(R.string.core_short_gram_tuesday);
            case 3:
                return context.getString(R.string.core_short_gram_wednesday);
            case 4:
                return context.getString(R.string.core_short_gram_thursday);
            case 5:
                return context.getString(R.string.core_short_gram_friday);
            case 6:
                return context.getString(R.string.core_short_gram_saturday);
        }
        // Any value outside 0 to 6, such as 7 or -1, falls back to the Sunday label.
        return context.getString(R.string.core_short_gram_sunday);
    }
}
