/*
 * Draws a chart of air quality (AQI) for a week of forecast days, one column per day, holding a
 * quality badge, the AQI number, a dot placed lower the higher the AQI, and a weekday and date
 * label, all joined by a smoothed curve. setWeatherData must run first: it builds the day and
 * night ChartData lists from the forecast group and the AQI list, pads a short forecast to seven
 * days, and asks ImageLoader for icons, whose callback stores them and redraws. onMeasure sizes
 * the view from the day count. onDraw hides the view unless both lists hold at least seven
 * entries, then recomputes sizes and draws. dispose clears the day list and drops the context and
 * resources.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.location.DisplayUtils;
import app.location.ImageLoader;
import app.util.DateUtils;
import app.util.DayTimeUtils;
import app.util.LanguageUtils;
import app.util.LogUtils2;
import app.util.ScreenUtils2;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.global.weather.mvp.other.weather.EWeatherAqi;
import com.global.weather.mvp.other.weather.FortnightWeatherBgManager;
import com.evbeto.weather.sdk.weather.bean.ConditionInfo;
import com.evbeto.weather.sdk.weather.bean.TemperatureInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherString;

import app.context.AppContextHolder2;

import strings.StringLookup;

import weather.settings.UnitSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also a Disposable, so its owner can call dispose to release the day data and the context.
 */
public class WeatherAqiSevenDaysView extends View implements Disposable {

    private static final String TAG = StringLookup.lookup("");
    /**
     * Fraction of the distance between neighbouring points used to offset Bézier control points;
     * with neighbours 200 px apart in x, a control point moves 34 px.
     */
    private static final float INTENSITY = 0.17f;
    //一屏显示的个数
    private static final int SCREEN_DRAW_MAX_COUNT = 7;
    /**
     * Share of the screen width that seven days take in onMeasure; a 1000 px screen gives a 960 px
     * wide view.
     */
    private static final float SCREEN_SHOW_RATIO = 0.96f;
    /**
     * 低于3天图表不显示
     */
    public final static int MIN_COUNT_FOR_DRAW = 3;
    /**
     * goneIfNull hides the view when either list has fewer entries than this.
     */
    private static final int OVERSEA_DATA_MIN_COUNT = 7;
    private Resources mRes;
    private Context mContext;
    private Paint mSolidPaint;
    //文字画笔
    private Paint mTextPaint;
    private Paint mTextPaint2;
    private Paint mTextPaint3;
    //曲线绘制
    private Paint mCurvePaint;
    private Paint mBgPaint;//背景画笔
    private Path mPath;
    private Path mOverduePath;
    /**
     * Reused drawing cursor; drawView moves it down each column, so values that must survive are
     * copied out of it.
     */
    private Point mPoint;
    /**
     * One point per drawn AQI dot, rebuilt on each draw and handed to drawCubicLine.
     */
    private ArrayList<Point> mDayPointList;
    private ArrayList<Point> mNightPointList;
    private ArrayList<ChartData> mDayDatas;
    private ArrayList<ChartData> mNightDatas;
    /**
     * Filled with mDefaultIcon in setWeatherData, then replaced with the lists the ImageLoader
     * callback delivers.
     */
    private ArrayList<Bitmap> mDayPictures;
    private ArrayList<Bitmap> mNightPictures;

    /**
     * 每一个section的宽度
     */
    private int mSectionWidth;
    /**
     * 每一个section的高度
     */
    private int mSectionHeight;

    /**
     * 数据个数
     */
    private int mSize;

    /**
     * X轴左偏移量
     */
    private final int mOffsetX;

    /**
     * 绘制小圆点的半径
     */
    private final int mCircleRadius;
    /**
     * 绘制线宽度
     */
    private final int mLineWidth;
    /**
     * Placeholder icon, scaled once in the constructor to mIconWidth by mIconHeight.
     */
    private Bitmap mDefaultIcon;
    //icon图标的宽度
    private final int mIconWidth;
    //icon图标的高度
    private final int mIconHeight;
    //文字大小
    private final int mTextSize;
    /**
     * 是否包含昨天的数据
     */
    private final boolean mHasYesterdayData;

    /**
     * Read from attribute index 9, then reduced in the constructor by three font heights.
     */
    private int mHeight;
    private int mFontHeight;
    private Paint.FontMetrics mFontMetrics;
    private Paint mDoubleSolidPaint;

