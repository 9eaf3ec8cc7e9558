package animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.google.android.material.animation.MotionTiming;

/**
 * The timing of one animated property, Material's MotionTiming: delay, duration and interpolator,
 * here read from an animator.
 */
public class AnimationTiming extends MotionTiming {

    public AnimationTiming(long delay, long duration, TimeInterpolator interpolator) {
        super(delay, duration, interpolator);
    }

    static AnimationTiming createFromAnimator(ValueAnimator animator) {
        return new AnimationTiming(animator.getStartDelay(), animator.getDuration(), animator.getInterpolator());
    }
}
