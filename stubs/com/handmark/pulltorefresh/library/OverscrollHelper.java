/*
 * Stand-in for the Android-PullToRefresh library's overscroll helper (com.handmark.pulltorefresh),
 * written for this project because no registry serves it. Only what the project's views call:
 * when a fling (not a touch) carries the scroll view past its top, the header shows by as much
 * as the overshoot, and goes back once the scroll is within range again.
 */
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
                                    int scrollY, int scrollRange, boolean isTouchEvent) {
        if (isTouchEvent || view.getMode() == PullToRefreshBase.Mode.DISABLED || view.isRefreshing()) {
            return;
        }
        int newScrollY = scrollY + deltaY;
        if (newScrollY < 0) {
            view.setHeaderScroll(newScrollY);
        } else if (view.getScrollY() != 0) {
            view.setHeaderScroll(0);
        }
    }
}
