/*
 * A Glide model loader that hands back the model itself as the loaded data. buildLoadData pairs an
 * ObjectKey of the model with a fetcher that delivers that same object on loadData. The static get
 * methods return one shared loader and one shared factory, and the factory's build returns that
 * same loader whatever registry it is given. handles accepts every model.
 */
package app.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

public class IdentityLoader<Model> implements ModelLoader<Model, Model> {

    private static final IdentityLoader<?> instance = new IdentityLoader<>();

    /**
     * Returns the singleton instance of this class.
     *
     * @param <T> The type of the model and data.
     */
    public static <T> IdentityLoader<T> get() {
        // The unchecked cast holds because the loader keeps no state tied to its type parameter.
        return (IdentityLoader<T>) instance;
    }

    @Deprecated
    public IdentityLoader() { }

    @Override
    public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height,
                                         @NonNull Options options) {
        // The model itself is the cache key, so models that are equal share cache entries.
        return new LoadData<>(new ObjectKey(model), new ObjectDataFetcher<>(model));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    public static class IdentityFactory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final IdentityFactory<?> instance = new IdentityFactory<>();

        /**
         * Returns the singleton instance of this class.
         *
         * @param <T> The type fo the model and data.
         */
        @SuppressWarnings("unchecked")
        public static <T> IdentityFactory<T> get() {
            return (IdentityFactory<T>) instance;
        }

        @Deprecated
        public IdentityFactory() { }

        @NonNull
        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            return IdentityLoader.get();
        }
    }

    /**
     * Fetches a single object given an object.
     *
     * @param <Model> The type of the object.
     */
    private static class ObjectDataFetcher<Model> implements DataFetcher<Model> {

        private final Model model;

        ObjectDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void cleanup() {
            // do nothing
        }

        @Override
        public void cancel() {
            // do nothing
        }

        @NonNull
        @Override
        public Class<Model> getDataClass() {
            // Reports the model's runtime class, which may be a subclass of the declared type.
            return (Class<Model>) model.getClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Marked LOCAL because the data is already in memory and nothing is read.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull  Priority priority,
                             @NonNull DataFetcher.DataCallback<? super Model> callback) {
            // Delivers the data at once on the calling thread, which is why cancel and cleanup
            // have nothing to undo.
            callback.onDataReady(model);
        }
    }
}
