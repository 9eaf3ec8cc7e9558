package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * Converts hash map of {@link Option} keys and corresponding values to bytes and allows the
 * bytes to be used as part of a {@link Key}.
 * 作用：
 * 1、添加Hash值
 * 2、获得Option实例对象的默认值或自定义对象
 * 3、绑定Option实例对应对象值
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class Options implements Key {
    private final androidx.collection.ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    private static <T> void updateKeyDigest(@NonNull Option<T> key, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        key.updateDigest((T) value, messageDigest);
    }

    /**
     * Updates the given digest with every option and its value.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            updateKeyDigest(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    /**
     * 1、获得Option实例对象的默认值或自定义对象
     *
     * @param option option实例
     * @return 获得Option实例对象值
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    /**
     * Overrides each option in this map with its equivalent in the given map.
     */
    @SuppressWarnings("WeakerAccess")
    public void putAll(@NonNull Options options) {
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
    }

    /**
     * Removes the given {@link Option} from this {@link Options} object.
     *
     * @param option 对应option对象
     * @return This {@link Options} object.
     * @see #put
     * @see #get
     */
    public Options remove(@NonNull Option<?> option) {
        values.remove(option);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    /**
     * Sets the given {@link Option}/value combination.
     *
     * @param option The Option to use.
     * @param value  The value to use.
     * @param <T>    The type of the value.
     * @return This {@link Options} object.
     * @see #get
     * @see #remove
     */
    @NonNull
    public <T> Options put(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
