/*
 * Lets a dialog react to touches outside its content. Touches inside the content rectangle pass
 * through untouched. Touches outside are copied and rewritten into the form that
 * Dialog.onTouchEvent treats as an outside touch, then handed to the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class DialogTouchListener implements View.OnTouchListener {

    @NonNull private final Dialog dialog;
    private final int left, top, touchSlop;

    public DialogTouchListener(@NonNull final Dialog dialog, @NonNull final Rect location) {
        this.dialog = dialog;
        left = location.left;
        top = location.top;
        touchSlop = ViewConfiguration
            .get(dialog.getContext())
            .getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull final View v, @NonNull final MotionEvent event) {
        final View contentView = v.findViewById(android.R.id.content);
        final RectF contentRect = new RectF(
            contentView.getLeft() + left,
            contentView.getTop() + top,
            contentView.getLeft() + contentView.getWidth() + left,
            contentView.getTop() + contentView.getHeight() + top
        );
        // The content bounds are shifted by the location's left and top, so the test uses the same
        // coordinates as the event.
        if (contentRect.contains(event.getX(), event.getY())) {
            return false; // Not touch outside.
        }

        final MotionEvent copiedEvent = MotionEvent.obtain(event);

        // On P and later, only the finger-up event is turned into ACTION_OUTSIDE, so a single tap
        // closes the dialog once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copiedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before P, every outside event becomes a DOWN placed beyond the slop margin, which the
        // dialog counts as out of bounds. For example, a slop of 16 puts it at (-17, -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copiedEvent.setAction(MotionEvent.ACTION_DOWN);
            //noinspection ConstantConditions
            copiedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(copiedEvent);
    }
}
