/*
 * Checks that RetrofitCallback, called from a worker thread as Retrofit calls it, passes a
 * successful body to onSuccess and an unsuccessful response or a failed call to onError, each on
 * the main thread. Each test makes the call on another thread and waits for it to end, then idles
 * the main looper to run the delivery.
 */
package com.android.core.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import request.RequestError;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitCallbackTest {

    /**
     * Each entry records the thread, the path taken and the body or error code, for example "main
     * success body".
     */
    private final List<String> results = new ArrayList<>();

    private final RetrofitCallback<String> callback = new RetrofitCallback<String>(null) {
        @Override
        protected void onSuccess(String data) {
            results.add(onMain() + " success " + data);
        }

        @Override
        protected void onError(RequestError error) {
            results.add(onMain() + " error " + error.getCode());
        }
    };

    /**
     * Comparing the current looper with the main one tells the main thread from the worker, which
     * reads "other".
     */
    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "other";
    }

    /** Retrofit answers on its own thread: the body reaches onSuccess on the main thread. */
    @Test
    public void successfulResponseGoesToOnSuccessOnMainThread() throws Exception {
        runOnOtherThread(() -> callback.onResponse(null, Response.success("body")));
        // Nothing is recorded before the main looper runs, which shows the result was posted to
        // the main thread rather than handled on the worker.
        assertNull(firstResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("main success body", firstResult());
    }

    @Test
    public void unsuccessfulResponseGoesToOnErrorWithItsCode() throws Exception {
        runOnOtherThread(() -> callback.onResponse(null, Response.<String>error(404,
                ResponseBody.create("", MediaType.get("text/plain")))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("main error 404", firstResult());
    }

    @Test
    public void failedCallGoesToOnError() throws Exception {
        runOnOtherThread(() -> callback.onFailure(null, new java.io.IOException("down")));
        shadowOf(Looper.getMainLooper()).idle();
        // A failed call has no HTTP status, and its error code comes out as 0.
        assertEquals("main error 0", firstResult());
    }

    private String firstResult() {
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * join makes the worker's call finish before the test idles the main looper, so the posted
     * delivery is already queued.
     */
    private static void runOnOtherThread(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }
}
