/*
 * Draws a sun-path widget: a dotted arc over a horizon line, a filled segment under the part of
 * the arc already covered, a dot at each end, the sun icon at the current point, two time texts
 * and two captions. onSizeChanged puts the circle's center at the bottom middle of the view and
 * builds the arc and dot bounds that onDraw reads. Progress is currentTime/totalTime, mapped
 * linearly onto horizontal distance along the horizon chord, then lifted onto the circle.
 * setCurrentTime animates currentTime from 0 to its clamped target and redraws on each frame. The
 * other setters only store values, which show on the next draw.
 */
package com.global.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;

import com.dmstudio.weather.R;

import app.context.AppContextHolder;

import strings.StringLookup;

public class SunRiseSetView  extends View {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 110dp at density 2.0 gives
     * 220.5, stored as 220. Density comes from the app-wide context, not this view's context.
     */
    private static int dpToPx(float dp) {
        float scale = AppContextHolder.get().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private static int spToPx(float sp) {
        float scale = AppContextHolder.get().getResources().getDisplayMetrics().scaledDensity;
        return (int)(sp * scale + 0.5f);
    }

    /**
     * On API 23 and above, uses the theme-aware Context.getColor; older devices fall back to the
     * Resources overload.
     */
    private static int getColorCompat(Context context, @ColorRes int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return  context.getColor(colorId);
        } else {
            return context.getResources().getColor(colorId);
        }
    }

    /**
     * Radius of the circle the arc is drawn on. Because arcRadiusPx is smaller, the chord at x =
     * centerX ± arcRadiusPx cuts the circle above the center, at height radius*sin(acos(105/110)),
     * about 0.298*110 ≈ 32.8dp; that height is the horizon line.
     */
    public final int radiusPx = dpToPx(110f);
    /**
     * Half the horizon chord: the horizontal distance from the center to each end dot, and the x
     * range the sun travels. Arcs are drawn with radiusPx, not this value.
     */
    public final float arcRadiusPx = dpToPx(105f);
    public final int dotRadiusPx = dpToPx(2f);
    public final int lineLengthPx = dpToPx(265f);
    public final int iconSizePx = dpToPx(15f);

    public Paint dashPaint;
    public Paint arcFillPaint;
    public Paint dotPaint;
    public Paint linePaint;
    public Paint textPaint;
    
    public Bitmap sunBitmap;
    public RectF arcBounds;
    public RectF sunriseDotBounds;
    public RectF sunsetDotBounds;
    public Path arcPath = new Path();
    
    public ValueAnimator animator;

    /**
     * Divisor for progress. setCurrentTime clamps against it, so set it before calling
     * setCurrentTime.
     */
    public int totalTime = 100;
    public int currentTime = 0;
    /**
     * Placeholder texts shown until setSunrise and setSunset supply real values.
     */
    public String sunriseText = StringLookup.decode("HhES");
    public String sunsetText = StringLookup.decode("HhES");

    /**
     * Set only in onSizeChanged. centerY is the view's bottom edge, so only the upper half of the
     * circle is visible.
     */
    public int centerX;
    public int centerY;

    public int sunColor = Color.WHITE;
    public int sunriseColor;
    public int sunsetColor;
    public int dashColor;
    public int lineColor;
    
    public final String sunriseLabel;
    public final String sunsetLabel;

    /**
     * Passes -1 as the default style attribute. Paint colors: dashPaint uses dashColor,
     * arcFillPaint uses lineColor, dotPaint uses sunriseColor, linePaint uses sunsetColor and
     * textPaint uses sunColor.
     */
    public SunRiseSetView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        final int sunriseSetTextSize = spToPx(10f);
        sunriseLabel = context.getString(R.string.app_weather_sun_rise);
        sunsetLabel = context.getString(R.string.app_weather_sun_set);

        sunriseColor = getColorCompat(context,R.color.app_weather_sun_rise_set_1);
        sunsetColor = getColorCompat(context,R.color.app_weather_sun_rise_set_2);
        sunColor = getColorCompat(context,R.color.app_weather_sun_rise_set_3);
        dashColor = getColorCompat(context,R.color.app_weather_sun_rise_set_4);
        lineColor = getColorCompat(context,R.color.app_weather_sun_rise_set_5);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(dashColor);
        // 1px on and 5px off, so the stroke reads as a dotted line.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{1, 5},0));

        arcFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcFillPaint.setColor(lineColor);
        arcFillPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(sunriseColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(sunsetColor);
        linePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(sunColor);
        textPaint.setTextSize(sunriseSetTextSize);

    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // startDegree is the angle θ where the horizon chord meets the circle, about 17.3° for
        // 105/110. Android measures angles clockwise from three o'clock, so the arc runs from
        // 180+θ (left end) over the top, sweeping 180−2θ, about 145.4°, to the right end.
        float startDegree = (float) Math.toDegrees ((float) Math.acos(arcRadiusPx / radiusPx));
        canvas.drawArc(arcBounds,startDegree + 180,180 - 2 * startDegree,false,dashPaint);

        // Fill the part of the arc the sun has already passed
        arcPath.reset();
        // Distance from the left chord end, linear in time: with totalTime 100, currentTime 50
        // gives arcRadiusPx, directly above the center.
        float arcCurrentX = arcRadiusPx * 2 / totalTime * currentTime;
        float startX = centerX  - arcRadiusPx;
        float startY = centerY -  (float)(radiusPx *  Math.sin( (float)Math.acos(arcRadiusPx/radiusPx)) );
        arcPath.moveTo(startX, startY);

        // Angle from the left end of the arc to the circle point above startX+arcCurrentX:
        // acos((arcRadius−dx)/radius) − θ. It is 0° at time 0, 90°−17.3° = 72.7° at half, and
        // 162.7°−17.3° = 145.4° at the end, matching the dotted arc's full sweep.
        float sweepAngle0 = (float) Math.toDegrees((float) Math.acos((arcRadiusPx - arcCurrentX ) / radiusPx)- (float) Math.acos(arcRadiusPx / radiusPx) );
        // This is θ again, the start offset, not a sweep.
        double sweepAngle =  Math.toDegrees((float) Math.acos(arcRadiusPx/radiusPx));

        // The arc starts at 180+θ, the same point as the moveTo, so no stray segment appears. The
        // line drops to the horizon below the current x, and close() returns along the horizon,
        // giving a filled segment.
        arcPath.arcTo(arcBounds,(float)(180 + sweepAngle), sweepAngle0);
        arcPath.lineTo(startX + arcCurrentX,startY);

        arcPath.close();
        canvas.drawPath(arcPath, arcFillPaint);

        canvas.drawOval(sunriseDotBounds,dotPaint);
        canvas.drawOval(sunsetDotBounds,dotPaint);

        float y = (float)(radiusPx *  Math.sin( (float)Math.acos(arcRadiusPx/radiusPx)) );
        // The horizon line is centered and 265dp long, wider than the 210dp chord, so it sticks
        // out past both dots.
        float startXLine = centerX - lineLengthPx / 2f;
        float stopXLine = centerX + lineLengthPx / 2f;
        float startYLine = centerY - y;
        float stopYLine = centerY - y;
        canvas.drawLine(startXLine, startYLine,stopXLine,stopYLine,linePaint);

        // The resource is decoded on every draw, but the scaled copy is built only on the first
        // draw, while sunBitmap is null.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_weather_small_qin_baitian);
        int bitmapOldWith = bitmap.getWidth();
        int bitmapOldHeight = bitmap.getHeight();

        // Separate x and y scales force the icon to an iconSizePx square, whatever its original
        // aspect ratio.
        float scaleWith = (float) iconSizePx / bitmapOldWith;
        float scaleHeight = (float) iconSizePx / bitmapOldHeight;
        if (sunBitmap == null) {
            Matrix matrix = new Matrix(); // 创建操作图片用的 Matrix 对象
            matrix.postScale(scaleWith, scaleHeight); // 执行图片的缩放
            sunBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmapOldWith, bitmapOldHeight,matrix,true
            );
        }


