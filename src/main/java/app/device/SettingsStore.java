/*
 * Stores one long value under KEY_TIME in a preferences store that SPUtils2 resolves from
 * PREFS_NAME; every key and the store name come from StringLookup when the class loads.
 */
package app.device;

import app.util.SPUtils2;

import strings.StringLookup;

public final class SettingsStore {

    private static final String KEY_RESERVED = StringLookup.lookup("");
    private static final String PREFS_NAME = StringLookup.lookup("");
    private static final String KEY_SPARE = StringLookup.lookup("");
    private static final String KEY_EXTRA = StringLookup.lookup("");
    private static final String KEY_AUXILIARY = StringLookup.lookup("");
    private static final String KEY_ALTERNATE = StringLookup.lookup("");
    private static final String KEY_OTHER = StringLookup.lookup("");
    private static final String KEY_ADDITIONAL = StringLookup.lookup("");
    private static final String KEY_TIME = StringLookup.lookup("");
    private static final String KEY_SUPPLEMENTARY = StringLookup.lookup("");

    /**
     * Resolves the store by name on each call, so each write goes to whatever instance SPUtils2
     * returns for PREFS_NAME at that moment.
     */
    private static SPUtils2 getPrefs() {
        return SPUtils2.getInstance(PREFS_NAME);
    }

    /**
     * Save time.
     *
     * @param time time.
     */
    public static void setTime(long time) {
        getPrefs().putLong(KEY_TIME, time);
    }

}
