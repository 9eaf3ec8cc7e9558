/*
 * ScrollView that forwards each scroll change to an optional listener and reports when a scroll
 * starts and ends. Each change stamps lastScrollUpdate and posts a check runnable. The runnable
 * reports the finish once 100 ms pass with no further change, and otherwise posts itself again. A
 * lastScrollUpdate of -1 marks the idle state, so the first change after it triggers
 * onScrollStart.
 */
package com.global.weather.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomPullScrollView extends ScrollView {

    private OnScrollListener listener;

    private CusOnScrollStateChangeListener stateChangeListener;

    private long delayMillis = 100;

    private long lastScrollUpdate = -1;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long updateTime = System.currentTimeMillis();
            // Example: changes arrive at 0 and 50 ms. The check posted at 0 runs near 100 ms, sees
            // only 50 ms elapsed and posts again; near 200 ms it sees 150 ms and reports the
            // finish.
            if (updateTime - lastScrollUpdate > delayMillis) {
                // Update after 100ms
                if (stateChangeListener != null) {
                    // Resetting to -1 means only the first queued check to see the quiet gap
                    // reports. Later checks find the stamp not positive and do nothing.
                    if (lastScrollUpdate > 0) {
                        stateChangeListener.onScrollFinish();
                        lastScrollUpdate = -1;
                    }
                }
            }else {
                postDelayed(runnable, delayMillis);
            }
        }
    };

    public CustomPullScrollView(Context context) {
        super(context);
    }

    public CustomPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPullScrollView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomPullScrollView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.listener != null) {
            this.listener.onScroll(t, t, oldl, oldt);
        }
        if (lastScrollUpdate == -1) {
            if (stateChangeListener != null) {
                stateChangeListener.onScrollStart();
            }
        }
        // Every change posts another check, so several can be queued at once; each one finishes or
        // posts again on its own.
        lastScrollUpdate = System.currentTimeMillis();
        postDelayed(runnable, delayMillis);
    }

    public static interface OnScrollListener {
        void onScroll(int x, int y, int oldX, int oldY);
    }

    public static interface CusOnScrollStateChangeListener {
        void onScrollStart();

        void onScrollFinish();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void setScrollStateChangeListener(CusOnScrollStateChangeListener changeListener) {
        this.stateChangeListener = changeListener;
    }
}
