package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象池工具类：池为空时由 {@link Factory} 创建新对象，对象归还时由 {@link Resetter} 重置。
 */
public final class FactoryPools {
    private static final Resetter<Object> NOOP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>defaultResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> createPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new SynchronizedPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> Resetter<T> defaultResetter() {
        return (Resetter<T>) NOOP_RESETTER;
    }

    /**
     * 创建指定大小的FactoryPool
     *
     * @param maximumPoolSize The maximum number of elements this pool can hold.
     * @param factory         The factory to use to create new instances of this class
     *                        when the pool is empty.
     * @param <T>             The type of object in the pool.
     * @see FactoryPools.Poolable
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPoolOfSize(int maximumPoolSize,
                                                                      @NonNull Factory<T> factory) {
        return createSynchronizedPool(new Pools.SynchronizedPool<T>(maximumPoolSize), factory);
    }

    /**
     * Create a new fixed size pool of lists that clears lists automatically
     * returns to the pool.
     *
     * @param <T> The type of objects that the list will contain.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool() {
        final int defaultPoolSize = 20;
        return createListPoolOfSize(defaultPoolSize);
    }

    /**
     * Create a new fixed size pool of lists that clears lists automatically
     * returns to the pool.
     *
     * @param <T> The type of objects that the list will contain.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> createListPoolOfSize(int size) {
        Pools.SynchronizedPool<List<T>> listPool = new Pools.SynchronizedPool<>(size);
        Factory<List<T>> listFactory = new Factory<List<T>>() {
            @NonNull
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        };
        Resetter<List<T>> resetter = new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                object.clear();
            }

        };
        return FactoryPools.createPool(listPool, listFactory, resetter);
    }

    private static final class SynchronizedPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pools.Pool<T> pool;

        SynchronizedPool(
                @NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

    }

    /**
     * An interface that can be implemented by the class of objects that will be
     * placed into a pool.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateVerifier} associated with the
         * implementing object.
         */
        @NonNull
        StateVerifier getStateVerifier();
    }

    /**
     * An interface for creating new instances of a class.
     *
     * @param <T> The type of object this factory will create instances of.
     */
    public interface Factory<T> {

        /**
         * Create a new instance of objects of type T.
         */
        T create();
    }

    /**
     * An interface for resetting instances of a class before they are re-added
     * to the pool.
     *
     * @param <T> The type of object this resetter will reset.
     */
    public interface Resetter<T> {

        /**
         * Reset internal state in a object instance.
         */
        void reset(@NonNull T object);
    }
}
