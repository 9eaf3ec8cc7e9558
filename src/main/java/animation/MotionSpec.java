/*
 * Turns an animator resource into per-property motion data, keyed by property name. Each
 * ObjectAnimator contributes its PropertyValuesHolder values and its timing. createFromResource
 * inflates the resource and flattens a top-level AnimatorSet to its direct children. It then hands
 * the list to createFromAnimators, which calls addAnimator for each entry. getTiming, hasTiming
 * and getTotalDuration read the timings afterwards, and equality and hashing depend on timings
 * alone, not on values.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {
    private final SimpleArrayMap<String, AnimationTiming> timings = new SimpleArrayMap<>();
    private final SimpleArrayMap<String, PropertyValuesHolder[]> values = new SimpleArrayMap<>();

    @Nullable
    public static MotionSpec createFromResource(@NonNull Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                // Only the direct children of the set are taken. A nested AnimatorSet child
                // reaches addAnimator and throws, and the catch below turns that into null.
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return createFromAnimators(animators);
            }
            return null;
        } catch (Exception e) {
            StringBuilder exception = new StringBuilder("Can't load animation resource ID #0x");
            exception.append(Integer.toHexString(id));
            return null;
        }
    }

    @Nullable
    public static MotionSpec createFromAttributes(
            @NonNull Context context, @NonNull TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            // A value that is present but is not a resource reference gives id 0, which is treated
            // as no spec.
            int id = attributes.getResourceId(index, 0);
            if (id != 0) {
                return createFromResource(context, id);
            }
        }
        return null;
    }

    @NonNull
    private static MotionSpec createFromAnimators(@NonNull List<Animator> animators) {
        MotionSpec spec = new MotionSpec();
        int count = animators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            addAnimator(spec, animator);
        }
        return spec;
    }

    private static void addAnimator(@NonNull MotionSpec spec, Animator animator) {
        if (animator instanceof ObjectAnimator) {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            // Property names are the map keys, so two animators on the same property leave only
            // the later one's values and timing.
            spec.setValues(objectAnimator.getPropertyName(), objectAnimator.getValues());
            spec.setTiming(objectAnimator.getPropertyName(), AnimationTiming.createFromAnimator(objectAnimator));
            return;
        }
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
    }

    public AnimationTiming getTiming(String propertyName) {
        // hasTiming is false both for an absent key and for a key stored with a null timing, so
        // both cases throw here.
        if (hasTiming(propertyName)) {
            return this.timings.get(propertyName);
        }
        throw new IllegalArgumentException();
    }

    public boolean hasTiming(String propertyName) {
        return this.timings.get(propertyName) != null;
    }

    public void setValues(String key, PropertyValuesHolder[] values) {
        this.values.put(key, values);
    }

    public long getTotalDuration() {
        int count = timings.size();
        long totalDuration = 0;
        for (int i = 0; i < count; i++) {
            AnimationTiming timing = timings.valueAt(i);
            // The result is the latest end time over all properties, not a sum. Delays 0 and 100
            // with durations 300 and 150 give max(300, 250) = 300. An empty spec gives 0.
            totalDuration = Math.max(totalDuration, timing.getDelay() + timing.getDuration());
        }
        return totalDuration;
    }

    public void setTiming(String key, @Nullable AnimationTiming timing) {
        this.timings.put(key, timing);
    }

    @Override
    @NonNull
    public String toString() {
        return '\n' + getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings + "}\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof MotionSpec) {
            // Two specs with equal timings but different values compare equal.
            return this.timings.equals(((MotionSpec) o).timings);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.timings.hashCode();
    }
}