    /**
     * Horizontal step between day columns, set in setWeatherData from the usable width divided by
     * the day count.
     */
    private int mItemWidth;
    /**
     * Screen width less dpToPx of twice the app_dp_8 dimension, computed once in the constructor.
     */
    private int mScreenWidth;

    /**
     * Unit setting seen by the last accepted setWeatherData call, so a unit switch forces a
     * rebuild even for the same data.
     */
    private boolean mIsFahrenheit;
    private int mDividerHeight;
    /**
     * Runs when ImageLoader finishes; swaps in the loaded day and night bitmaps and calls
     * invalidate so onDraw runs again.
     */
    private ImageLoader.ChartCallback mOnChartViewFinishedListener = new ImageLoader.ChartCallback() {
        @Override
        public void onChartViewFinished(ArrayList<Bitmap> day, ArrayList<Bitmap> night) {
            mDayPictures = day;
            mNightPictures = night;
            invalidate();
        }
    };

    public WeatherAqiSevenDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
        mRes = mContext.getResources();
        mSolidPaint = new Paint();
        mTextPaint = new Paint();
        mTextPaint2 = new Paint();
        mTextPaint3 = new Paint();
        mCurvePaint = new Paint();
        mBgPaint = new Paint();
        mPath = new Path();
        mOverduePath = new Path();
        mPoint = new Point();
        mDayPointList = new ArrayList<>(15);
        mNightPointList = new ArrayList<>(15);
        mDoubleSolidPaint = new Paint();

        mIsFahrenheit = UnitSettings.getSharedInstance().isFahrenheit();

