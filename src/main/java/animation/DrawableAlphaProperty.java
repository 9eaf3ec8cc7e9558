/*
 * Property exposing a Drawable's 0–255 alpha to animators. On KITKAT and newer, get reads the
 * drawable itself. Older releases instead remember each value set in a weak map keyed by drawable,
 * so an entry goes away once its drawable is collected.
 */
package animation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> DRAWABLE_ALPHA = new DrawableAlphaProperty();
    private final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Nullable
    @Override
    public Integer get(@NonNull Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return drawable.getAlpha();
        }
        // Below KITKAT, a drawable never set through this property reports 255, fully opaque.
        if (this.alphaCache.containsKey(drawable)) {
            return this.alphaCache.get(drawable);
        }
        return 255;
    }

    @Override
    public void set(@NonNull Drawable drawable, @NonNull Integer alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The cache is filled only on the releases where get reads from it.
            this.alphaCache.put(drawable, alpha);
        }
        drawable.setAlpha(alpha);
    }
}
