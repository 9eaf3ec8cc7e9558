package app.model;

/**
 * Glide's factory of model loaders, as this package's factories are: they hold nothing to
 * release, so teardown does nothing.
 */
public interface ModelLoaderFactory<T, Y> extends com.bumptech.glide.load.model.ModelLoaderFactory<T, Y> {

    @Override
    default void teardown() {
    }
}
