/*
 * Null-or-blank checks that also treat the text "null" as empty, plus a dialog dismiss and a
 * simple-class-name helper built on them.
 */
package app.util;

import android.app.Dialog;

import java.util.Locale;

public class StringUtils2 {
    private static final String TAG = getSimpleClassName(StringUtils2.class);

    public static void dismissSafely(Dialog dialog) {
        try {
            if (isNotEmpty(dialog)) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSimpleClassName(Class<?> clz) {
        return !isEmpty(clz) ? clz.getSimpleName() : "";
    }

    private static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNotEmptyArgs(Object... objects) {
        // Checks the array itself, not its elements, so only a null array counts as empty.
        return !isEmpty(objects);
    }

    public static boolean isEmpty(Object object) {
        // Compares the object's trimmed toString, so null, "", "  " and " NULL " all count as
        // empty.
        return object == null || "".equals(object.toString().trim())
                || "null".equals(object.toString().trim().toLowerCase(Locale.getDefault()));
    }
}