        // Sun icon at the current position on the arc
        arcCurrentX = arcRadiusPx * 2f / totalTime * currentTime;
        startX = centerX - arcRadiusPx;
        // Height of the circle above the center at this x. At the midpoint, acos(0) gives sin = 1,
        // so y = radiusPx and the sun sits at the top. The half-size offsets center the icon on
        // that point.
        double sin = Math.sin((float) Math.acos((arcRadiusPx - arcCurrentX ) / radiusPx));
        y = (float)(radiusPx *  sin);
        float sizeOffset = iconSizePx / 2f;
        canvas.drawBitmap(sunBitmap,startX + arcCurrentX - sizeOffset, centerY - y - sizeOffset,null);

        y = (float)(radiusPx *  Math.sin( (float)Math.acos(arcRadiusPx/radiusPx)) );
        Rect rectText = new Rect();
        textPaint.getTextBounds(sunriseText , 0, sunriseText.length(), rectText);
        // The sunrise time ends at the circle's left edge (centerX − radiusPx) and is raised half
        // its own height above the horizon. The sunset time below starts at the right edge.
        canvas.drawText(sunriseText ,centerX- radiusPx - rectText.width() , centerY - rectText.height() / 2f - y , textPaint);

        y = (float)(radiusPx *  Math.sin( (float)Math.acos(arcRadiusPx/radiusPx)) );
        Rect rectText2 = new Rect();
        textPaint.getTextBounds(sunsetText, 0, sunsetText.length(), rectText2);
        canvas.drawText(sunsetText, centerX + radiusPx , centerY - rectText2.height() / 2f - y , textPaint);

        String value = sunriseLabel;
        Rect rect = new Rect();
        textPaint.getTextBounds(value, 0, value.length(), rect);
        // Each caption is centered under its dot, with its baseline two text heights below the
        // horizon.
        canvas.drawText(value, centerX - arcRadiusPx - rect.width() / 2f,
                centerY -  (float)(radiusPx *  Math.sin( (float)Math.acos(arcRadiusPx/radiusPx)) ) + rect.height() * 2, textPaint);

        String value2 = sunsetLabel;
        Rect rect2 = new Rect();
        textPaint.getTextBounds(value2, 0,value2.length(), rect2);
        canvas.drawText(value2, centerX + arcRadiusPx - rect2.width() / 2f,
                centerY -  (float)(radiusPx *  Math.sin( (float)Math.acos(arcRadiusPx/radiusPx)) ) +
                        rect2.height() * 2, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With the center on the bottom edge, arcBounds is the square of side 2·radiusPx around
        // it, and the lower half falls outside the view.
        centerX = w / 2;
        centerY = h;

        arcBounds = new RectF(centerX - radiusPx, centerY - radiusPx,
                centerX + radiusPx, centerY + radiusPx);

        // Each dot is a square of side 2·dotRadiusPx, centered on a chord end at horizon height.
        float y = (float) (radiusPx *  Math.sin( (float)Math.acos(arcRadiusPx/radiusPx)) );
        sunriseDotBounds = new RectF(centerX - arcRadiusPx - dotRadiusPx,
                centerY - dotRadiusPx  - y, centerX - arcRadiusPx + dotRadiusPx, centerY + dotRadiusPx - y);

        sunsetDotBounds = new RectF(centerX + arcRadiusPx - dotRadiusPx,
                centerY - dotRadiusPx - y, centerX + arcRadiusPx + dotRadiusPx,
                centerY + dotRadiusPx - y);

    }
    
    /**
     * Clamps to [0, totalTime]: −5 becomes 0, and 150 with totalTime 100 becomes 100. Each call
     * replays the motion from 0 over one second; each frame writes currentTime and invalidates the
     * view for a redraw.
     */
    public void setCurrentTime(int currentTime) {
        int cTime = currentTime <= totalTime ? Math.max(currentTime, 0) : totalTime;
        
        animator = ValueAnimator.ofInt(0, cTime);
        animator.setDuration(1000);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int time = (int) animation.getAnimatedValue();
                SunRiseSetView.this.currentTime = time;
                SunRiseSetView.this.invalidate();
            }
        });
    }
    
    /**
     * Stores the value only; no redraw is triggered.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Stores the text without invalidating, so it appears on the next draw.
     */
    public void setSunrise(String sunriseText) {
        this.sunriseText = sunriseText;
    }

    public void setSunset(String sunsetText) {
        this.sunsetText = sunsetText;
    }

}
