package app.model;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * An {@link ModelLoader} for translating {@link Uri} resource locators
 * to their corresponding data.
 *
 * @param <Data> The type of the data from the {@link Uri}.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {

    // Do not modify.
    private static final Set<String> LOCAL_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_CONTENT,
                    ContentResolver.SCHEME_ANDROID_RESOURCE)));

    private final UriFetcherFactory<Data> fetcherFactory;

    /**
     * The factory fixes the data type and fetcher; this class only adds the scheme filter and
     * cache key.
     */
    public UriLoader(UriFetcherFactory<Data> factory) {
        this.fetcherFactory = factory;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                        @NonNull Options options) {
        // Does not recheck handles, so callers are expected to ask handles first. The cache key
        // wraps the Uri, and the fetcher type comes entirely from the factory.
        return new LoadData<>(new ObjectKey(uri), fetcherFactory.buildFetcher(uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Matches only file, content and android.resource schemes. A Uri with no scheme gives
        // null, which the set does not contain. Http and https Uris are left to other loaders such
        // as HttpUriLoader.
        return LOCAL_SCHEMES.contains(uri.getScheme());
    }

    /**
     * A concrete implementation of a {@link UriLoader} that produces
     * {@link InputStream}s from {@link Uri}s.
     */
    public static class ContentStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            UriFetcherFactory<InputStream> {

        /**
         * Shared by every fetcher this factory creates.
         */
        private final ContentResolver resolver;

        public ContentStreamFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new StreamLocalUriFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The registry is unused; the factory passes itself as the fetcher source, so all
            // loaders it builds read through the same resolver.
            return new UriLoader<InputStream>(this);
        }
    }

    /**
     * A factory for producing {@link ParcelFileDescriptor} Data<p> from {@link Uri}s.
     */
    public static class ContentParcelFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver resolver;

        public ContentParcelFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(
                MultiModelLoaderFactory multiFactory) {
            return new UriLoader<ParcelFileDescriptor>(this);
        }
    }

    /**
     * A factory for producing a {@link AssetFileDescriptor} Data<p> from a {@link Uri}.
     */
    public static final class ContentAssetFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver resolver;

        public ContentAssetFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<AssetFileDescriptor>(this);
        }
    }

    /**
     * Given a {@link Uri} for a type of {@code Data}, construct an appropriate
     * {@link DataFetcher} for that {@link Uri}.
     *
     * @param <Data> The type of the data fetched from the {@link Uri}.
     */
    public interface UriFetcherFactory<Data> {
        /**
         * Called once for each buildLoadData, producing a new fetcher per request.
         */
        DataFetcher<Data> buildFetcher(Uri uri);
    }
}
