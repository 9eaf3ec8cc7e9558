/*
 * Builds the title bar in code, with no layout file: init, which both constructors call, adds a
 * single-line centred TextView and a square ImageView set against the right edge and centred
 * vertically. A tap on the button is passed to whatever OnRightBtnListener is set at that moment,
 * so the listener can be set or replaced at any time after construction. The setters only change
 * the views that init made.
 */
package com.android.core.mvp.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.core.R;

import app.util.ScreenUtils2;

/**
 * A screen's title bar: the title in the middle and a button on the right, hidden until shown.
 */
public class CommonTitle extends RelativeLayout {

    /**
     * Callback for taps on the right button; it receives no view and no arguments.
     */
    public interface OnRightBtnListener {
        void onClick();
    }

    private TextView mTitleTv;
    private ImageView mRightBtn;
    private OnRightBtnListener mRightListener;

    public CommonTitle(Context context) {
        super(context);
        init(context);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The bar is at least this tall but can grow with its content; setTitleBarColor can
        // replace the accent background later.
        setMinimumHeight(ScreenUtils2.dpToPx(context, 48));
        setBackgroundColor(context.getResources().getColor(R.color.app_accent));

        mTitleTv = new TextView(context);
        // The size is in scaled pixels, so the title follows the user's font-size setting.
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTv.setTextColor(context.getResources().getColor(R.color.app_text_light));
        mTitleTv.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleTv, titleParams);

        // The same value is used for width and height, so the button stays square whatever
        // drawable it gets.
        int size = ScreenUtils2.dpToPx(context, 32);
        mRightBtn = new ImageView(context);
        // GONE, so the button takes no space until setRightBtnVisible(true) is called.
        mRightBtn.setVisibility(GONE);
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set later is used; with none set, the
                // tap does nothing.
                if (mRightListener != null) {
                    mRightListener.onClick();
                }
            }
        });
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = ScreenUtils2.dpToPx(context, 12);
        addView(mRightBtn, rightParams);
    }

    /**
     * Returns the TextView itself, so callers can restyle the title beyond what the setters cover.
     */
    public TextView getTitle() {
        return mTitleTv;
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setTitle(int titleResId) {
        mTitleTv.setText(titleResId);
    }

    public void setTitleBarColor(int color) {
        setBackgroundColor(color);
    }

    public void setRightListener(OnRightBtnListener listener) {
        mRightListener = listener;
    }

    /**
     * The drawable is set as the background, so it is drawn to fill the square size given above.
     */
    public void setRightBtnBg(int resId) {
        mRightBtn.setBackgroundResource(resId);
    }

    public void setRightBtnVisible(boolean visible) {
        mRightBtn.setVisibility(visible ? VISIBLE : GONE);
    }
}
