package app.transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps pairs of source and target classes to transcoders that are registered in order.
 * getTranscoder returns the identity transcoder when no conversion is needed, otherwise the first
 * entry whose source class accepts the data class and whose output class fits the requested class,
 * and throws if none matches. getTranscodeTypes applies the same test but collects each matching
 * output class once. Every method synchronizes on the registry, so registering and lookup can run
 * from different threads.
 */
public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
        // Example: Bitmap asked as Object returns identity; Bitmap asked as Drawable fails this
        // test and goes to the loop, where an entry Bitmap to BitmapDrawable matches because
        // Drawable is assignable from BitmapDrawable.
        if (transcodeClass.isAssignableFrom(dataClass)) {
            // If we don't need to transcode, this is the unit transcoder.
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        // The first match in registration order wins, so an earlier broad entry shadows later,
        // more specific ones.
        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, transcodeClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + dataClass + " to " + transcodeClass);
    }

    /**
     * Returns a list of classes that a resource representing the data of the given class can be
     * transcoded to.
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeTypes(
            @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, transcodeClass)
                    && !transcodeClasses.contains(entry.resourceClass)) {
                transcodeClasses.add((Class<R>) entry.resourceClass);
            }
        }
        return transcodeClasses;
    }

    public synchronized <Z, R> void register(
            @NonNull Class<Z> dataClass,
            @NonNull Class<R> transcodeClass,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        transcoders.add(new TranscoderEntry<>(dataClass, transcodeClass, transcoder));
    }

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> sourceClass;
        final Class<R> resourceClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(
                @NonNull Class<Z> sourceClass,
                @NonNull Class<R> transcodedClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resourceClass = transcodedClass;
            this.transcoder = transcoder;
        }

        /**
         * Both tests run in opposite directions: the entry's source must be a supertype of the
         * data, and its output a subtype of the requested class.
         */
        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
            return sourceClass.isAssignableFrom(dataClass)
                    && transcodeClass.isAssignableFrom(resourceClass);
        }
    }
}
