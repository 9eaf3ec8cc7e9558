/*
 * Draws a multi-day forecast chart as one wide custom view, with one column per day showing the
 * weekday, the date, a day icon, the high and low temperatures joined by two smoothed curves, and
 * a night icon. setWeatherData turns a ForecastDataGroup into parallel day and night ChartData
 * lists, pads short lists with placeholder days, and starts an asynchronous icon load whose
 * callback swaps in the bitmaps and redraws. Each onDraw checks that there is enough data, fixes
 * the width, recomputes the temperature scale in initChildPosition and lays out every column in
 * drawView. The point lists built in drawView are passed to drawCubicLine, which draws the curves.
 */
package com.global.weather.mvp.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import weather.settings.UnitSettings;

import com.blankj.utilcode.util.ConvertUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.other.weather.FortnightWeatherBgManager;
import com.evbeto.weather.sdk.weather.bean.ConditionInfo;
import com.evbeto.weather.sdk.weather.bean.TemperatureInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherString;

import app.util.DateUtils;
import app.util.DayTimeUtils;
import app.util.LanguageUtils;
import app.util.LogUtils2;

import app.location.DisplayUtils;
import app.location.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

import app.context.AppContextHolder2;

import strings.StringLookup;

public class WeatherChartFourteenDaysView extends View implements Disposable {
    /**
     * Padding to SCREEN_DRAW_MAX_COUNT days happens only when setWeatherData collects at least
     * this many real days; with fewer the view ends up hidden.
     */
    public static final int MIN_COUNT_FOR_DRAW = 3;
    /**
     * Both the day and night lists need at least this many entries, or goneIfNull hides the view.
     */
    private static final int OVERSEA_DATA_MIN_COUNT = 7;
    /**
     * Serves as the number of columns that fit across the screen width, and as the count that
     * short lists are padded up to.
     */
    private static final int SCREEN_DRAW_MAX_COUNT = 7;
    private static final String TAG = StringLookup.lookup("");
    /**
     * Scales the Bezier control-point offsets in drawCubicLine; larger values give rounder curves
     * between the points.
     */
    private static final float INTENSITY = 0.17f;
    private final int mIconWidth;
    private final int mIconHeight;
    private final int mTextSize;
    private final int mCircleRadius;
    private final int mLineWidth;
    /**
     * When true, the first column is a past day: its text, curve segment and points are drawn at
     * alpha 100 rather than 255.
     */
    private final boolean mHasYesterdayData;
    private final int mOffsetX;
    private Context mContext;
    private Resources mRes;
    private Paint mSolidPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mTextPaint2 = new Paint();
    private Paint mTextPaint3 = new Paint();
    private Paint mCurvePaint = new Paint();
    private Paint mBgPaint = new Paint();
    private Paint.FontMetrics mFontMetrics;
    private Path mPath = new Path();
    private Path mOverduePath = new Path();
    private Point mPoint = new Point();
    /**
     * Rebuilt on each drawView pass with one point per column, at the y of that day's high
     * temperature.
     */
    private ArrayList<Point> mDayPointList = new ArrayList<>(15);
    /**
     * Night counterpart of mDayPointList, with each y pushed down in proportion to that day's
     * high-minus-low gap.
     */
    private ArrayList<Point> mNightPointList = new ArrayList<>(15);
    private ArrayList<ChartData> mDayDatas;
    private ArrayList<ChartData> mNightDatas;
    /**
     * Highest and lowest temperature over both lists, set by initHightLoWTemp and used to scale
     * vertical positions.
     */
    private int mHightTemp;
    private int mLowTemp;
    private int mFontHeight;
    private int mDividerHeight;
    private Paint mDoubleSolidPaint = new Paint();
    private int mScreenWidth;
    private int mSectionWidth;
    private int mHeight;
    /**
     * Pixels per degree; drawView multiplies temperature differences by it to place points.
     */
    private int mSectionHeight;
    private int mSize;
    private ArrayList<Bitmap> mDayPictures;
    private ArrayList<Bitmap> mNightPictures;
    private Bitmap mDefaultIcon;
    private ForecastDataGroup mForecastDataGroup;
    private boolean mDataChanged;
    /**
     * Unit setting captured at the last accepted data set, so that setWeatherData can rebuild when
     * only the unit has changed.
     */
    private boolean mIsFahrenheit = UnitSettings.getSharedInstance().isFahrenheit();
    /**
     * Called when ImageLoader finishes: it replaces the default-icon lists with the loaded bitmaps
     * and forces a redraw.
     */
    private ImageLoader.ChartCallback mOnChartViewFinishedListener = new ImageLoader.ChartCallback() {
        @Override
        public void onChartViewFinished(ArrayList<Bitmap> dayBitmaps,
                                        ArrayList<Bitmap> nightBitmaps) {
            mDayPictures = dayBitmaps;
            mNightPictures = nightBitmaps;

            invalidate();
        }
    };

