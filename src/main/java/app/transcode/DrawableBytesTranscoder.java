/*
 * Converts a Drawable resource to bytes by checking its runtime type and delegating to one of the
 * two transcoders it was given. A BitmapDrawable's bitmap is wrapped in a new BitmapResource
 * backed by the shared pool and passed to the bitmap transcoder. A GifDrawable resource is
 * reinterpreted as a GifDrawable resource without being rewrapped and passed to the GIF
 * transcoder. Any other drawable type gives null.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A simple ResourceTranscoder that can convert BitmapDrawables and GifDrawables to byte arrays.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Wraps the bitmap in a new resource tied to bitmapPool, so if the bitmap transcoder
            // recycles its input it is this wrapper that gets recycled, not toTranscode.
            Resource<Bitmap> bitmapResource =
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        } else {
            return null;
        }
    }

    @NonNull
    private static Resource<GifDrawable> castToGif(@NonNull Resource<Drawable> toTranscode) {
        // The unchecked cast holds because the caller reaches it only after the instanceof
        // GifDrawable check on the drawable.
        return (Resource<GifDrawable>) (Resource<?>) toTranscode;
    }
}
