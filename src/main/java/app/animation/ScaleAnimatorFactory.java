/*
 * Builds two animators that take a view's scaleX and scaleY from a start factor, 0.5 unless given,
 * back to 1.0; the caller must start them or combine them.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimatorFactory implements AnimatorFactory {
    private final float scale;

    public ScaleAnimatorFactory() {
        this(0.5f);
    }

    public ScaleAnimatorFactory(float scale) {
        this.scale = scale;
    }

    @Override
    public Animator[] createAnimators(View target) {
        // Each call makes new animators for the given view, so one factory can serve many views.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(target, "scaleX", scale, 1.0f),
                ObjectAnimator.ofFloat(target, "scaleY", scale, 1.0f)
        };
    }
}
