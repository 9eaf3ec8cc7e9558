/*
 * Animatable property that fades every direct child of a ViewGroup together. The last value set is
 * kept as a view tag so that get can report it, because the group itself holds no single
 * children-alpha value.
 */
package animation;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @NonNull
    @Override
    public Float get(@NonNull ViewGroup viewGroup) {
        // Before any set, no tag exists and get reports fully opaque 1.
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        if (alpha != null) {
            return alpha;
        }
        return 1f;
    }

    @Override
    public void set(@NonNull ViewGroup viewGroup, @NonNull Float alpha) {
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int count = viewGroup.getChildCount();
        // Only the current direct children are changed; a child added later keeps its own alpha.
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            view.setAlpha(alpha);
        }
    }
}
