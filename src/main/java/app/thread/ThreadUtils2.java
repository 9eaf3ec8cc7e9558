/*
 * Shares one callback for background calls whose result nobody uses: onSuccess does nothing, and
 * onError logs the error's string form as a warning.
 */
package app.thread;

import com.android.core.callback.CommonCallback;

import app.util.LogUtils2;
import request.RequestError;

/**
 * Callbacks for background work that no screen waits for: a failure is logged.
 */
public final class ThreadUtils2 {

    private static final String TAG = "ThreadUtils2";

    public static final CommonCallback<Object> defaultCallback = new CommonCallback<Object>(null) {
        @Override
        protected void onSuccess(Object data) {
        }

        @Override
        protected void onError(RequestError error) {
            LogUtils2.logWarn(TAG, String.valueOf(error));
        }
    };

    /**
     * The same object as defaultCallback under a second name, not a separate callback.
     */
    public static final CommonCallback<Object> BACKGROUND = defaultCallback;

    private ThreadUtils2() {
    }
}
