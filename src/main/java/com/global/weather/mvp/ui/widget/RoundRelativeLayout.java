/*
 * Clips a RelativeLayout's drawn children to rounded corners, with a separate radius for each
 * corner. The radii come from the RatioRoundLayout attributes or from setRadius. dispatchDraw
 * draws the children into an offscreen layer. For each positive radius it then fills the wedge
 * between the corner and its arc with a DST_OUT paint, which erases that part of the layer before
 * restore composites it onto the canvas.
 */
package com.global.weather.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evbeto.weather.R;

public class RoundRelativeLayout extends RelativeLayout {

    protected float topLeftRadius;
    protected float topRightRadius;

    protected float bottomLeftRadius;
    protected float bottomRightRadius;

    private Paint roundPaint;
    private Paint imagePaint;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RatioRoundLayout);
        // Index 0 is a shared radius that serves as the default for the per-corner indexes 3, 4, 1
        // and 2; when nothing is set, every radius is 0 and the corners stay square.
        float tempRadius = ta
                .getDimension(0, 0);
        topLeftRadius = ta.getDimension(
                3, tempRadius);
        topRightRadius = ta.getDimension(
                4,
                tempRadius);

        bottomLeftRadius = ta.getDimension(
                1,
                tempRadius);
        bottomRightRadius = ta.getDimension(
                2,
                tempRadius);
        ta.recycle();

        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever the fill is opaque, so white here only
        // supplies full opacity and the colour never shows.
        PorterDuffXfermode xMode = new PorterDuffXfermode(
                PorterDuff.Mode.DST_OUT);
        roundPaint.setXfermode(xMode);

        imagePaint = new Paint();
        // The layer paint has no transfer mode, so restoring the layer composites it normally.
        imagePaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The offscreen layer confines DST_OUT to the children's pixels rather than whatever lies
        // beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint,
                Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // With no positive radius, the layer is still restored so the save and restore calls stay
        // balanced.
        if (topLeftRadius <= 0.0f && topRightRadius <= 0.0f && bottomLeftRadius <= 0.0f
                && bottomRightRadius <= 0.0f) {
            canvas.restore();
            return;
        }
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    private void drawTopLeft(Canvas canvas) {
        if (topLeftRadius > 0.0f) {
            // Traces the corner wedge: down the left edge to the corner, along the top edge, then
            // back along the arc inside the top-left 2r square, e.g. r = 10 uses the box 0,0,20,20
            // and sweeps from -90° to -180°.
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            RectF rectF = new RectF(0, 0, topLeftRadius * 2,
                    topLeftRadius * 2);
            path.arcTo(rectF, -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0.0f) {
            int w = getWidth();
            Path path = new Path();
            // The current point (w, r) is the arc's 0° start inside the top-right 2r square, and
            // sweeping -90° ends at (w - r, 0), which closes the wedge.
            path.moveTo(w - topRightRadius, 0);
            path.lineTo(w, 0);
            path.lineTo(w, topRightRadius);
            RectF rectF = new RectF(w - topRightRadius * 2, 0, w,
                    topRightRadius * 2);
            path.arcTo(rectF, 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0.0f) {
            int h = getHeight();
            Path path = new Path();
            // The arc starts at 90°, which is the current point (r, h), and sweeps to 180°, ending
            // at (0, h - r) on the left edge.
            path.moveTo(0, h - bottomLeftRadius);
            path.lineTo(0, h);
            path.lineTo(bottomLeftRadius, h);
            RectF rectF = new RectF(0, h - bottomLeftRadius * 2,
                    bottomLeftRadius * 2, h);
            path.arcTo(rectF, 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0.0f) {
            int w = getWidth();
            int h = getHeight();
            Path path = new Path();
            // The arc starts at 0°, which is the current point (w, h - r), and sweeps 90° to end
            // at (w - r, h).
            path.moveTo(w - bottomRightRadius, h);
            path.lineTo(w, h);
            path.lineTo(w, h - bottomRightRadius);
            RectF rectF = new RectF(w - bottomRightRadius * 2, h
                    - bottomRightRadius * 2, w, h);
            path.arcTo(rectF, 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * Replaces all four radii and redraws; a zero or negative value leaves that corner square.
     */
    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
        invalidate();
    }
}
