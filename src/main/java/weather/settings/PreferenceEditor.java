/*
 * Declares typed key-value reads that fall back to a given default, plus writes for strings,
 * booleans and longs; UnitSettings implements it.
 */
package weather.settings;

public interface PreferenceEditor {

    String get(String key, String defaultStr);

    int readInt(String key, int defaultValue);

    long readLong(String key, long defaultValue);

    boolean readBoolean(String key, boolean defaultValue);

    void writeString(String key, String value);

    void writeBoolean(String key, boolean value);

    void writeLong(String key, long value);
}
