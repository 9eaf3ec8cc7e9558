/*
 * Adds the PreferenceEditor interface to SettingsPreferences, so its typed reads and writes go to
 * the same preferences file through a second eagerly built singleton. Reads return the caller's
 * default when a key is missing. Writes use commit and block until the value is stored. The
 * temperature unit comes from TemperatureUnitUtils rather than from this file.
 */
package weather.settings;

import app.city2.TemperatureUnitUtils;
import app.util.StringUtils2;

public class UnitSettings extends SettingsPreferences implements
        PreferenceEditor {

    public static String temperatureUnitKey = "temperature_unit";
    public static String firstDayOfWeekKey = "firstDayOfWeek";
    public static final String TAG2 = StringUtils2.getSimpleClassName(UnitSettings.class);
    /**
     * The private constructor makes getSharedInstance the only way to get this object; the
     * inherited getInstance still returns the separate SettingsPreferences instance.
     */
    private static UnitSettings instance = new UnitSettings();

    private UnitSettings() {
        super();
    }

    public static UnitSettings getSharedInstance() {
        return instance;
    }

    public boolean isFahrenheit() {
        return TemperatureUnitUtils.isFahrenheit();
    }

    @Override
    public String get(String key, String defaultStr) {
        return getPreferences().getString(key, defaultStr);
    }

    @Override
    public int readInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    @Override
    public long readLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    @Override
    public void writeString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    @Override
    public void writeBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    @Override
    public void writeLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

}
