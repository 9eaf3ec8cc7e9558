package com.android.core.callback;

import android.os.Handler;
import android.os.Looper;

import request.RequestError;

/**
 * Result of work done off the main thread. The worker calls {@link #onSuccessInBg} or
 * {@link #onErrorInBg} from its own thread; the result reaches {@link #onSuccess} or
 * {@link #onError} on the main thread.
 *
 * @param <T> the type of the result
 */
public abstract class CommonCallback<T> {

    /** The presenter, view or proxy the result is for (may be null). */
    protected final Object owner;

    public CommonCallback(Object owner) {
        this.owner = owner;
    }

    public void onSuccessInBg(final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(data);
            }
        });
    }

    public void onErrorInBg(final RequestError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onError(error);
            }
        });
    }

    protected abstract void onSuccess(T data);

    protected abstract void onError(RequestError error);
}
