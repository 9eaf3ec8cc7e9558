package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import app.option.Options;

import app.engine.Resource;

import app.bytes.ByteArrayResource;

public class BitmapCompressor implements ResourceTranscoder<Bitmap, byte[]> {
	@NonNull
	private final Bitmap.CompressFormat format;
	private final int quality;

	public BitmapCompressor() {
		this(Bitmap.CompressFormat.JPEG, 100);
	}

	public BitmapCompressor(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
		this.format = compressFormat;
		this.quality = quality;
	}

	@Nullable
	@Override
	public Resource<byte[]> transcode(
			@NonNull Resource<Bitmap> resource, @NonNull Options options) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Bitmap bitmap = resource.get();
		bitmap.compress(format, quality, os);
		resource.recycle();
		return new ByteArrayResource(os.toByteArray());
	}
}
