/*
 * View pager that reports swipes pulled past the first or last page to an onSideListener, and
 * whose paging can be switched off with setScanScroll. dispatchTouchEvent records the X of each
 * landing and clears the once-per-gesture flag before interception or children see the event.
 * onTouchEvent then compares each MOVE against that X with a 200 pixel threshold. While scrolling
 * is disabled, interception and touch handling both return false, so the pager neither takes nor
 * consumes gestures.
 */
package com.android.core.mvp.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util.LogUtils2;

/**
 * viewPager反弹回去的滑动边界，时候区分左右滑动
 */

public class CustomViewPager extends ViewPager {
    private static final String TAG = "CustomViewPager";
    private boolean isCanScroll = true;
    private int criticalValue = 200;// 滑动界限值
    private onSideListener mOnSideListener;
    /**
     * Set by the first left-edge callback of a gesture so onLeftSide fires once per touch; reset
     * on each DOWN.
     */
    private boolean mHasHandle;

    public interface onSideListener {
        void onLeftSide();
        void onRightSide();
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    /**
     * X of the last DOWN, written in dispatchTouchEvent so it is set even when a child ends up
     * handling the touch.
     */
    float startX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mHasHandle = false;
            startX = (int) ev.getX();
            LogUtils2.logInfo(TAG, "ACTION_DOWN startX = " + startX);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtils2.logInfo(TAG, "ACTION_MOVE startX = " + startX + "  event.getX()=" + event.getX() + " mHasHandle=" +mHasHandle);

                // Finger moved right past the threshold while on page 0; e.g. a DOWN at 100 and a
                // MOVE at 350 give 250, which exceeds 200.
                if (event.getX() - startX > criticalValue) {
                    if (getCurrentItem() == 0) {
                        if (mOnSideListener != null && !mHasHandle) {
                            mHasHandle = true;
                            mOnSideListener.onLeftSide();
                        }
                    }
                }

                // This path has no once-per-gesture flag, so onRightSide is called on every
                // qualifying MOVE; an adapter must be set.
                if (startX - event.getX() > criticalValue) {
                    if (getCurrentItem() == getAdapter().getCount() - 1) {
                        if (mOnSideListener != null) {
                            mOnSideListener.onRightSide();
                        }
                    }
                }
                break;
            default:
                break;
        }

        if (isCanScroll) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setOnSideListener(onSideListener listener) {
        mOnSideListener = listener;
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
