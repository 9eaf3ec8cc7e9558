package com.android.core.callback;

import request.RequestError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link CommonCallback} that Retrofit calls: a successful response's body goes to
 * {@link #onSuccess}, an unsuccessful response or a failed call to {@link #onError}, both on the
 * main thread.
 */
public abstract class RetrofitCallback<T> extends CommonCallback<T> implements Callback<T> {

    public RetrofitCallback(Object owner) {
        super(owner);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccessInBg(response.body());
        } else {
            onErrorInBg(new RequestError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onErrorInBg(new RequestError(t.getMessage()));
    }
}
