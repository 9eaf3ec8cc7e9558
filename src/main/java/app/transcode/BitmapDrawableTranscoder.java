package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.ResourceCompat;

import app.option.Options;

import app.engine.Resource;

import app.bitmap.BitmapDrawableFactory;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
	private final Resources resources;

	public BitmapDrawableTranscoder(@NonNull Resources resources) {
		this.resources = ResourceCompat.checkNotNull(resources);
	}

	@Nullable
	@Override
	public Resource<BitmapDrawable> transcode(
			@NonNull Resource<Bitmap> resource, @NonNull Options options) {
		return BitmapDrawableFactory.obtain(resources, resource);
	}

}
