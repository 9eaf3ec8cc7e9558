/*
 * Reads colors and color state lists from theme attributes through ThemeAttrResolver and offers
 * small color arithmetic helpers. Each lookup resolves a TypedValue. If the value carries a
 * resource id, that resource is loaded; otherwise its raw data is used as the color. The OrDefault
 * variants return the caller's fallback when resolveAttribute returns null.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.attr.ThemeAttrResolver;

public class ThemeColorUtils {

    public static int withAlpha(int color, int alpha) {
        // Scales the existing alpha rather than replacing it: alpha 200 with alpha 128 gives
        // 200*128/255 = 100 after integer division.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    public static int getContextThemeColorOrDefault(@NonNull Context context, int attrResId, int defaultColor) {
        TypedValue value = ThemeAttrResolver.resolveAttribute(context, attrResId);
        return value != null ? resolveColorValue(context, value) : defaultColor;
    }

    public static int getNamedThemeColor(Context context, int i, String str) {
        return resolveColorValue(context, ThemeAttrResolver.resolveRequiredAttribute(context, i, str));
    }

    public static int getViewThemeColor(@NonNull View view, int i) {
        return resolveColorValue(view.getContext(), ThemeAttrResolver.resolveViewAttribute(view, i));
    }

    public static int getViewThemeColorOrDefault(@NonNull View view, int i, int i2) {
        // Despite the View argument, only the view's context is used for the lookup.
        return getContextThemeColorOrDefault(view.getContext(), i, i2);
    }

    @NonNull
    public static ColorStateList getThemeColorStateListOrDefault(@NonNull Context context, int attrResId, @NonNull ColorStateList defaultList) {
        TypedValue value = ThemeAttrResolver.resolveAttribute(context, attrResId);
        ColorStateList colorStateList = value != null ? resolveColorStateList(context, value) : null;
        return colorStateList != null ? colorStateList : defaultList;
    }

    @Nullable
    public static ColorStateList getThemeColorStateList(@NonNull Context ctx, int themeAttrResId) {
        TypedValue value = ThemeAttrResolver.resolveAttribute(ctx, themeAttrResId);
        if (value == null) {
            return null;
        }

        // Unlike resolveColorStateList, a zero data value here gives null instead of a transparent
        // list.
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(ctx, value.resourceId);
        } else if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        } else {
            return null;
        }
    }

    public static boolean isLightColor(int i) {
        // Zero, which is fully transparent black, is treated as not light before any luminance is
        // computed.
        if (i == 0) {
            return false;
        }

        return ColorUtils.calculateLuminance(i) > 0.5d;
    }

    public static int compositeColors(int i, int i2) {
        // ColorUtils takes the foreground first, so i2 is drawn over i.
        return ColorUtils.compositeColors(i2, i);
    }

    public static int blendColors(int i, int i2, float f) {
        // Only the alpha of i2 is scaled by f before compositing. Alpha 255 with f 0.4 gives
        // round(102.0) = 102, and f 0 leaves i unchanged.
        return compositeColors(i, ColorUtils.setAlphaComponent(i2, Math.round(Color.alpha(i2) * f)));
    }

    public static int blendThemeColors(@NonNull View view, int i, int i2, float f) {
        return blendColors(getViewThemeColor(view, i), getViewThemeColor(view, i2), f);
    }

    private static int resolveColorValue(@NonNull Context context, @NonNull TypedValue value) {
        // A nonzero resource id takes precedence over the data field.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    private static ColorStateList resolveColorStateList(@NonNull Context context, @NonNull TypedValue tv) {
        if (tv.resourceId != 0) {
            return ContextCompat.getColorStateList(context, tv.resourceId);
        }
        return ColorStateList.valueOf(tv.data);
    }
}
