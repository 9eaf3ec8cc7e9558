package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A transcoder that does nothing and just returns the pass in value.
 *
 * @param <Z> The type of data being transcoded.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
	private static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

	/**
	 * Returns a generic {@link app.transcode.IdentityTranscoder} that simply returns the resource it was
	 * given.
	 */
	public static <Z> ResourceTranscoder<Z, Z> get() {
		return (ResourceTranscoder<Z, Z>) IDENTITY;
	}

	@Nullable
	@Override
	public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
		return toTranscode;
	}

}
