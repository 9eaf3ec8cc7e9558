package window;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window flags the screens set before their content: by default they draw under a translucent
 * status bar.
 */
public class WindowFlagHelper {

    public static void applyFlags(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void apply(Window window) {
        applyFlags(window);
    }

    public static void addFlags(Window window) {
        applyFlags(window);
    }

    public static void addFlag(Window window, int flag) {
        window.addFlags(flag);
    }
}
