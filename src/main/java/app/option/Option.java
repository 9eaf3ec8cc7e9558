package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/**
 * A named option with an optional default value.
 */
@SuppressWarnings("unused")
public final class Option<T> {
    private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    @Nullable
    private final T value;
    private final String key;
    private final CacheKeyUpdater<T> updater;
    private volatile byte[] keyBytes;

    private Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, value, updater);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> CacheKeyUpdater<T> getEmptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    /**
     * Returns a new {@link Option} with a fixed key to ensure that only a single unique value is ever
     * added to an {@link Options} object and with {@code null} as the default value.
     */
    @NonNull
    public static <T> Option<T> withKey(@NonNull String key) {
        return new Option<>(key, null, Option.<T>getEmptyUpdater());
    }

    /**
     * Returns a new {@link Option} with a fixed key to ensure that only a single unique value is ever
     * added to an {@link Options} object and the given default value.
     *
     * @param <T> The type of object that the key is always paired with.
     */
    @NonNull
    public static <T> Option<T> withKeyAndValue(@NonNull String key, @NonNull T value) {
        return new Option<>(key, value, Option.<T>getEmptyUpdater());
    }

    /**
     * Returns the default value. May be {@code null}.
     */
    @Nullable
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    /**
     * Updates the digest using the given {@code value}. The implementation <em>must</em> be
     * deterministic based only on the value passed into this method and {@code messageDigest}
     * passed.
     *
     * @param value         The value to update with.
     * @param messageDigest The digest to update with.
     */
    @SuppressWarnings("unchecked")
    public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * Updates the given {@link MessageDigest} with an option's key bytes and value.
     *
     * @param <T> The type of the data to be updated.
     */
    public interface CacheKeyUpdater<T> {

        /**
         * @param keyBytes      The precomputed bytes for the given key.
         * @param value         The value to update for.
         * @param messageDigest The digest to update.
         */
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
