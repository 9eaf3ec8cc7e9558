package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the animators that play on a view, e.g. as it appears.
 */
public interface AnimatorFactory {

    Animator[] createAnimators(View target);
}
