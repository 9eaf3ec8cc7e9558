/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), written for this
 * project because no registry serves it. Only what the project's views call. A vertical layout
 * holds a header LoadingLayout above the refreshable view (hidden by a negative top padding).
 * Dragging down while the view is at its start pulls the header in; letting go once the whole
 * header shows keeps it shown and calls OnRefreshListener.onRefresh; onRefreshComplete() hides
 * it again. Views given to this layout in XML go into the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub's Mode has only DISABLED and PULL_FROM_START, while the library's Mode also has
     * PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY, so pulling from the end cannot be chosen here.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /**
     * Only VERTICAL exists in this stub; the library also offers HORIZONTAL.
     */
    public enum Orientation {
        VERTICAL
    }

    /**
     * Only ROTATE exists in this stub; the library also has FLIP.
     */
    public enum AnimationStyle {
        ROTATE
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** The header moves by half the finger's travel. */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    protected T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mLastX;
    private float mLastY;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The library's own attributes are not declared in this project, so none are passed.
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START, null);
        super.addView(mHeaderLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        setMode(mode);
    }

    /**
     * The animation style is ignored in this stub, unlike the library, which uses it to pick the
     * header's animation.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    /**
     * Never called in this stub, which has no footer and no pull from the end, unlike the library.
     */
    protected abstract boolean isReadyForPullEnd();

    protected abstract LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        if (mode == Mode.DISABLED && mState != State.RESET) {
            setState(State.RESET);
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** Shows the header as if pulled and released: the listener is called once it is in. */
    public final void setRefreshing() {
        if (!isRefreshing() && mMode != Mode.DISABLED) {
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Ends a refresh that is still showing, e.g. when no answer came in time. */
    public final void stopRefreshing() {
        onRefreshComplete();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view is not a ViewGroup");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header sits above the top edge until pulled in.
        measureChild(mHeaderLayout, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int top = -mHeaderLayout.getMeasuredHeight();
        if (getPaddingTop() != top) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getHeaderSize() {
        return mHeaderLayout.getContentSize();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mInitialY = mLastY = event.getY();
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && isReadyForPullStart()) {
                    float dy = event.getY() - mLastY;
                    float dx = event.getX() - mLastX;
                    if (dy > mTouchSlop && dy > Math.abs(dx)) {
                        mInitialY = mLastY = event.getY();
                        mIsBeingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    mInitialY = mLastY = event.getY();
                    mIsBeingDragged = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        setHeaderScroll(scroll);
        if (scroll == 0) {
            return;
        }
        int headerSize = getHeaderSize();
        int pulled = Math.abs(scroll);
        mHeaderLayout.onPull(headerSize > 0 ? pulled / (float) headerSize : 1f);
        if (pulled <= headerSize) {
            if (mState != State.PULL_TO_REFRESH) {
                setState(State.PULL_TO_REFRESH);
            }
        } else if (mState != State.RELEASE_TO_REFRESH) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                mHeaderLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                mHeaderLayout.releaseToRefresh();
                break;
            case REFRESHING:
                mHeaderLayout.refreshing();
                smoothScrollTo(-getHeaderSize(), new Runnable() {
                    @Override
                    public void run() {
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh(PullToRefreshBase.this);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /** Moves the whole layout so that -value pixels of the header show (0 hides it). */
    final void setHeaderScroll(int value) {
        int max = getHeight() > 0 ? getHeight() : Integer.MAX_VALUE;
        scrollTo(0, Math.max(-max, Math.min(0, value)));
    }

    private void smoothScrollTo(int target, final Runnable onFinished) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        if (getScrollY() == target) {
            // Nothing to move (e.g. not laid out yet): finished on the next pass of the main
            // thread, after the caller's own work, as when the move takes its frames.
            if (onFinished != null) {
                post(onFinished);
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), target);
        animator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mScrollAnimator == animator) {
                    mScrollAnimator = null;
                }
                if (!cancelled && onFinished != null) {
                    onFinished.run();
                }
            }
        });
        mScrollAnimator = animator;
        animator.start();
    }
}
