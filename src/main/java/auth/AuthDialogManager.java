package auth;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder;

/**
 * State of the user-authorisation dialog and of the user's consent, kept across restarts: whether
 * the dialog is active or showing, whether the user authorised the app, whether the traffic tip
 * still shows, and whether the user turned the service off (disabled) or paused it (suspended).
 */
public class AuthDialogManager {

    private static final String PREFS = "auth_dialog";
    private static final String KEY_DIALOG_ACTIVE = "dialog_active";
    private static final String KEY_DIALOG_SHOWING = "dialog_showing";
    private static final String KEY_AUTHORIZED = "authorized";
    private static final String KEY_SHOW_TRAFFIC_TIP = "show_traffic_tip";
    private static final String KEY_AUTH_DISABLED = "auth_disabled";
    private static final String KEY_AUTH_SUSPENDED = "auth_suspended";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The dialog is to be shown while it is active and the user has neither disabled nor suspended the service. */
    public static boolean isAuthDialogEnabled() {
        SharedPreferences p = prefs();
        return p.getBoolean(KEY_DIALOG_ACTIVE, false)
                && !p.getBoolean(KEY_AUTH_DISABLED, false)
                && !p.getBoolean(KEY_AUTH_SUSPENDED, false);
    }

    public static boolean isShowing() {
        return prefs().getBoolean(KEY_DIALOG_SHOWING, false);
    }

    public static void clearDialog() {
        prefs().edit().putBoolean(KEY_DIALOG_ACTIVE, false).putBoolean(KEY_DIALOG_SHOWING, false).apply();
    }

    public static void setDialogActive(boolean active) {
        set(KEY_DIALOG_ACTIVE, active);
    }

    public static void setDialogShowing(boolean showing) {
        set(KEY_DIALOG_SHOWING, showing);
    }

    public static void setAuthorized(boolean authorized) {
        set(KEY_AUTHORIZED, authorized);
    }

    public static void setShowTrafficTip(boolean show) {
        set(KEY_SHOW_TRAFFIC_TIP, show);
    }

    public static void setAuthDisabled(boolean disabled) {
        set(KEY_AUTH_DISABLED, disabled);
    }

    public static void setAuthSuspended(boolean suspended) {
        set(KEY_AUTH_SUSPENDED, suspended);
    }

    static boolean isAuthDisabled() {
        return prefs().getBoolean(KEY_AUTH_DISABLED, false);
    }
}