        // Attributes are read by position in the styleable array, so these indices must match its
        // declared order; each missing attribute falls back to the given pixel default.
        TypedArray a = context.obtainStyledAttributes(attrs, com.evbeto.weather.R.styleable.app_weather_chart_view_attrs);
        mIconWidth = a.getDimensionPixelSize(3, 45);
        mIconHeight = a.getDimensionPixelSize(2, 45);
        mTextSize = a.getDimensionPixelSize(8, 45);
        mCircleRadius = a.getDimensionPixelSize(0, 2);
        mLineWidth = a.getDimensionPixelSize(4, 2);
        mHeight = a.getDimensionPixelSize(9, 2);
        mOffsetX = a.getDimensionPixelSize(5, 2);
        mHasYesterdayData = a.getBoolean(1, true);
        // The TypedArray must be recycled once every value above has been read.
        a.recycle();
        mDividerHeight = dip2px(context, 4f);
        LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + mIconWidth + StringLookup.lookup("") + mIconHeight + StringLookup.lookup("") + mTextSize + StringLookup.lookup("") + mCircleRadius + StringLookup.lookup("") + mLineWidth);
        /**初始化画笔相关*/
        mSolidPaint.setAntiAlias(true);
        mSolidPaint.setStyle(Paint.Style.FILL);
        // color1 and color2 come from the same resource, so the AQI number and the weekday label
        // share one colour.
        int color = mContext.getResources().getColor(R.color.app_fa9c22);
        int color1=mContext.getResources().getColor(R.color.app_color_b3000000);
        int color2=mContext.getResources().getColor(R.color.app_color_b3000000);
        mSolidPaint.setColor(color);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(ConvertUtils.sp2px(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(color1);
        mTextPaint2.setTextSize(ConvertUtils.sp2px(12));
        mTextPaint2.setTextAlign(Paint.Align.CENTER);

        mTextPaint3.setAntiAlias(true);
        mTextPaint3.setColor(color2);
        mTextPaint3.setTextSize(ConvertUtils.sp2px(10));
        mTextPaint3.setTextAlign(Paint.Align.CENTER);

        mCurvePaint.setAntiAlias(true);
        mCurvePaint.setColor(color);
        mCurvePaint.setStyle(Paint.Style.STROKE);//只有边框
        mCurvePaint.setStrokeWidth(3);
        mCurvePaint.setDither(true);

        // Font metrics come from the 10sp mTextPaint, and getFontHeight below depends on them, so
        // this must come after the text size is set.
        mFontMetrics = mTextPaint.getFontMetrics();
        mFontHeight = getFontHeight();
        // Leaves room for three text lines beneath the chart area.
        mHeight = mHeight - mFontHeight * 3;
        mDoubleSolidPaint.setAntiAlias(true);
        mDoubleSolidPaint.setStyle(Paint.Style.FILL);
        mDoubleSolidPaint.setColor(Color.WHITE);
        // Alpha 140 of 255, a little over half opaque.
        mDoubleSolidPaint.setAlpha(140);
        Bitmap bitmap = BitmapFactory.decodeResource(mRes, R.drawable.app_weather_small_weizhi);
        // The decoded drawable is scaled to the attribute icon size so it fits the column as a
        // placeholder.
        mDefaultIcon = getScaleBitmap(mContext, bitmap, mIconWidth, mIconHeight);

        float v = context.getResources().getDimension(R.dimen.app_dp_8);
        float v2 = v * 2;
        int scale = (int) v2;
        mScreenWidth = DisplayUtils.getScreenSize(AppContextHolder2.context)[0] - ScreenUtils2.dpToPx(context, scale);
    }

    /**
     * Adds 0.5 before truncating so the result is rounded to the nearest pixel: 4dp at density
     * 2.75 is 11.0, then 11.5, then 11.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 绘制 三次贝塞尔曲线
     */
    private void drawCubicLine(Canvas canvas, ArrayList<Point> pointList) {

        // Each segment from point i-1 to point i is a cubic Bézier whose control points are p(i-1)
        // + (p(i) - p(i-2)) * INTENSITY and p(i) - (p(i+1) - p(i-1)) * INTENSITY, with indices
        // clamped at both ends. For points (0,50),(100,80),(200,60),(300,90) the segment to
        // (200,60) gets controls (134,81.7) and (166,58.3).
        int size = pointList.size();
        mPath.reset();
        mOverduePath.reset();

        // Fewer than two points leaves both paths empty and draws nothing.
        if (size >= 2) {
            //绘制折线
            Point firstPoint = pointList.get(0);
            mOverduePath.moveTo(firstPoint.x, firstPoint.y);
            for (int i = 1, size1 = size - 1; i <= size1; i++) {
                Point linePoint1 = pointList.get((i <= 1) ? 0 : (i - 2));
                Point linePoint2 = pointList.get((i == 0) ? 0 : (i - 1));
                Point linePoint3 = pointList.get(i);
                Point linePoint4 = pointList.get((i == (size1)) ? i : (i + 1));
                // The first segment goes into mOverduePath so it can be faded; mPath starts at
                // point 1 and holds every later segment.
                if (i == 1) {
                    mPath.moveTo(linePoint3.x, linePoint3.y);
                    // Equal heights give a straight line instead of a curve.
                    if (linePoint2.y == linePoint3.y) {
                        mOverduePath.lineTo(linePoint3.x, linePoint3.y);
                    } else {
                        mOverduePath.cubicTo(linePoint2.x + (linePoint3.x - linePoint1.x)
                                        * INTENSITY,
                                linePoint2.y + (linePoint3.y - linePoint1.y)
                                        * INTENSITY,
                                linePoint3.x - (linePoint4.x - linePoint2.x) * INTENSITY,
                                linePoint3.y - (linePoint4.y - linePoint2.y) * INTENSITY,
                                linePoint3.x,
                                linePoint3.y);
                    }
                } else {
                    if (linePoint2.y == linePoint3.y) {
                        mPath.lineTo(linePoint3.x, linePoint3.y);
                    } else {
                        mPath.cubicTo(linePoint2.x + (linePoint3.x - linePoint1.x)
                                        * INTENSITY,
                                linePoint2.y + (linePoint3.y - linePoint1.y)
                                        * INTENSITY,
                                linePoint3.x - (linePoint4.x - linePoint2.x) * INTENSITY,
                                linePoint3.y - (linePoint4.y - linePoint2.y) * INTENSITY,
                                linePoint3.x,
                                linePoint3.y);
                    }
                }

            }

            // 第一段(昨天)单独绘制在半透明图层中
            Point point = pointList.get(0);
            Point nextPoint = pointList.get(1);
            int left = point.x;
            int right = nextPoint.x;
            int radius = mCircleRadius;
            // The layer bounds cover the first segment, widened by the dot radius on the top,
            // bottom and left so the first dot is not cut off.
            int bottom = point.y > nextPoint.y ? point.y : nextPoint.y;
            bottom = bottom + radius;
            int top = point.y > nextPoint.y ? nextPoint.y : point.y;
            left = left - radius;
            top = top - radius;
            // With yesterday's data the first segment and its dot are composited at alpha 100;
            // otherwise they are fully opaque.
            int alpha = mHasYesterdayData ? 100 : 255;
            int saveFlags = Canvas.ALL_SAVE_FLAG;
            // Drawing goes to an offscreen layer until restore, which blends it with the chosen
            // alpha and clips it to the rect.
            canvas.saveLayerAlpha(new RectF(left, top, right, bottom), alpha, saveFlags);
            canvas.drawCircle(point.x, point.y, mCircleRadius, mSolidPaint);
            canvas.drawPath(mOverduePath, mCurvePaint);
            canvas.restore();
            // The rest of the curve is drawn outside the layer, at mCurvePaint's alpha as last set
            // in drawView.
            canvas.drawPath(mPath, mCurvePaint);
        }
    }

    private void drawView(Canvas canvas) {

        // 以当前item的左上角为参照点
        int x = mPoint.x = 0;
        mSolidPaint.setAlpha(36);
        // The later call wins, so dots are drawn fully opaque.
        mSolidPaint.setAlpha(255);

        //存放历史相关点位置
        mDayPointList.clear();
        mNightPointList.clear();
        // Vertical range in pixels over which AQI values are spread; the day with the largest AQI
        // drops the full 64dp.
        double padding = ConvertUtils.dp2px(64);
        // First pass finds the largest AQI; values that do not parse count as 0.
        int maxAqi = 0;
        for (int i = 0; i < mSize; i++) {
            Weather14DaysBean.DailyForecast aqiInfo = mDayDatas.get(i).aqiInfo;
            if (!ObjectUtils.isEmpty(aqiInfo)) {
                String aqi = aqiInfo.getAqi();
                if (!ObjectUtils.isEmpty(aqi)) {

                    int aqiValue = 0;
                    try {
                        aqiValue = Integer.parseInt(aqi);
                    } catch (NumberFormatException e) {
                        LogUtils2.logThrowableDefault(e);
                    }

                    if (aqiValue > maxAqi) {
                        maxAqi = aqiValue;
                    }
                }
            }
        }
        // Caps the scale at 399, so larger values drop further than 64dp: AQI 450 with padding 176
        // px gives about 198 px.
        if (maxAqi > 399) {
            maxAqi = 399;
        }
        for (int i = 0; i < mSize; i++) {
            // Yesterday's column is faded to alpha 100 when it is present.
            if (i == 0 && mHasYesterdayData) {
                mCurvePaint.setAlpha(100);
                mTextPaint.setAlpha(100);
            } else {
                mCurvePaint.setAlpha(255);
                mTextPaint.setAlpha(255);
            }
            // Column centre: with mOffsetX 2 and mItemWidth 140, column 3 sits at x 422.
            mPoint.x = x + mOffsetX + mItemWidth * i;
            mPoint.y = 0;
            // The days added to fill the week have no AQI, so they get no badge, value or point
            if (mDayDatas.get(i).aqiInfo != null) {
                // Maps the AQI text to a quality level and takes that level's badge drawable.
                int aqi = EWeatherAqi.getEWeatherAqi(mDayDatas.get(i).aqiInfo.getAqi()).getRes2();
                Drawable drawable = mContext.getResources().getDrawable(aqi);
                Bitmap dayPicture = ConvertUtils.drawable2Bitmap(drawable);
                // The badge starts 20dp left of the column centre, at the top edge.
                canvas.drawBitmap(dayPicture, mPoint.x - dip2px(mContext, 20), mPoint.y, mTextPaint);
                // The AQI number's baseline sits 16dp below the badge.
                mPoint.y += dayPicture.getHeight() + ConvertUtils.dp2px(10)+ConvertUtils.dp2px(6);
                canvas.drawText(mDayDatas.get(i).aqiInfo.getAqi(), mPoint.x, mPoint.y, mTextPaint2);

                int aqiValue = 0;
                try {
                    // Scales this AQI into the 64dp range: AQI 100 with a maximum of 200 and
                    // padding 176 px gives 88 px; a value that fails to parse keeps the offset at
                    // 0. When maxAqi stays 0, an AQI of 0 gives 0 × infinity, NaN, which the cast
                    // turns into 0.
                    aqiValue = (int) (Integer.parseInt(mDayDatas.get(i).aqiInfo.getAqi()) * (padding / maxAqi));
                } catch (Exception e) {
                    LogUtils2.ignoreError(e);
                }

                mPoint.y += aqiValue;
                // Pushes the dot below the number by its radius, the font's bottom extent and 6dp.
                int top = (int) (mPoint.y + (mCircleRadius + mFontMetrics.bottom + dip2px(mContext, 6)));
                mPoint.y = top;
                // Column 0's dot is drawn inside drawCubicLine's faded layer instead.
                if (i > 0) {
                    canvas.drawCircle(mPoint.x, mPoint.y, mCircleRadius, mSolidPaint);
                }
                // A fresh Point is needed because mPoint keeps moving.
                Point point = new Point();
                point.x = mPoint.x;
                point.y = mPoint.y;
                mDayPointList.add(point);
            }


            // Labels sit at a fixed height below the chart, the same for every AQI.
            mPoint.y = (int) padding+mIconHeight+ConvertUtils.dp2px(35);
            //日期和星期
            String date = mDayDatas.get(i).date;
            // Despite its name this holds the short weekday name.
            String lowTemperatureStr = mDayDatas.get(i).week;
            // In Chinese the first one or two columns show yesterday and today instead of a
            // weekday, depending on mHasYesterdayData.
            if(LanguageUtils.isChinese()){
                if(mHasYesterdayData){
                    if(i==0){
                        lowTemperatureStr=getResources().getString(R.string.app_yesterday_chinese);
                    }else if(i==1){
                        lowTemperatureStr=getResources().getString(R.string.app_today_chinese);
                    }
                }else{
                    if(i==0){
                        lowTemperatureStr=getResources().getString(R.string.app_today_chinese);
                    }
                }
            }
            canvas.drawText(lowTemperatureStr, mPoint.x, mPoint.y, mTextPaint3);
            canvas.drawText(lowTemperatureStr, mPoint.x, mPoint.y, mTextPaint3);
            if (i != 0 || !mHasYesterdayData) {
                mTextPaint.setAlpha(255);
            }
            // The date goes one font height plus 5 px under the weekday.
            mPoint.y = mPoint.y + mFontHeight + 5;
            mTextPaint.setAlpha(100);
            canvas.drawText(date, mPoint.x, mPoint.y, mTextPaint2);
        }
        // Curves are drawn last so they lie over the badges, numbers and dots.
        drawCubicLine(canvas, mDayPointList);
        drawCubicLine(canvas, mNightPointList);
    }

    /**
     * Appends to and returns the list passed in; outside English, text longer than four characters
     * becomes two entries, so "ABCDEF" gives "ABCD" and "EF".
     */
    private ArrayList<String> getChineseSplitStr(ArrayList<String> result, String s) {
        if (LanguageUtils.isEnglish()) {
            result.add(s);
        } else if (s.length() > 4) {
            result.add(s.substring(0, 4));
            result.add(s.substring(4));
        } else {
            result.add(s);
        }
        return result;
    }

    private int getFontHeight() {
        // top is negative, so descent minus top is the full line height: top -30.5 and descent 7.8
        // give ceil(38.3) + 2 = 41.
        return (int) Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2;
    }

    private static Bitmap getScaleBitmap(Context ctx, Bitmap bitmap, int w, int h) {
        // Tags the bitmap with the screen density before scaling.
        bitmap.setDensity(ctx.getResources().getDisplayMetrics().densityDpi);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Float factors that stretch the bitmap to exactly w by h; a 90 px icon scaled to 45 px
        // gets 0.5.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newbmp;
    }

    /**
     * 中文用4个字分割
     *
     * @return returnList
     */
    private ArrayList<String> getSplitString(String inString) {
        // Null input gives an empty list; text with a space splits at the first space, so "Light
        // rain shower" gives "Light" and "rain shower".
        ArrayList<String> returnList = new ArrayList<>();
        if (inString == null)
            return returnList;
        String trimStr = inString.trim();
        int index = trimStr.indexOf((" "));
        if (index == -1) {
            returnList = getChineseSplitStr(returnList, trimStr);
        } else {
            returnList.add(trimStr.substring(0, index));
            returnList.add(trimStr.substring(index + 1));
        }
        return returnList;
    }

    /**
     * Returns true after hiding the view when either list is null or shorter than seven; otherwise
     * leaves visibility unchanged and returns false.
     */
    private boolean goneIfNull() {
        if (mDayDatas != null && mNightDatas != null
                && mDayDatas.size() >= OVERSEA_DATA_MIN_COUNT && mNightDatas.size() >= OVERSEA_DATA_MIN_COUNT) {
            return false;
        }
        setVisibility(GONE);
        return true;
    }

    private void initChildPosition() {
        // mSize drives both loops in drawView, so it must be refreshed before every draw.
        mSize = mDayDatas.size();
        // One seventh of the usable screen width.
        mSectionWidth = mScreenWidth / SCREEN_DRAW_MAX_COUNT;
        mSectionHeight = mHeight - mFontHeight * 2;
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + mScreenWidth + StringLookup.lookup("") + mHeight + StringLookup.lookup("") + mSectionWidth + StringLookup.lookup("") + mSectionHeight + StringLookup.lookup("") + mSize);
    }

    private void visible() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + mFontMetrics.bottom);
        // Visibility is set here as well as in setWeatherData, because the lists can change
        // between the two.
        super.onDraw(canvas);
        if (goneIfNull()) {
            return;
        }
        visible();
        initChildPosition();

        drawView(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);    //重新测量
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        int width = widthMeasureSpec;
        // setWeatherData yields at most seven days, so with seven the width is mScreenWidth * 0.96
        // rounded: 1000 px gives 960. With fewer, the incoming spec value is passed through
        // unchanged.
        if (mDayDatas != null && mDayDatas.size() >= SCREEN_DRAW_MAX_COUNT) {
            width = (int) (mScreenWidth * SCREEN_SHOW_RATIO * mDayDatas.size() / 7.0f + 0.5f);
            initChildPosition();
        }
        setMeasuredDimension(width, heightMeasureSpec);
    }
    /**
     * Compared by reference, so passing the same group again after its contents change does not
     * rebuild.
     */
    private ForecastDataGroup mForecastDataGroup;
    private boolean mDataChanged;

    /**************给外部开放的接口   获取7天数据调用******************/
    public void setWeatherData(ForecastDataGroup weather, List<Weather14DaysBean.DailyForecast> dailyForecast) {
        mDataChanged = mForecastDataGroup != weather;
        boolean isFahrenheit = UnitSettings.getSharedInstance().isFahrenheit();
        // Despite its name, true when the unit setting changed since the last accepted call.
        boolean isSame = mIsFahrenheit ^ isFahrenheit;

        // Returns early only when both the group and the unit are unchanged.
        if (!mDataChanged && !isSame) {
            return;
        }
        mIsFahrenheit = isFahrenheit;
        mForecastDataGroup = weather;
        mDataChanged = false;
        // Lists are reused; each old entry is handed back through ChartData.release before
        // clearing.
        if (mDayDatas == null) {
            mDayDatas = new ArrayList<>();
        } else {
            for (ChartData data : mDayDatas) {
                ChartData.release(data);
            }
            mDayDatas.clear();
        }

        if (mNightDatas == null) {
            mNightDatas = new ArrayList<>();
        } else {
            for (ChartData data : mNightDatas) {
                ChartData.release(data);
            }
            mNightDatas.clear();
        }
        int count = weather.getCount();
        //当返回的天气预测数据大于7天，只取7天里面的值
        if (count > 7) {
            count = 7;
        }
        // Too few AQI entries leaves both lists empty; onDraw's goneIfNull then hides the view.
        if (dailyForecast.size() < count) {
            LogUtils2.logNoticeTagged(TAG, StringLookup.lookup(""));
            return;
        }
        String lastDate = null;
        for (int i = 0; i < count; i++) {

            ForecastData day_data = weather.getWeatherByDay(i);
            if (day_data == null) {
                continue;
            }
            // Day 0 without forecast details is skipped.
            if (i == 0 && (day_data.getForecastInfos() == null || day_data.getForecastInfos().size() == 0)) {
                continue;
            } else if (mDayDatas.size() >= 7 && (day_data.getForecastInfos() == null || day_data.getForecastInfos().size() == 0)) {
                continue;
            }

            ChartData dayChartData = ChartData.getChartData();
            ChartData nighChartData = ChartData.getChartData();

            ConditionInfo conditionInfo = day_data.getConditionInfo();
            if (conditionInfo == null) {
                continue;
            }
            TemperatureInfo temperatureInfo = day_data.getTemperatureInfo();
            // Indexed by source day i, not by list position, so a skipped day does not shift later
            // AQI entries.
            dayChartData.aqiInfo = dailyForecast.get(i);
            dayChartData.weatherStateInt = conditionInfo.getConditionDayInt();
            nighChartData.weatherStateInt = conditionInfo.getConditionNightInt();

            dayChartData.weatherState = conditionInfo.getConditionDay();
            nighChartData.weatherState = conditionInfo.getConditionNight();

            dayChartData.statusImageId = FortnightWeatherBgManager.getWeatherBgResForDay(dayChartData.weatherStateInt);
            nighChartData.statusImageId = FortnightWeatherBgManager.getWeatherBgResForNight(dayChartData.weatherStateInt);

            String currentDate = day_data.getDate();
            String dataString = DateUtils.getMonthDay(currentDate);
            dayChartData.date = dataString;
            nighChartData.date = dataString;
            dayChartData.week = DayTimeUtils.getLocalizedShortWeekday(mContext, day_data.getWeek());
            nighChartData.week = dayChartData.week;

            dayChartData.temperature = temperatureInfo.getHighTemperature();

            nighChartData.temperature = temperatureInfo.getLowTemperature();

            dayChartData.temperatureStr = temperatureInfo.getHighTemperatureWithUnit();

            nighChartData.temperatureStr = temperatureInfo.getLowTemperatureWithUnit();
            mDayDatas.add(dayChartData);
            mNightDatas.add(nighChartData);

            // The date of the last day actually added, used below as the start of padding.
            lastDate = day_data.getDate();
        }

        int size = mDayDatas.size();

        LogUtils2.logInfo(TAG, StringLookup.lookup("") + size);
        // 不足7天时按最后一天的日期补齐
        if (size < SCREEN_DRAW_MAX_COUNT && size >= MIN_COUNT_FOR_DRAW) {
            try {
                Date date = DateUtils.getGmt8Formatter(null).parse(lastDate);
                long timeInMillis = date.getTime();

                for (int i = 0, size2 = (SCREEN_DRAW_MAX_COUNT - size); i < size2; i++) {

                    lastDate = DateUtils.formatDate(timeInMillis + (1 + i) * 86400000L);
                    int weekday = DateUtils.getWeekdayIndex(lastDate);

                    ChartData dayChartData = ChartData.getChartData();
                    ChartData nighChartData = ChartData.getChartData();

                    dayChartData.statusImageId = FortnightWeatherBgManager.getWeatherBgResForDay(0);
                    nighChartData.statusImageId = dayChartData.statusImageId;

                    dayChartData.date = DateUtils.getMonthDay(lastDate);
                    nighChartData.date = dayChartData.date;
                    dayChartData.week = DayTimeUtils.getLocalizedShortWeekday(mContext, weekday);
                    nighChartData.week = dayChartData.week;

                    // Padded days carry only a unit text and the unknown condition, no AQI.
                    dayChartData.temperatureStr = StringLookup.lookup("") + WeatherString.getUnitTemperature();

                    nighChartData.temperatureStr = dayChartData.temperatureStr;

                    dayChartData.weatherState = WeatherString.getUnknowString();
                    nighChartData.weatherState = dayChartData.weatherState;

                    mDayDatas.add(dayChartData);
                    mNightDatas.add(nighChartData);
                }
            } catch (Exception e) {
            }
        }

        // A failed padding attempt leaves fewer than seven entries, so the view is hidden here.
        if (goneIfNull()) return;
        visible();
        // Example: a 1000 px width and dpToPx of mOffsetX giving 6 px make (1000 - 12) / 7 = 141
        // px per column.
        mItemWidth = (mScreenWidth - ScreenUtils2.dpToPx(getContext(), mOffsetX) * 2) / mDayDatas.size();

        mDayPictures = new ArrayList<>();
        mNightPictures = new ArrayList<>();
        // One placeholder per day in each list until the loader's callback replaces them.
        for (ChartData chartData : mDayDatas) {
            mDayPictures.add(mDefaultIcon);
            mNightPictures.add(mDefaultIcon);
        }
        ImageLoader.getInstance().loadChart(mDayDatas, mNightDatas, mIconWidth, mIconHeight, mOnChartViewFinishedListener);
    }

    public int getDays() {
        // Counts padded days too.
        return mDayDatas.size();
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void dispose() {
        // Only the day list is cleared; mRes and mContext are dropped after it.
        if (mDayDatas != null) {
            mDayDatas.clear();
        }
        mRes = null;
        mContext = null;
    }
}
