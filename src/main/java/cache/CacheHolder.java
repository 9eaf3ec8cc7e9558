/*
 * One shared holder whose Store keeps no data of its own: each get and put looks up
 * SpStorage.getInstance() and goes straight to its preferences.
 */
package cache;

import data.SpStorage;

/**
 * The app's key-value cache: the same preferences file as {@link SpStorage}, where the city list
 * is kept.
 */
public final class CacheHolder {

    private static final CacheHolder INSTANCE = new CacheHolder();

    /**
     * Store has no fields, so this one instance serves every caller.
     */
    private final Store store = new Store();

    private CacheHolder() {
    }

    public static CacheHolder getInstance() {
        return INSTANCE;
    }

    public Store getStore() {
        return store;
    }

    public static final class Store {

        public boolean getBoolean(String key, boolean defaultValue) {
            return SpStorage.getInstance().getPrefs().getBoolean(key, defaultValue);
        }

        public void putString(String key, String value) {
            SpStorage.getInstance().getPrefs().put(key, value);
        }

        public void putBoolean(String key, boolean value) {
            SpStorage.getInstance().getPrefs().putBoolean(key, value);
        }
    }
}
