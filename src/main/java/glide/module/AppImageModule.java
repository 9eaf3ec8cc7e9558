/*
 * Adds model loaders that turn Uri and String models into input streams, parcel file descriptors
 * and asset file descriptors. It also adds transcoders from Bitmap to BitmapDrawable and from
 * bitmaps, GIFs and drawables to byte arrays.
 */
package glide.module;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.InputStream;

import app.model.HttpUriLoader;
import app.model.PathLoader;
import app.model.UriLoader;
import app.transcode.BitmapCompressor;
import app.transcode.BitmapDrawableTranscoder;
import app.transcode.DrawableBytesTranscoder;
import app.transcode.GifBytesTranscoder;

/**
 * The app's Glide module. Glide finds it through the manifest's meta-data (value "GlideModule"),
 * as it finds every {@link LegacyGlideModule}, and is handed here the app's model loaders and
 * transcoders, after its own.
 */
public final class AppImageModule extends GlideModuleBase implements LegacyGlideModule {

    /**
     * Leaves the builder untouched, so Glide keeps its default options.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        ContentResolver resolver = context.getContentResolver();
        // These two instances are registered for their own types and also passed to the
        // drawable-to-bytes transcoder, so the same objects serve both registrations.
        BitmapCompressor bitmapBytes = new BitmapCompressor();
        GifBytesTranscoder gifBytes = new GifBytesTranscoder();
        // append places each loader after any already registered for the same model and data
        // types, so earlier entries are tried first. Two Uri-to-InputStream factories are appended
        // here, content first and HTTP second, and they are consulted in that order.
        registry.append(Uri.class, InputStream.class, new UriLoader.ContentStreamFactory(resolver))
                .append(Uri.class, ParcelFileDescriptor.class, new UriLoader.ContentParcelFactory(resolver))
                .append(Uri.class, AssetFileDescriptor.class, new UriLoader.ContentAssetFactory(resolver))
                .append(Uri.class, InputStream.class, new HttpUriLoader.HttpUriStreamFactory())
                .append(String.class, InputStream.class, new PathLoader.StreamPathFactory())
                .append(String.class, ParcelFileDescriptor.class, new PathLoader.ParcelPathFactory())
                .append(String.class, AssetFileDescriptor.class, new PathLoader.AssetPathFactory())
                .register(Bitmap.class, BitmapDrawable.class, new BitmapDrawableTranscoder(context.getResources()))
                .register(Bitmap.class, byte[].class, bitmapBytes)
                .register(GifDrawable.class, byte[].class, gifBytes)
                .register(Drawable.class, byte[].class,
                        new DrawableBytesTranscoder(glide.getBitmapPool(), bitmapBytes, gifBytes));
    }
}
