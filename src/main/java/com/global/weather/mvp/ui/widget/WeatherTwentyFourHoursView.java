/*
 * Draws hourly forecast columns from the list that update24HoursData fills. onMeasure makes the
 * view 56dp wide per hour. In each column, onDraw draws the time, a day or night icon, and the
 * temperature, placed on a scale between the day's lowest and highest hours. It joins those
 * temperature points into one line. Because the width depends on the hour count, each update asks
 * for a new layout before the redraw.
 */
package com.global.weather.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.other.weather.FortnightWeatherBgManager;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.StateDefinition;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;

import java.util.ArrayList;
import java.util.Date;

import app.util.DateUtils;
import app.util.DayTimeUtils;

/**
 * The main page's hourly strip (on its light card): one column per hour (time, weather icon,
 * temperature), with a line through the temperatures. It is as wide as its hours, so its scroll view pans it.
 */
public class WeatherTwentyFourHoursView extends View {

    /**
     * The width of one hour's column; the centre of column i is at i * width + width / 2.
     */
    private final int mColumnWidth = ConvertUtils.dp2px(56);
    private final int mIconSize = ConvertUtils.dp2px(24);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * The view's own list: update24HoursData copies the caller's list into it, though the hour
     * objects themselves are shared.
     */
    private final ArrayList<HourInfo> mHours = new ArrayList<>();

    public WeatherTwentyFourHoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.app_text_dark));
        mTextPaint.setTextSize(ConvertUtils.sp2px(12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.app_accent));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(ConvertUtils.dp2px(1.5f));
    }

    /**
     * A null info or a null hour list empties the view. requestLayout is needed because the
     * measured width follows the hour count.
     */
    public void update24HoursData(TwentyFourInfo info) {
        mHours.clear();
        if (info != null && info.getHourInfos() != null) {
            mHours.addAll(info.getHourInfos());
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // For example, 24 hours give 24 × 56dp; with no hours the minimum width applies. The
        // height follows the parent's spec.
        setMeasuredDimension(Math.max(mHours.size() * mColumnWidth, getSuggestedMinimumWidth()), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mHours.size();
        // With no hours nothing is drawn, which also keeps high and low from staying at their
        // starting extremes.
        if (size == 0) {
            return;
        }
        // Rows are spaced in steps of 1.5 text sizes. With 36px text a step is 54: the time
        // baseline is at 54 and the icon top at 81. The temperature band starts two steps below
        // the icon and ends one step above the bottom.
        float lineHeight = mTextPaint.getTextSize() * 1.5f;
        float timeY = lineHeight;
        float iconTop = timeY + lineHeight / 2;
        float curveTop = iconTop + mIconSize + lineHeight * 2;
        float curveBottom = getHeight() - lineHeight;
        int high = Integer.MIN_VALUE;
        int low = Integer.MAX_VALUE;
        int[] temps = new int[size];
        for (int i = 0; i < size; i++) {
            temps[i] = parseTemperature(mHours.get(i).getTemperature());
            high = Math.max(high, temps[i]);
            low = Math.min(low, temps[i]);
        }
        // Kept at least 1 so that hours all of one temperature do not divide by zero; such hours
        // all sit on curveBottom.
        int range = Math.max(1, high - low);
        mPath.reset();
        for (int i = 0; i < size; i++) {
            HourInfo hour = mHours.get(i);
            float x = i * mColumnWidth + mColumnWidth / 2f;
            canvas.drawText(DateUtils.formatHourMinute(hour.getTime()), x, timeY, mTextPaint);

            Drawable icon = getResources().getDrawable(iconOf(hour), null);
            int left = (int) (x - mIconSize / 2f);
            icon.setBounds(left, (int) iconTop, left + mIconSize, (int) iconTop + mIconSize);
            icon.draw(canvas);

            // The lowest temperature maps to curveBottom and the highest to curveTop. With low 10
            // and high 20, an hour at 15 lands halfway. The division is in float, so no step is
            // lost to rounding.
            float y = curveBottom - (curveBottom - curveTop) * (temps[i] - low) / range;
            canvas.drawText(hour.getTemperatureWithUnit(), x, y - lineHeight / 2, mTextPaint);
            // The first point starts the line; each later point joins the previous one with a
            // straight segment.
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);
    }

    /**
     * Chooses the day or night icon for the hour's weather state. getTime is taken as epoch
     * seconds, hence × 1000. The hour of the day comes from Date.getHours in the device's time
     * zone.
     */
    private static int iconOf(HourInfo hour) {
        int state = StateDefinition.obtain().getStateInt(hour.getWeatherState());
        int hourOfDay = new Date(hour.getTime() * 1000L).getHours();
        return DayTimeUtils.isNightHour(hourOfDay)
                ? FortnightWeatherBgManager.getWeatherBgResForNight(state)
                : FortnightWeatherBgManager.getWeatherBgResForDay(state);
    }

    /**
     * Null or non-numeric text plots as 0, and the cast drops the fraction toward zero: "21.7"
     * gives 21 and "-3.5" gives -3.
     */
    private static int parseTemperature(String temperature) {
        try {
            return (int) Double.parseDouble(temperature);
        } catch (Exception e) {
            return 0;
        }
    }
}
