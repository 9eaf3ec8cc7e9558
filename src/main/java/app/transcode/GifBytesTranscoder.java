/*
 * Gets a GIF's encoded bytes from the ByteBuffer held by its GifDrawable and wraps them in a
 * BytesResource; the input resource is left as it is.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

	@Nullable
	@Override
	public Resource<byte[]> transcode(
			@NonNull Resource<GifDrawable> resource, @NonNull Options options) {
		GifDrawable gifData = resource.get();
		ByteBuffer byteBuffer = gifData.getBuffer();

		return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
	}
}
