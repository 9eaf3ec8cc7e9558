package storage;

import weather.settings.PreferenceEditor;
import weather.settings.UnitSettings;

/**
 * Hands out the app's key-value store (the settings preferences) to code that keeps small data,
 * such as the HTTP response cache.
 */
public final class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public PreferenceEditor getPreferenceEditor() {
        return UnitSettings.getSharedInstance();
    }
}
