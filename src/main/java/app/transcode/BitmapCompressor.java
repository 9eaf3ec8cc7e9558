/*
 * Encodes a decoded Bitmap into a byte array for Glide, by default as JPEG at quality 100, and
 * recycles the input resource once the bytes are written.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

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
		// Compression has to finish before the recycle on the next line, because after that the
		// bitmap may be returned to a pool and reused.
		bitmap.compress(format, quality, os);
		resource.recycle();
		return new BytesResource(os.toByteArray());
	}
}