    public WeatherChartFourteenDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by styleable index, so each index must match the order of
        // app_weather_chart_view_attrs; the second argument is the fallback in pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                com.evbeto.weather.R.styleable.app_weather_chart_view_attrs);
        mIconWidth = mTypedArray.getDimensionPixelSize(3, 45);
        mIconHeight = mTypedArray.getDimensionPixelSize(2, 45);
        mTextSize = mTypedArray.getDimensionPixelSize(8, 45);
        mCircleRadius = mTypedArray.getDimensionPixelSize(0, 2);
        mLineWidth = mTypedArray.getDimensionPixelSize(4, 2);
        mHeight = mTypedArray.getDimensionPixelSize(9, 2);
        mOffsetX = mTypedArray.getDimensionPixelSize(5, 2);
        mHasYesterdayData = mTypedArray.getBoolean(1, true);
        mTypedArray.recycle();

        mDividerHeight = dip2px(context, 4);

        LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + mIconWidth + StringLookup.lookup("") + mIconHeight
                + StringLookup.lookup("") + mTextSize + StringLookup.lookup("") + mCircleRadius
                + StringLookup.lookup("") + mLineWidth);

        mContext = getContext();
        mRes = mContext.getResources();

        mSolidPaint.setAntiAlias(true);
        mSolidPaint.setStyle(Paint.Style.FILL);
        int mColorMaximumText = mContext.getResources().getColor(R.color.app_fa9c22);
        int mColorSubText = mContext.getResources().getColor(R.color.app_color_80000000);
        int mColorWeekText = mContext.getResources().getColor(R.color.app_cc000000);

        mSolidPaint.setColor(mColorMaximumText);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mColorMaximumText);
        mTextPaint.setTextSize(ConvertUtils.dp2px(12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(mColorSubText);
        mTextPaint2.setTextSize(ConvertUtils.dp2px(10));
        mTextPaint2.setTextAlign(Paint.Align.CENTER);

        mTextPaint3.setAntiAlias(true);
        mTextPaint3.setColor(mColorWeekText);
        mTextPaint3.setTextSize(ConvertUtils.dp2px(12));
        mTextPaint3.setTextAlign(Paint.Align.CENTER);
        mCurvePaint.setAntiAlias(true);
        mCurvePaint.setColor(mColorMaximumText);
        mCurvePaint.setStyle(Paint.Style.STROKE);
        mCurvePaint.setStrokeWidth(3);
        mCurvePaint.setDither(true);
        mFontMetrics = mTextPaint.getFontMetrics();

        mFontHeight = getFontHeight();
        // mHeight starts as the attribute height and has three font heights removed for the text
        // rows; initChildPosition then removes two more to get the span that temperatures can use.
        mHeight -= mFontHeight * 3;

        mDoubleSolidPaint.setAntiAlias(true);
        mDoubleSolidPaint.setStyle(Paint.Style.FILL);
        mDoubleSolidPaint.setColor(Color.WHITE);
        mDoubleSolidPaint.setAlpha(140);

        // The fallback icon is scaled once here to the icon size and used for every column until
        // the real icons load.
        Bitmap b = BitmapFactory.decodeResource(mRes, R.drawable.app_weather_small_weizhi);
        mDefaultIcon = getScaleBitmap(mContext, b, mIconWidth, mIconHeight);

        mScreenWidth = DisplayUtils.getScreenSize(AppContextHolder2.appContext)[0];
    }

    /**
     * Rounds to the nearest pixel: 4dp at density 2.75 is 11.0, plus 0.5 gives 11.5, which
     * truncates to 11.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawBg(Canvas canvas) {
        mBgPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, getWidth(), getHeight() - mDividerHeight, mBgPaint);
    }

    /**
     * Draws one smoothed curve through pointList: the first segment goes into mOverduePath and is
     * drawn on a layer whose alpha is 100 when there is yesterday data, and the remaining segments
     * go into mPath at full opacity.
     */
    private void drawCubicLine(Canvas canvas, ArrayList<Point> pointList) {
        int count = pointList.size();
        mPath.reset();
        mOverduePath.reset();
        // Both paths are reset before this check, and the code after the loop reads index 1, so
        // fewer than two points draws nothing.
        if (count < 2) {
            return;
        }
        Point p0 = pointList.get(0);
        mOverduePath.moveTo(p0.x, p0.y);
        for (int i = 1, max = count - 1; i <= max; i++) {
            Point p1, p2, p3, p4;
            // 数组越界控制
            p1 = pointList.get(i <= 1 ? 0 : i - 2);
            p2 = pointList.get(i == 0 ? 0 : i - 1);
            p3 = pointList.get(i);
            p4 = pointList.get(i == max ? max : i + 1);


            if (i == 1) {
                mPath.moveTo(p3.x, p3.y);
                // Equal heights get a straight segment, which avoids a slight bulge from
                // neighbours at other heights.
                if (p2.y == p3.y) {
                    mOverduePath.lineTo(p3.x, p3.y);
                } else {
                    mOverduePath.cubicTo(p2.x + (p3.x - p1.x) * INTENSITY, p2.y + (p3.y - p1.y) * INTENSITY, p3.x - (p4.x - p2.x) * INTENSITY, p3.y - (p4.y - p2.y) * INTENSITY, p3.x, p3.y);
                }
            } else {
                if (p2.y == p3.y) {
                    mPath.lineTo(p3.x, p3.y);
                } else {
                    /**
                     * 核心代码 (贝塞尔曲线)
                     * 根据p1,p2,p3,p4,四个点绘制一段曲线 终点为p3, p4点用于影响曲线弧度
                     * p3点前后曲线坡率靠p2,p3和p3,p4来确定
                     */
                    mPath.cubicTo(p2.x + (p3.x - p1.x) * INTENSITY, p2.y + (p3.y - p1.y) * INTENSITY, p3.x - (p4.x - p2.x) * INTENSITY, p3.y - (p4.y - p2.y) * INTENSITY, p3.x, p3.y);
                }

            }

        }

        Point point1 = pointList.get(0);
        Point point2 = pointList.get(1);
        int startX = point1.x;
        int startY = point1.y;
        int endY = point2.y;
        int radius = mCircleRadius;
        // Bounds reach from the first point minus the radius to the second point's x, and
        // vertically between the two y values padded by the radius, so the layer covers the first
        // dot and segment.
        int bottom = startY > endY ? startY : endY;
        bottom += radius;
        int top = startY > endY ? endY : startY;
        top -= radius;

        // the first segment (and its point) is drawn on a translucent layer
        RectF _bounds = new RectF(startX - radius, top, point2.x, bottom);
        canvas.saveLayerAlpha(_bounds, mHasYesterdayData ? 100 : 255, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // drawView skips the dot for column 0, so it is drawn here inside the layer and gets the
        // same reduced alpha as the first segment.
        canvas.drawCircle(point1.x, point1.y, mCircleRadius, mSolidPaint);
        canvas.drawPath(mOverduePath, mCurvePaint);
        canvas.restore();

        canvas.drawPath(mPath, mCurvePaint);
    }

    /**
     * Joins consecutive points with straight lines; an empty or single-point list produces an
     * empty path.
     */
    private void drawCurve(Canvas canvas, ArrayList<Point> pointList, Paint mPaint) {
        mPath.reset();

        for (int i = 0; i < pointList.size() - 1; i++) {
            Point point1 = pointList.get(i);
            Point point2 = pointList.get(i + 1);
            if (i == 0) {
                mPath.moveTo(point1.x, point1.y);
            }

            mPath.lineTo(point2.x, point2.y);
        }
        canvas.drawPath(mPath, mPaint);
    }

    private void drawDivider(Canvas canvas) {
        mBgPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, getHeight() - mDividerHeight, getWidth(), getHeight(), mBgPaint);
    }

    /**
     * Lays out each column top to bottom by advancing mPoint.y: week label, date, day icon, day
     * temperature and dot, night dot and temperature, then the night icon at a fixed y. Once all
     * columns are placed it draws both curves.
     */
    private void drawView(Canvas canvas) {
        drawBg(canvas);

        mPoint.x = 0;

        ArrayList<String> list = null;

        mSolidPaint.setAlpha(36);
        mSolidPaint.setAlpha(255);

        int count = mSize;
        mDayPointList.clear();
        mNightPointList.clear();
        for (int i = 0; i < count; i++) {
            // Only the first column of a list that starts with yesterday is faded.
            if (i == 0 && mHasYesterdayData) {
                mCurvePaint.setAlpha(100);
                mTextPaint.setAlpha(100);
            } else {
                mCurvePaint.setAlpha(255);
                mTextPaint.setAlpha(255);
            }
            // Columns are a fixed 57dp apart after the left offset, independent of mSectionWidth.
            mPoint.x = mOffsetX + getColumnWidth() * i;

            mPoint.y = mFontHeight;

            String dateOrDayStr = mDayDatas.get(i).date;
            String weekStr = mDayDatas.get(i).week;
            // In Chinese the first one or two columns show yesterday or today labels in place of
            // the weekday.
            if (LanguageUtils.isChinese()) {
                if (mHasYesterdayData) {
                    if (i == 0) {
                        weekStr = getResources().getString(R.string.app_yesterday_chinese);
                    } else if (i == 1) {
                        weekStr = getResources().getString(R.string.app_today_chinese);
                    }
                } else if (i == 0) {
                    weekStr = getResources().getString(R.string.app_today_chinese);
                }
            }
            canvas.drawText(weekStr, mPoint.x, mPoint.y, mTextPaint3);
            canvas.drawText(weekStr, mPoint.x, mPoint.y, mTextPaint3);

            mPoint.y += mFontHeight + 5;
            mTextPaint.setAlpha(100);
            canvas.drawText(dateOrDayStr, mPoint.x, mPoint.y, mTextPaint2);
            if (i != 0 || !mHasYesterdayData) {
                mTextPaint.setAlpha(255);
            }
            Bitmap tmpBitmap = getDayPicture(i);
            mPoint.y += mFontHeight * 2 - 5;
            canvas.drawBitmap(tmpBitmap, mPoint.x - mIconWidth / 2, mPoint.y, mTextPaint);
            list = getSplitString(mDayDatas.get(i).weatherState);
            int listsize = list.size();
            // Each branch advances by about the icon height plus 1.75 font heights; they differ
            // only in how the int truncation falls.
            if (listsize == 0) {
                mPoint.y += mIconHeight + mFontHeight * 1.75;
            } else if (listsize == 1) {
                mPoint.y += mIconHeight + mFontHeight * 1.5;
                mPoint.y += mFontHeight * 0.25;
            } else {
                mPoint.y += mIconHeight + mFontHeight;
                mPoint.y += mFontHeight * 0.75;
            }

            // The temperature label sits lower as the day gets colder. For example, with
            // mHightTemp 30, a day high of 26 and 10 px per degree, it moves 40 px down, plus a
            // font height and the ascent.
            mPoint.y += (mHightTemp - mDayDatas.get(i).temperature) * mSectionHeight + mFontHeight - mFontMetrics.ascent;
            canvas.drawText(mDayDatas.get(i).temperatureStr, mPoint.x, mPoint.y, mTextPaint);
            mPoint.y += mCircleRadius + mFontMetrics.bottom + dip2px(mContext, 6);
            // Column 0's dot is drawn by drawCubicLine on its translucent layer.
            if (i > 0) {
                canvas.drawCircle(mPoint.x, mPoint.y, mCircleRadius, mSolidPaint);
            }
            // A fresh Point is stored because mPoint is reused and changed for every column.
            Point point = new Point();
            point.x = mPoint.x;
            point.y = mPoint.y;
            mDayPointList.add(point);

            // The night point sits below the day point by the high-low gap: a high of 26 and a low
            // of 18 at 10 px per degree puts it 80 px lower.
            mPoint.y += (mDayDatas.get(i).temperature - mNightDatas.get(i).temperature) * mSectionHeight;
            if (i > 0) {
                canvas.drawCircle(mPoint.x, mPoint.y, mCircleRadius, mSolidPaint);
            }
            point = new Point();
            point.x = mPoint.x;
            point.y = mPoint.y;
            mNightPointList.add(point);

            mPoint.y += mFontHeight + dip2px(mContext, 6);
            canvas.drawText(mNightDatas.get(i).temperatureStr, mPoint.x, mPoint.y, mTextPaint);

            // The night icon uses an absolute y, so all night icons line up whatever each column's
            // temperatures are.
            mPoint.y = mFontHeight * 7 + mHeight + mIconHeight + dip2px(mContext, 16);

            tmpBitmap = getNightPicture(i);
            canvas.drawBitmap(tmpBitmap, mPoint.x - mIconWidth / 2, mPoint.y, mTextPaint);


            list = getSplitString(mNightDatas.get(i).weatherState);
            int len = list.size();
            if (len == 0) {
                mPoint.y += mIconHeight + mFontHeight * 1.75;
            } else if (len == 1) {
                mPoint.y += mIconHeight + mFontHeight * 1.5;
                mPoint.y += mFontHeight * 0.25;
            } else {
                mPoint.y += mIconHeight + mFontHeight;
                mPoint.y += mFontHeight * 0.75;
            }
        }

        drawCubicLine(canvas, mDayPointList);
        drawCubicLine(canvas, mNightPointList);

        drawDivider(canvas);
    }

    /**
     * English text is kept on one line. Other text longer than four characters is split after the
     * fourth, so a six-character string becomes a four-character line and a two-character line.
     */
    private ArrayList<String> getChineseSplitStr(ArrayList<String> temparatureLists, String str) {
        if (LanguageUtils.isEnglish()) {
            temparatureLists.add(str);
        } else if (str.length() > 4) {
            temparatureLists.add(str.substring(0, 4));
            temparatureLists.add(str.substring(4));
        } else {
            temparatureLists.add(str);
        }
        return temparatureLists;
    }

    private int getColumnWidth() {
        return dip2px(mContext, 57);
    }

    /**
     * Indexes past the loaded bitmaps fall back to mDefaultIcon, which covers the time before
     * ImageLoader calls back.
     */
    private Bitmap getDayPicture(int index) {
        if (index < mDayPictures.size()) {
            return mDayPictures.get(index);
        }
        return mDefaultIcon;
    }

    private int getFontHeight() {
        // top is negative, so this is the full glyph height: with top -30.5 and descent 8.2 the
        // sum is 38.7, ceil gives 39, and the result is 41 with the 2 px margin.
        return (int) Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2;
    }

    private Bitmap getNightPicture(int index) {
        if (index < mNightPictures.size()) {
            return mNightPictures.get(index);
        }
        return mDefaultIcon;
    }

    /**
     * Scales each axis on its own to the exact target size, for example 90x90 to 45x45 with a
     * factor of 0.5, so the aspect ratio is not kept.
     */
    private static Bitmap getScaleBitmap(Context ctx, Bitmap srcBitmap, int destWidth, int destHeight) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        srcBitmap.setDensity(displayMetrics.densityDpi);
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) destWidth / width, (float) destHeight / height);
        return Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 拆分字符串
     *
     * @param weatherString 状态
     */
    private ArrayList<String> getSplitString(String weatherString) {
        // Returns zero, one or two display lines. Null gives an empty list, and a string with a
        // space splits at its first space, so "Partly cloudy skies" becomes "Partly" and "cloudy
        // skies".
        ArrayList<String> list = new ArrayList<>();
        if (weatherString == null) {
            return list;
        }
        weatherString = weatherString.trim();
        int firstIndex = weatherString.indexOf(" ");
        if (firstIndex == -1) {
            list = getChineseSplitStr(list, weatherString);
        } else {
            list.add(weatherString.substring(0, firstIndex));
            list.add(weatherString.substring(firstIndex + 1));
        }
        return list;
    }

    /**
     * Returns true and hides the view when either list is missing or has fewer than
     * OVERSEA_DATA_MIN_COUNT entries; callers stop drawing or loading in that case.
     */
    private boolean goneIfNull() {
        if (mDayDatas == null || mNightDatas == null || mDayDatas.size() < OVERSEA_DATA_MIN_COUNT || mNightDatas.size() < OVERSEA_DATA_MIN_COUNT) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Needs non-null, non-empty day and night lists. For example, mHeight 300 with a font height
     * of 41 leaves 218 px, and a range of 30 to 12 gives 218/18 = 12 px per degree after integer
     * division.
     */
    private void initChildPosition() {
        initHightLoWTemp();

        mSize = mDayDatas.size();

        mSectionWidth = mScreenWidth / SCREEN_DRAW_MAX_COUNT;

        int temp = mHightTemp - mLowTemp;
        if (mHightTemp > mLowTemp) {
            mSectionHeight = (mHeight - mFontHeight * 2) / temp;
        } else {
            mSectionHeight = mHeight - mFontHeight * 2;
        }

        LogUtils2.logInfo(TAG, StringLookup.lookup("") + mScreenWidth + StringLookup.lookup("") + mHeight
                + StringLookup.lookup("") + mSectionWidth + StringLookup.lookup("") + mSectionHeight
                + StringLookup.lookup("") + mSize);
    }

    private void initHightLoWTemp() {
        // Day and night lists are sorted together on clones, leaving the drawing order alone. The
        // first element after sorting becomes mHightTemp and the last becomes mLowTemp, so this
        // depends on ChartData's natural order.
        ArrayList<ChartData> cloneList = (ArrayList<ChartData>) mDayDatas.clone();
        ArrayList<ChartData> nightList = (ArrayList<ChartData>) mNightDatas.clone();
        cloneList.addAll(nightList);//增加晚上的气温
        Collections.sort(cloneList);

        mHightTemp = cloneList.get(0).temperature;
        mLowTemp = cloneList.get(cloneList.size() - 1).temperature;
    }

    /**
     * Writes a rank into each ChartData's sort field from its temperature order; equal
     * temperatures share a rank and do not use up a number. For example, sorted temperatures 30,
     * 28, 28, 25 get ranks 3, 2, 2, 1.
     */
    private void initSort(ArrayList<ChartData> pointList) {
        ArrayList<ChartData> cloneList = (ArrayList<ChartData>) pointList.clone();
        Collections.sort(cloneList);

        int sort = cloneList.size();
        int length = cloneList.size();
        for (int i = 0; i < length; i++) {
            ChartData chartModel = cloneList.get(i);

            if (i > 0) {
                ChartData prevChartModel = cloneList.get(i - 1);
                //相同温度获取相同的顺序
                if (prevChartModel.temperature == chartModel.temperature) {
                    pointList.get(pointList.indexOf(chartModel)).sort = pointList.get(pointList.indexOf(prevChartModel)).sort;
                    continue;
                } else {
                    pointList.get(pointList.indexOf(chartModel)).sort = sort;
                }
            } else {
                pointList.get(pointList.indexOf(chartModel)).sort = --sort;
            }
            sort--;
        }

    }

    /**
     * Sets the width to one screen-seventh per day, for example 1080/7 = 154 px times 14 days =
     * 2156 px.
     */
    private void relayout() {

        LogUtils2.logInfo(TAG, StringLookup.lookup(""));

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int w = mScreenWidth / SCREEN_DRAW_MAX_COUNT * mDayDatas.size();
        // The early return stops each draw from calling setLayoutParams again and requesting
        // another layout pass.
        if (w == layoutParams.width) {
            return;
        }
        layoutParams.width = w;
        setLayoutParams(layoutParams);
    }

    private void visible() {
        setVisibility(View.VISIBLE);

        relayout();
    }

    @Override
    public void dispose() {
        if (mDayDatas != null) {
            mDayDatas.clear();
        }

        mContext = null;
        mRes = null;
    }

    /**
     * Reads mDayDatas directly, so it needs setWeatherData to have run first.
     */
    public int getDays() {
        return mDayDatas.size();
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + mFontMetrics.bottom);

        super.onDraw(canvas);

        // Visibility, width and scale are all recomputed on every draw, so changes made through
        // setWeatherData take effect on the next invalidate.
        if (goneIfNull()) {
            return;
        }
        visible();
        initChildPosition();
        drawView(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));

        if (mDayDatas != null) {
            int maxCount = mDayDatas.size();
            // With at least seven days, the measured width is two offsets, plus the column spacing
            // times (n-1), plus 5dp. For example, an offset of 20, a column of 171 px and 14 days
            // give 40 + 2223 + 15 = 2278 px.
            if (maxCount >= SCREEN_DRAW_MAX_COUNT) {
                int width = mScreenWidth * mDayDatas.size() / SCREEN_DRAW_MAX_COUNT;
                width = mOffsetX + getColumnWidth() * (maxCount - 1) + dip2px(mContext, 5) + mOffsetX;
                widthMeasureSpec = width;
                initChildPosition();
            }
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWeatherData(final ForecastDataGroup forecastDataGroup, TextView tipTv) {
        // The group is compared by reference, so passing the same object again with changed
        // contents is ignored unless the temperature unit also changed.
        mDataChanged = mForecastDataGroup != forecastDataGroup;
        boolean isFahrenheit = UnitSettings.getSharedInstance().isFahrenheit();
        // XOR is false when both flags match, so this is true exactly when the unit is unchanged.
        boolean isFahrenheitUnchanged = !(mIsFahrenheit ^ isFahrenheit);
        if (!mDataChanged && isFahrenheitUnchanged) {
            return;
        }

        mIsFahrenheit = isFahrenheit;
        mForecastDataGroup = forecastDataGroup;
        mDataChanged = false;

        // Existing entries are handed back through ChartData.release before clearing, and new ones
        // come from ChartData.getChartData.
        if (mDayDatas == null) {
            mDayDatas = new ArrayList<>();
        } else {
            for (ChartData chartData : mDayDatas) {
                ChartData.release(chartData);
            }
            mDayDatas.clear();
        }
        if (mNightDatas == null) {
            mNightDatas = new ArrayList<>();
        } else {
            for (ChartData chartData : mDayDatas) {
                ChartData.release(chartData);
            }
            mNightDatas.clear();
        }

        String fulldate = null;
        // Days are skipped when null, when day 0 has no forecast infos, or when seven entries
        // already exist and the day has no forecast infos. Only days with a ConditionInfo are
        // added, and each adds one entry to both lists, which keeps them the same length.
        for (int i = 0; i < forecastDataGroup.getCount(); ++i) {
            ForecastData forecastData = forecastDataGroup.getWeatherByDay(i);
            if (forecastData == null) {
                continue;
            }
            if (i == 0 && (forecastData.getForecastInfos() == null || forecastData.getForecastInfos().size() == 0)) {
                continue;
            }
            if (mDayDatas.size() >= SCREEN_DRAW_MAX_COUNT && (forecastData.getForecastInfos() == null || forecastData.getForecastInfos().size() == 0)) {
                continue;
            }
            ChartData dayData = ChartData.getChartData();
            ChartData nightData = ChartData.getChartData();
            ConditionInfo mConditionInfo = forecastData.getConditionInfo();
            if (mConditionInfo != null) {
                TemperatureInfo temperatureInfo = forecastData.getTemperatureInfo();
                dayData.weatherStateInt = mConditionInfo.getConditionDayInt();
                nightData.weatherStateInt = mConditionInfo.getConditionNightInt();
                dayData.weatherState = mConditionInfo.getConditionDay();
                nightData.weatherState = mConditionInfo.getConditionNight();
                dayData.statusImageId = FortnightWeatherBgManager.getWeatherBgResForDay(dayData.weatherStateInt);
                nightData.statusImageId = FortnightWeatherBgManager.getWeatherBgResForNight(nightData.weatherStateInt);
                // Keeps the date of the last day added, which is where the placeholder padding
                // below starts.
                fulldate = forecastData.getDate();
                dayData.date = nightData.date = DateUtils.getMonthDay(forecastData.getDate());
                dayData.week = nightData.week = DayTimeUtils.getLocalizedShortWeekday(mContext, forecastData.getWeek());
                dayData.temperature = temperatureInfo.getHighTemperature();
                nightData.temperature = temperatureInfo.getLowTemperature();
                dayData.temperatureStr = temperatureInfo.getHighTemperatureWithUnit();
                nightData.temperatureStr = temperatureInfo.getLowTemperatureWithUnit();
                mDayDatas.add(dayData);
                mNightDatas.add(nightData);

            }
        }

        int arrayLength = mDayDatas.size();

        LogUtils2.logInfo(TAG, StringLookup.lookup("") + arrayLength);
        // The tip shows the collected count minus one, before any padding.
        tipTv.setText(mContext.getString(R.string.app_n_days, arrayLength - 1));

        // pad up to SCREEN_DRAW_MAX_COUNT with placeholder days after the last date
        if (arrayLength < SCREEN_DRAW_MAX_COUNT && arrayLength >= MIN_COUNT_FOR_DRAW) {
            try {
                int index = 0;
                // If parsing or formatting fails, the list stays unpadded, so goneIfNull below
                // then hides the view.
                long dateTime = DateUtils.getGmt8Formatter(null).parse(fulldate).getTime();
                while (index + arrayLength < SCREEN_DRAW_MAX_COUNT) {
                    ++index;
                    String tmp = DateUtils.formatDate(dateTime + index * 86400000L);

                    int weekIndex = DateUtils.getWeekdayIndex(tmp);
                    ChartData dayData = ChartData.getChartData();
                    ChartData nightData = ChartData.getChartData();
                    dayData.statusImageId = nightData.statusImageId = FortnightWeatherBgManager.getWeatherBgResForDay(0);
                    dayData.date = nightData.date = DateUtils.getMonthDay(tmp);
                    dayData.week = nightData.week = DayTimeUtils.getLocalizedShortWeekday(mContext, weekIndex);
                    dayData.temperatureStr = nightData.temperatureStr = StringLookup.lookup("") + WeatherString.getUnitTemperature();
                    dayData.weatherState = nightData.weatherState = WeatherString.getUnknowString();
                    mDayDatas.add(dayData);//add last
                    mNightDatas.add(nightData);//add last
                }
            } catch (Exception e) {

            }
        }

        if (goneIfNull()) {
            return;
        }
        visible();
        // Each column gets the default icon first, so drawing works while ImageLoader runs; its
        // callback then replaces both lists.
        mDayPictures = new ArrayList<>();
        mNightPictures = new ArrayList<>();
        for (ChartData chartData : mDayDatas) {
            mDayPictures.add(mDefaultIcon);
            mNightPictures.add(mDefaultIcon);
        }
        ImageLoader.getInstance().loadChart(mDayDatas, mNightDatas, mIconWidth, mIconHeight, mOnChartViewFinishedListener);
    }

}
