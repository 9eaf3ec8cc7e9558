/*
 * ImageView whose background and image resources are decoded asynchronously by the shared
 * ImageLoader and applied in the decode callback. Each setter remembers the last requested id and
 * skips repeats.
 */
package com.global.weather.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.location.ImageLoader;

/**
 * 异步方式加载Bitmap图像
 */
@SuppressLint("AppCompatCustomView")
public class AsyncImageView extends ImageView {

    private int mBackgroudResid;
    private int mImageResid;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // An id equal to the last request, including 0 before any call, returns without decoding.
        // The id is stored before decoding starts, so a repeat made while a decode is still
        // running is also skipped.
        if (mBackgroudResid == resid) return;

        mBackgroudResid = resid;
        ImageLoader.DecodeCallback callback = new ImageLoader.DecodeCallback() {
            @Override
            public void onDecodeFinished(Bitmap bitmap) {
                setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        };

        ImageLoader.getInstance().decodeAsync(mBackgroudResid, callback);
    }


    @Override
    public void setImageResource(int resId) {
        // Same skip rule as the background setter, tracked separately in mImageResid.
        if (mImageResid == resId) return;

        mImageResid = resId;
        ImageLoader.DecodeCallback callback = new ImageLoader.DecodeCallback() {
            @Override
            public void onDecodeFinished(Bitmap bitmap) {
                setImageBitmap(bitmap);
            }
        };

        ImageLoader.getInstance().decodeAsync(mImageResid, callback);
    }
}
