/*
 * Drives the pull-to-refresh scroll view with synthetic touch gestures under Robolectric and
 * checks when its refresh listener fires and where it scrolls to. The view is measured and laid
 * out at 480 by 800 so that its header has a size. The test then reads the header height, drags
 * once short of it and once well past it, and finally calls onRefreshComplete. The refreshes
 * counter is shared by the listener lambda and the assertions.
 */
package com.global.weather.mvp.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomPullToRefreshScrollViewTest {

    /**
     * Counts listener calls. JUnit makes a new instance for each test method, so it starts at
     * zero.
     */
    private final int[] refreshes = new int[1];

    /**
     * Sends DOWN at fromY, a MOVE 40 px lower, a MOVE to toY and an UP, all at x 100, 10 ms apart.
     * It then lets the main looper run.
     */
    private void drag(CustomPullToRefreshScrollView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        // Advances the fake clock one second so that any scroll-back or hold animation ends before
        // the caller reads scrollY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullPastHeaderRefreshesAndCompleteHidesHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomPullToRefreshScrollView view = new CustomPullToRefreshScrollView(activity);
        TextView content = new TextView(activity);
        content.setText("weather");
        view.addView(content);
        view.setOnRefreshListener(refreshView -> refreshes[0]++);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // The header is hidden by a negative top padding, so its height is the padding negated,
        // for example padding -60 gives a header of 60.
        int header = -view.getPaddingTop();
        assertTrue(header > 0);
        assertEquals(content, view.getRefreshableView().getChildAt(0));

        // A pull shorter than the header springs back without a refresh.
        drag(view, 100, 140 + header);
        assertEquals(0, refreshes[0]);
        assertEquals(0, view.getScrollY());

        // Released past the header: the header stays in and the listener runs once.
        drag(view, 100, 140 + 3 * header);
        assertEquals(1, refreshes[0]);
        assertTrue(view.isRefreshing());
        // A scrollY of minus the header height means the whole header is held in view.
        assertEquals(-header, view.getScrollY());

        // Completion must animate back to zero, so the looper is idled again before the checks.
        view.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
    }
}
