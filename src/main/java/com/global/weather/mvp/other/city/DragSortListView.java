package com.global.weather.mvp.other.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place. While a drop listener is set, pressing a row
 * and moving the finger up or down lifts the row: a copy of it follows the finger, the drag
 * listener hears each place it passes, and on release the drop listener gets the row's old and
 * new position (the list itself does not move its items; the listener does that through the
 * adapter). Without a drop listener the list behaves as a plain list.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface DragListener {
        void drag(int from, int to);
    }

    private DropListener mDropListener;
    private DragListener mDragListener;

    private final int mTouchSlop;
    private final Paint mFloatPaint = new Paint();

    private int mDownX;
    private int mDownY;
    private int mDownPos = INVALID_POSITION;

    private boolean mDragging;
    private int mSrcPos;
    private int mCurPos;
    private int mDragY;
    private int mGrabOffset;
    private Bitmap mFloatBitmap;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFloatPaint.setAlpha(200);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDropListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    rememberDown(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDragging || startsDrag(ev)) {
                        // the row's own views (the delete button) give the gesture up
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDropListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                rememberDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startsDrag(ev)) {
                    beginDrag();
                    // the list drops its pressed row, long press and scrolling for this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    dragTo((int) ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    endDrag(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                mDownPos = INVALID_POSITION;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void rememberDown(MotionEvent ev) {
        mDownX = (int) ev.getX();
        mDownY = (int) ev.getY();
        mDownPos = pointToPosition(mDownX, mDownY);
    }

    private boolean startsDrag(MotionEvent ev) {
        return mDownPos != INVALID_POSITION && mDownPos < getCount()
                && Math.abs(ev.getY() - mDownY) > mTouchSlop;
    }

    private void beginDrag() {
        View row = getChildAt(mDownPos - getFirstVisiblePosition());
        if (row == null) {
            mDownPos = INVALID_POSITION;
            return;
        }
        mDragging = true;
        mSrcPos = mDownPos;
        mCurPos = mDownPos;
        mGrabOffset = mDownY - row.getTop();
        mDragY = mDownY;
        if (row.getWidth() > 0 && row.getHeight() > 0) {
            mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(mFloatBitmap));
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    private void dragTo(int y) {
        mDragY = y;
        int height = getHeight();
        // near the top or bottom edge the list scrolls under the lifted row
        int edge = height / 6;
        if (y < edge) {
            scrollListBy(-(edge - y) / 2 - 1);
        } else if (y > height - edge) {
            scrollListBy((y - (height - edge)) / 2 + 1);
        }
        int pos = positionAt(y);
        if (pos != INVALID_POSITION && pos != mCurPos) {
            if (mDragListener != null) {
                mDragListener.drag(mCurPos, pos);
            }
            mCurPos = pos;
        }
        invalidate();
    }

    /** The row under y; above the first row the first, below the last row the last. */
    private int positionAt(int y) {
        int count = getCount();
        if (count == 0 || getChildCount() == 0) {
            return INVALID_POSITION;
        }
        int pos = pointToPosition(getWidth() / 2, y);
        if (pos != INVALID_POSITION) {
            return pos;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        if (y < first.getTop()) {
            return getFirstVisiblePosition();
        }
        if (y >= last.getBottom()) {
            return Math.min(getLastVisiblePosition(), count - 1);
        }
        return mCurPos;
    }

    private void endDrag(boolean dropped) {
        int from = mSrcPos;
        int to = mCurPos;
        mDragging = false;
        mDownPos = INVALID_POSITION;
        if (mFloatBitmap != null) {
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
        if (dropped && mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // the lifted row is drawn under the finger instead of in its place
        if (mDragging && indexOfChild(child) + getFirstVisiblePosition() == mSrcPos) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragging && mFloatBitmap != null) {
            canvas.drawBitmap(mFloatBitmap, 0, mDragY - mGrabOffset, mFloatPaint);
        }
    }
}
