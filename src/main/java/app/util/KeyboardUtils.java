/*
 * Hides the soft keyboard for a view, getting the input method service from the context held in
 * AppContextHolder2.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.context.AppContextHolder2;

public class KeyboardUtils {

    private static InputMethodManager getInputMethodManager() {
        return (InputMethodManager)
                AppContextHolder2.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(View view) {
        // A null view has no window token, so the call is logged and nothing else happens.
        if (view == null) {
            LogUtils2.logInfo("InputMethodUtils", "showInputMethod view= == null");
            return;
        }

        InputMethodManager imm = getInputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
