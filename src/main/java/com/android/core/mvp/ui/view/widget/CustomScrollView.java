/*
 * Scroll view that, while scrolled to its top, takes over a touch stream once the finger has moved
 * down farther than a set distance from where it landed. Otherwise interception is left to
 * ScrollView. The distance defaults to 100 and can be changed with setTouchSlop.
 */
package com.android.core.mvp.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.util.LogUtils2;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    /**
     * 默认最小移动距离
     */
    private int mTouchSlop = 100;

    /**
     * 记录落点的Y坐标 *
     */
    private int mStartY;

    /**
     * 获取ScrollView在顶部的位置
     *
     * @return true在顶部，否则不在顶部*
     */
    private boolean getTopPosition() {
        return getScrollY() <= 0 ? true : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A negative scroll offset always intercepts, before the gesture is tracked at all.
        if (getScrollY() < 0) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The landing Y must be recorded on DOWN, because each later MOVE is measured
                // against it.
                mStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive moveY means the finger moved down; e.g. a DOWN at 300 and a MOVE at 450
                // give 150, past the default 100.
                int moveY = (int) ev.getY() - mStartY;
                LogUtils2.logNotice("Test", moveY + " =  " + mTouchSlop);
                // 控件自身处于顶部,保证子控件的点击时间不受影响
                if (getTopPosition() && moveY > mTouchSlop) {
                    // 改写事件
                    ev.setAction(MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Same units as MotionEvent.getY, which are pixels.
     */
    public void setTouchSlop(int touchSlop) {
        mTouchSlop = touchSlop;
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
