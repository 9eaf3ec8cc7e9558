/*
 * Creates toasts and, by reflection, swaps their internal handler for a wrapper that forwards to
 * the original. The static block resolves two private fields once. makeText then swaps the handler
 * only in that same API range.
 */
package app.location;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import strings.StringLookup;

import java.lang.reflect.Field;

/**
 * On API 24-25 wraps the toast's internal handler so exceptions thrown while
 * dispatching its messages are swallowed.
 */
public class ToastCompat {
    private static Field toastTnField;
    private static Field tnHandlerField;

    static {
        // Above M and up to N_MR1 means API 24 and 25. Any lookup failure leaves a field null, and
        // the later swap then throws inside its own catch, so the toast is left unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                toastTnField = Toast.class.getDeclaredField(StringLookup.lookup(""));
                toastTnField.setAccessible(true);
                Class<?> tnClass = toastTnField.getType();
                tnHandlerField = tnClass.getDeclaredField(StringLookup.lookup(""));
                tnHandlerField.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    public static class ToastHandler extends Handler {
        private Handler target;

        /**
         * The implicit super() binds the wrapper to the calling thread's Looper, so it must be
         * built on a thread that has one.
         */
        public ToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            this.target.handleMessage(msg);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Handler.dispatchMessage ends in handleMessage, which forwards to the original
                // handler; exceptions from it are dropped here.
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }
    }



    private static void replaceHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler tnHandler = (Handler) tnHandlerField.get(tn);
            Handler handler = new ToastHandler(tnHandler);
            tnHandlerField.set(tn, handler);
        } catch (Exception e) {
        }
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        applyHandlerFix(toast);
        return toast;
    }

    private static void applyHandlerFix(Toast toast) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            replaceHandler(toast);
        }
    }


}
