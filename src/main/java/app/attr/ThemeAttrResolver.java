/*
 * Resolves theme attributes through Material's MaterialAttributes. The lookup gives null when the
 * theme lacks the attribute; the required forms turn that null into an IllegalArgumentException
 * whose message names who needed the attribute.
 */
package app.attr;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Resolves theme attributes (Material's MaterialAttributes): null when the theme lacks one, or an
 * exception naming who needed it for the required forms.
 */
public final class ThemeAttrResolver {

    private ThemeAttrResolver() {
    }

    @Nullable
    public static TypedValue resolveAttribute(@NonNull Context context, int attrResId) {
        return MaterialAttributes.resolve(context, attrResId);
    }

    @NonNull
    public static TypedValue resolveRequiredAttribute(@NonNull Context context, int attrResId, String errorName) {
        TypedValue value = resolveAttribute(context, attrResId);
        if (value == null) {
            // The resource name comes in package:type/entry form, so the message shows which
            // attribute is missing and errorName shows who required it.
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    errorName, context.getResources().getResourceName(attrResId)));
        }
        return value;
    }

    @NonNull
    public static TypedValue resolveViewAttribute(@NonNull View view, int attrResId) {
        // The view's class name fills the error message, so a missing attribute names the widget
        // that asked for it.
        return resolveRequiredAttribute(view.getContext(), attrResId, view.getClass().getCanonicalName());
    }
}
