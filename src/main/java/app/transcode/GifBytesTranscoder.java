package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import app.option.Options;

import app.gif.GifDrawable;

import app.engine.Resource;

import app.helper.ByteBufferUtils;

import app.bytes.ByteArrayResource;

public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

	@Nullable
	@Override
	public Resource<byte[]> transcode(
			@NonNull Resource<GifDrawable> resource, @NonNull Options options) {
		GifDrawable gifData = resource.get();
		ByteBuffer byteBuffer = gifData.getBuffer();

		return new ByteArrayResource(ByteBufferUtils.toBytes(byteBuffer));
	}
}
