/*
 * Shows or dismisses a dialog, skipping a null one and catching any exception the call throws.
 */
package app.util;

import android.app.Dialog;

import com.blankj.utilcode.util.ObjectUtils;

public class DialogUtils {

    public static void dismissDialog(Dialog dialog) {
        try {
            if (ObjectUtils.isNotEmpty(dialog)) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Dialog dialog) {
        try {
            if (ObjectUtils.isNotEmpty(dialog)) dialog.show();
        } catch (Exception e) {
            // A failure on show goes to ignoreError, which does nothing, so it leaves no trace; a
            // failure on dismiss is printed instead.
            LogUtils2.ignoreError(e);
        }
    }
}
