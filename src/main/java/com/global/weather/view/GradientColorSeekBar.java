/*
 * Draws a rounded horizontal bar filled left to right with six colour resources, and a white
 * circle thumb along it. setProgress stores a clamped ratio and asks for a redraw. onDraw works
 * out the bar's size, gradient and thumb position again from the view's current width and height
 * on every pass.
 */
package com.global.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dmstudio.weather.R;

/**
 * The air-quality bar: a bar running through the colours of the AQI bands, with a thumb where the
 * value lies (0 at the left end, 1 at the right).
 */
public class GradientColorSeekBar extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    /**
     * No positions array is passed to LinearGradient, so these six colours are spaced evenly from
     * the bar's left end to its right end.
     */
    private final int[] mColors;
    private float mProgress;

    public GradientColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColors = new int[]{
                ContextCompat.getColor(context, R.color.app_aqi_good),
                ContextCompat.getColor(context, R.color.app_aqi_fine),
                ContextCompat.getColor(context, R.color.app_aqi_light),
                ContextCompat.getColor(context, R.color.app_aqi_moderate),
                ContextCompat.getColor(context, R.color.app_aqi_heavy),
                ContextCompat.getColor(context, R.color.app_aqi_hazardous)};
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setStyle(Paint.Style.FILL);
    }

    /** Moves the thumb to a ratio between 0 and 1. */
    public void setProgress(float ratio) {
        // Ratios outside the range are clamped, so the thumb never leaves the bar: 1.4 becomes 1
        // and -0.2 becomes 0.
        mProgress = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        float barHeight = getHeight() / 3f;
        // The bar is a third of the view's height, centred vertically, and inset by the thumb
        // radius at each end so the thumb fits at 0 and at 1. For example, width 200 and height 30
        // give radius 15, with the bar running from x 15 to 185 and y 10 to 20.
        mBar.set(radius, radius - barHeight / 2, getWidth() - radius, radius + barHeight / 2);
        mBarPaint.setShader(new LinearGradient(mBar.left, 0, mBar.right, 0, mColors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mBar, barHeight / 2, barHeight / 2, mBarPaint);
        // With that bar, ratio 0.5 puts the thumb centre at 15 + 170 × 0.5 = 100, and its radius
        // is 15 × 0.8 = 12.
        float x = mBar.left + mBar.width() * mProgress;
        canvas.drawCircle(x, radius, radius * 0.8f, mThumbPaint);
    }
}
