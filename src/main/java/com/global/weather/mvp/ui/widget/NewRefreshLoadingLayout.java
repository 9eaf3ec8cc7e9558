/*
 * Supplies a pull-to-refresh header that cycles through four refresh frames. Pulling posts a
 * runnable after 200 ms, and each run posts itself again before swapping in the next frame, so the
 * frames keep turning. Reset removes the pending post, which ends the loop. The other state
 * callbacks do nothing.
 */
package com.global.weather.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.dmstudio.weather.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class NewRefreshLoadingLayout extends LoadingLayout {
    private static final int DRAWABLE_NUM = 4;
    private int mCount;
    public NewRefreshLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                   PullToRefreshBase.Orientation scrollDirection,
                                   TypedArray attrs, int headerLoadingViewType) {
        super(context, mode, scrollDirection, attrs, headerLoadingViewType);
        setRefreshingLabel(context.getResources().getString(R.string.app_refreshing_tip));
    }

    private int getRefreshingImage() {
        // mCount keeps growing across cycles, and modulo 4 maps it onto the frames, e.g. counts 5,
        // 6, 7 and 8 give 1, 2, 3 and 0, which shows frames 1 to 4.
        int temp = (++mCount) % DRAWABLE_NUM;
        if (temp == 1) {
            return R.drawable.app_refresh_start_1;
        } else if (temp == 2) {
            return R.drawable.app_refresh_start_2;
        } else if (temp == 3) {
            return R.drawable.app_refresh_start_3;
        } else {
            return R.drawable.app_refresh_start_4;
        }
    }

    private Runnable mHeaderImageRunnable = new Runnable() {
        @Override
        public void run() {
            // Schedules the next run before swapping the drawable, so the frame changes every 200
            // ms until resetImpl removes the callback.
            updateHeaderImage();
            setLoadingDrawable(getContext().getResources().getDrawable(getRefreshingImage()));
        }
    };

    private void stopUpdateHeaderImage() {
        // Since each run posts the next one, dropping the single pending post breaks the chain.
        removeCallbacks(mHeaderImageRunnable);
    }

    private void updateHeaderImage() {
        postDelayed(mHeaderImageRunnable, 200);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.app_refresh_start_1;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }

    @Override
    protected void pullToRefreshImpl() {
        updateHeaderImage();
    }

    @Override
    protected void refreshingImpl() {
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        stopUpdateHeaderImage();
    }

}
