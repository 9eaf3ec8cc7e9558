/*
 * Draws a warning-level scale image with an arrow marker above it that slides right to the chosen
 * level. setLevel clamps the level to 1..5, picks a starting speed and clears the initialised
 * flag. The next onDraw then calls init, which scales both bitmaps to the measured width and
 * computes the marker's target x. Until the target is reached, onDraw moves the marker by a
 * growing speed and acceleration and invalidates itself each frame.
 */
package com.global.weather.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.dmstudio.weather.R;

import log.LogUtils;

import strings.StringLookup;

/**
 * 预警级别查看控件
 *
 */

public class PreWarningDobberView extends View {
    private static final String TAG = StringLookup.lookup("");
    /**
     * Reference size of the background art: level positions are computed in this 936×100 space and
     * then scaled to mWidth.
     */
    private static final int BG_WIDTH = 936;
    private static final int BG_HEIGHT = 100;
    private static final int BIG_LEVEL = 5;
    private Bitmap mBackground;
    private Bitmap mDobber;
    private int mWidth = 0;
    /**
     * Arrow height in pixels; the background is drawn this far down so the arrow sits above it.
     */
    private int mDobberHeight;
    /**
     * Target x of the arrow's left edge, in view pixels.
     */
    private int mDobberPosition = 0;
    private int mCurrentDobberPosition = 0;
    private int mLevel; // 预警等级
    private boolean mInited = false;
    // 加速度参数
    private int mAcc = 5;
    /**
     * Added to mAcc each frame, so the acceleration itself grows.
     */
    private int mAcc1 = 2;
    private int mSpeed;

    private boolean mIsAnimated = false;

    public PreWarningDobberView(Context context) {
        super(context);
    }

    public PreWarningDobberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.evbeto.weather.R.styleable.app_dobber_view_attrs);
        // Styleable index 0 gives the arrow height, with 8 px when it is unset.
        mDobberHeight = a.getDimensionPixelSize(0, 8);
        a.recycle();
    }

    public PreWarningDobberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Stretches each axis on its own to exactly newWidth×newHeight with filtering, after setting
     * the source to the display density.
     */
    private Bitmap getScaleBitmap(Context context, Bitmap dulicate, int newWidth, int newHeight) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        dulicate.setDensity(densityDpi);
        int orgWidth = dulicate.getWidth();
        int orgHeight = dulicate.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / orgWidth;
        float scaleHeight = ((float) newHeight) / orgHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(dulicate, 0, 0, orgWidth, orgHeight, matrix, true);
    }

    private void init() {
        if (mInited) return;
        mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.app_pre_warning_leve);
        // Keeps the art's 100:936 aspect ratio, e.g. a width of 468 gives a height of 50.
        int height = (int)Math.floor(mWidth * (double)BG_HEIGHT / BG_WIDTH);
        mBackground = getScaleBitmap(getContext(), mBackground, mWidth, height);
        mDobber = BitmapFactory.decodeResource(getResources(), R.drawable.app_dobber_arrow);
        int h = mDobberHeight;
        // The arrow keeps a 26:16 ratio, e.g. a height of 16 gives a width of 26.
        int w = (int)Math.floor(h * 26f / 16f);
        mDobber = getScaleBitmap(getContext(), mDobber, w, h);
        // Level 1 sits at 100 and level 5 at 836; levels 2 to 4 step by 184 from 100, giving 284,
        // 468 and 652.
        int docX = BG_HEIGHT;
        switch (mLevel) {
            case 1: {
                break;
            }
            case BIG_LEVEL: {
                docX = BG_WIDTH - BG_HEIGHT;
            } break;
            default: {
                docX = BG_HEIGHT + (mLevel - 1) * 184;
            }
        }

        LogUtils.logWarningTagged(TAG, StringLookup.lookup("") + docX);
        // Scales to view pixels and subtracts half the arrow width to centre it, e.g. level 3 at
        // width 468: 468*468/936 = 234, and 234 - 13 = 221.
        mDobberPosition = (int)Math.floor((double)docX * mWidth / BG_WIDTH) - w / 2;
        LogUtils.logWarningTagged(TAG, StringLookup.lookup("") + mDobberPosition
                + StringLookup.lookup("") + mWidth);
        mInited = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // init relies on mWidth from onMeasure and runs only once per level, because setLevel
        // clears mInited.
        init();
        canvas.drawBitmap(mBackground, 0, mDobberHeight, null);
        if (mIsAnimated) {
            canvas.drawBitmap(mDobber, mDobberPosition, 0, null);
        } else {
            if (mCurrentDobberPosition == mDobberPosition) {
                invalidate();
            } else {
                // Trace for level 2, starting from speed 25 and acc 5: the position goes 25, 55,
                // 92 while the speed goes 30, 37, 46.
                mCurrentDobberPosition += mSpeed;
                mSpeed += mAcc;
                mAcc += mAcc1;
                // An overshoot is clamped to the target, which ends the animation.
                if (mCurrentDobberPosition >= mDobberPosition) {
                    mCurrentDobberPosition = mDobberPosition;
                    mIsAnimated = true;
                }
                canvas.drawBitmap(mDobber, mCurrentDobberPosition, 0, null);
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec size whatever the measure mode is.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    public void setLevel(int level) {
        // Out-of-range levels are clamped, e.g. 0 becomes 1 and 9 becomes 5.
        if (level <= 1) {
            this.mLevel = 1;
        } else if (level >= BIG_LEVEL) {
            this.mLevel = BIG_LEVEL;
        } else {
            this.mLevel = level;
        }

        // Higher levels start faster to cover their longer distance.
        if (mLevel <= 1) {
            mSpeed = 1;
        } else if (2 == mLevel || 3 == mLevel) {
            mSpeed = 25;
        } else if (4 == mLevel) {
            mSpeed = 30;
        } else if (BIG_LEVEL == mLevel) {
            mSpeed = 35;
        }
        mInited = false; // the dobber's position is worked out again for the new level
        invalidate();

    }


}
