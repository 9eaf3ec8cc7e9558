/*
 * Shared interpolator instances and linear-interpolation helpers for animations. The constants are
 * single static objects that callers reuse, and clampedLerp maps a sub-range of an animation's
 * progress onto lerp.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimationUtils {

    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final TimeInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    // Interpolates only between startFraction and endFraction, clamping outside that range.
    public static float clampedLerp(
            float fromValue, float toValue, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return fromValue;
        }
        if (fraction >= endFraction) {
            return toValue;
        }
        // Example: with startFraction 0.2, endFraction 0.6 and fraction 0.4, the local progress is
        // (0.4 - 0.2) / 0.4 = 0.5, so 0 to 100 yields 50. If start equals end, one of the two
        // checks above always returns, so this division is never reached.
        return lerp(fromValue, toValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int lerpInt(int fromValue, int toValue, float fraction) {
        // Only the delta is rounded, with Math.round rounding halves up: lerpInt(0, 10, 0.25) is 0
        // + round(2.5) = 3.
        return fromValue + Math.round(fraction * (toValue - fromValue));
    }

    public static float lerp(float fromValue, float toValue, float fraction) {
        // Nothing is clamped, so fractions outside 0..1 extrapolate: lerp(0, 10, 1.5) gives 15.
        return fromValue + (fraction * (toValue - fromValue));
    }
}
