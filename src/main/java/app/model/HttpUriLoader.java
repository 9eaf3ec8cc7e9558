package app.model;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for {@link android.net.Uri} objects that have an http or https scheme using
 * a delegate {@link ModelLoader}.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Compared as exact strings, so a scheme written in upper case, such as "HTTP", is not
     * matched.
     */
    private static final Set<String> HTTP_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    private final ModelLoader<GlideUrl, Data> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                        @NonNull Options options) {
        // The Uri is passed on as its full string form, query and fragment included; handles is
        // not rechecked here.
        GlideUrl urlModel = new GlideUrl(uri.toString());
        return urlLoader.buildLoadData(urlModel, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return HTTP_SCHEMES.contains(uri.getScheme());
    }

    /**
     * A factory for producing input streams from Uris that load over HTTP/HTTPS.
     */
    public static class HttpUriStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Loading itself is delegated to whatever loader the registry holds for GlideUrl
            // to InputStream.
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
