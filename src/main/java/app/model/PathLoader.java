/*
 * Turns string paths into Uris and hands them to a Uri loader taken from the registry. There is
 * one factory for each output type: InputStream, ParcelFileDescriptor and AssetFileDescriptor.
 * toUri makes file Uris from absolute paths and from strings without a scheme, and parses anything
 * else as given. buildLoadData returns null when the string is empty or when the wrapped loader
 * does not handle the resulting Uri, even though handles accepts every string.
 */
package app.model;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Translates string file paths into Data<p> using a wrapped ModelLoader that handles Uris.
 *
 * @param <Data>   The type of data returned by the wrapped ModelLoader.
 */
public class PathLoader<Data> implements ModelLoader<String, Data> {

    private final ModelLoader<Uri, Data> uriLoader;

    public PathLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Nullable
    private static Uri toUri(String model) {
        // Null or empty input yields null, which buildLoadData turns into a null result.
        if (TextUtils.isEmpty(model)) {
            return null;
        }

        Uri uri;
        // A leading slash skips parsing, so '/sdcard/a.jpg' goes straight to a file Uri.
        if (model.charAt(0) == '/') {
            uri = toFileUri(model);
        } else {
            Uri parsed = Uri.parse(model);
            // Strings without a scheme are treated as file paths.
            uri = parsed.getScheme() == null ? toFileUri(model) : parsed;
        }
        return uri;
    }

    private static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull String model, int width, int height,
                                        @NonNull Options options) {
        Uri uri = toUri(model);
        // The wrapped loader is asked first, so a Uri whose scheme it does not support gives null
        // instead of a load attempt.
        return uri != null && uriLoader.handles(uri)
                ? uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    @Override
    public boolean handles(@NonNull String model) {
        return true;
    }

    /** Loads {@link InputStream}s from local paths. */
    public static class StreamPathFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory registry) {
            // The InputStream, ParcelFileDescriptor and AssetFileDescriptor factories differ only
            // in the data class they ask the registry for.
            return new PathLoader<InputStream>(registry.build(Uri.class, InputStream.class));
        }
    }

    /** Loads {@link ParcelFileDescriptor}s from local paths. */
    public static class ParcelPathFactory
            implements ModelLoaderFactory<String, ParcelFileDescriptor> {

        @NonNull
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(
                @NonNull MultiModelLoaderFactory registry) {
            return new PathLoader<>(registry.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    /**
     * Factory for producing {@link AssetFileDescriptor}s from local paths.
     */
    public static final class AssetPathFactory
            implements ModelLoaderFactory<String, AssetFileDescriptor> {

        @Override
        public ModelLoader<String, AssetFileDescriptor> build(
                @NonNull MultiModelLoaderFactory registry) {
            return new PathLoader<>(registry.build(Uri.class, AssetFileDescriptor.class));
        }

    }
}
