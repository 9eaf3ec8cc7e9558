/*
 * Pull-to-refresh container that scrolls vertically and wraps a CustomPullScrollView. The base
 * class calls isReadyForPullStart and isReadyForPullEnd to learn whether the inner view is at its
 * top or bottom edge. On API 9 or later the inner view is a subclass that passes each overscroll
 * to OverscrollHelper, so pulling past an edge drives the refresh header. Loading headers are
 * NewRefreshLoadingLayout with the vertical header layout.
 */
package com.global.weather.mvp.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dmstudio.weather.R;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A {@link PullToRefreshBase} implementation using a
 * CustomPullScrollView.
 * 
 */
public class CustomPullToRefreshScrollView extends PullToRefreshBase<CustomPullScrollView> {

	public CustomPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomPullToRefreshScrollView(Context context) {
		super(context);

	}

	public CustomPullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public CustomPullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);

	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected CustomPullScrollView createRefreshableView(Context context, AttributeSet attrs) {
		CustomPullScrollView scrollView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			scrollView = new InternalPullScrollViewSDK9(context, attrs);
		} else {
			scrollView = new CustomPullScrollView(context, attrs);
		}

		// Both branches get the same id, so lookups by R.id.scrollview find the inner view either
		// way.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// The bottom is reached when scrollY covers the child's extra height: a 3000 px child
			// in a 1000 px container is ready at scrollY 2000. With no child it never reports
			// ready.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context,Mode mode, TypedArray attrs) {
		return new NewRefreshLoadingLayout(context,mode,getPullToRefreshScrollDirection(),attrs,R.layout.app_refresh_header_vertical);
	}

	@TargetApi(9)
	final class InternalPullScrollViewSDK9 extends CustomPullScrollView {

		public InternalPullScrollViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);

		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// super runs first so normal scrolling happens, and its result is returned unchanged;
			// the helper call does not alter that value.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(CustomPullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);

			return returnValue;
		}

		/**
		 * Scrollable height of the first child beyond the visible area
		 */
		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// Padding is taken off the viewport: a child of 3000 in a height of 1000 with
				// padding 20 top and 30 bottom gives 3000 - 950 = 2050. Content shorter than the
				// viewport gives 0.
				scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
