/*
 * Shows one city's weather page inside a pager of city fragments. The page fills a header,
 * forecast cards, ad slots and a home-screen widget promotion from a ForecastDataGroup. A caller
 * first hands in the city and its pager position through setWeatherCityInfo. requestData then
 * either asks WeatherPresenter (reached as mProxy) to load the weather or, for the location entry,
 * runs the locating flow: throttle, permission check, LocatingDialog, startLocation, address
 * resolution, a background city lookup and a presenter refresh. The presenter answers through
 * showWeather, queryWeatherError, showAlarm and updateWeatherFinished. Shared fields such as
 * mWeatherCityInfo, isGetPermissionSuccess, mVisibleFlagMap and mVisibleBottom carry state between
 * the touch, scroll, permission and data callbacks.
 */
package com.global.weather.mvp.ui.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.appframework.AppInitializer;
import com.android.appframework.BaseApplication;
import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.appframework.mvp.ui.view.base.BaseFragment;
import com.android.core.callback.CommonCallback;
import com.android.core.mvp.ui.view.widget.CustomGridView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dmstudio.weather.R;
import com.global.data.NormalAdData;
import com.global.data.ads.AdPosition;
import com.global.data.ads.AdScene;
import com.global.weather.mvp.model.entity.weather.AdsData;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.model.vo.weather.WeatherIndexVO;
import com.global.weather.mvp.other.weather.EWeatherAqi;
import com.global.weather.mvp.other.weather.WarnManager;
import com.global.weather.mvp.other.weather.WeatherBgManager;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.global.weather.mvp.other.weather.WeatherStatusBgManager;
import com.global.weather.mvp.other.weather.WidgetBgManager;
import com.global.weather.mvp.ui.adapter.main.WeatherIndexAdapter;
import com.global.weather.mvp.ui.view.aqi.WeatherAqiActivity;
import com.global.weather.mvp.ui.view.index.WeatherIndexDetailActivity;
import com.global.weather.mvp.ui.view.other.OtherWeatherAdapter;
import com.global.weather.mvp.ui.view.prewarning.WeatherPreWarningActivity;
import com.global.weather.mvp.ui.view.setting.SettingActivity;
import com.global.weather.mvp.ui.widget.AnimatedImageView;
import com.global.weather.mvp.ui.widget.CustomPullScrollView;
import com.global.weather.mvp.ui.widget.CustomPullToRefreshScrollView;
import com.global.weather.mvp.ui.widget.LocatingDialog;
import com.global.weather.mvp.ui.widget.RoundRelativeLayout;
import com.global.weather.mvp.ui.widget.SystemShareDialog;
import com.global.weather.mvp.ui.widget.WeatherChartFourteenDaysView;
import com.global.weather.mvp.ui.widget.WeatherTwentyFourHoursView;
import com.global.weather.view.GradientColorSeekBar;
import com.global.weather.view.SunRiseSetView;
import com.global.weather.widget.WidgetManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evbeto.weather.sdk.city.LocationData;
import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.bean.ForecastInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.evbeto.weather.sdk.weather.data.WeatherString;

import app.analytics.EventParams;
import app.analytics.AnalyticsTracker;
import app.analytics.TrackKeys;

import presenter.WeatherPresenter;

import app.util.DayTimeUtils;
import app.util.DialogUtils;
import util.LunarUtils;
import util.WindPowerIndex;
import app.util.ScreenUtils2;
import app.util.LogUtils2;
import app.util.LanguageUtils;
import app.util.ChineseLocaleUtils;
import app.constant.AppConstants;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import app.weather.reminder.AlarmReminder;
import app.weather.view.WeatherDetailView;
import app.weather.StateDefinition2;
import app.location.LocationMapper;
import app.location.LocationResolver;
import app.location.PinyinUtils;
import app.location.TimeUtils2;
import app.thread.BackgroundExecutor;
import app.city2.CityUtil;
import app.weather4.CityWeatherManager;
import app.device.DeviceStateUtils;
import app.helper.PermissionHelper;
import weather.settings.SettingsPreferences;
import cardad.CardAdManager;
import widgetsupport.WidgetSupport;
import ads.helper.AdsHelper;
import ads.helper.AdCallback;
import ads.helper.BaseAdHelper;
import radar.RadarInfo;
import app.context.AppContextHolder;
import app.context.AppContextHolder2;
import geo.LocationInfo;
import request.RequestError;
import listener.OnItemClickListener;
import proxy.ProxyView;
import app.events.EventBus2;
import strings.StringLookup;
import app.location.ImageLoader;
import adjump.AdJumpParams;
import adjump.AdJumper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the WeatherDetailView for the WeatherPresenter built in createProxy, and as the click
 * listener for the date, weekday and lunar texts, which all open the calendar intent in onClick.
 */
public class WeatherFragment extends BaseFragment<WeatherPresenter> implements WeatherDetailView, View.OnClickListener {
    /**
     * requestPermissions passes the literal 2. onRequestPermissionsResult ignores any other code,
     * so the two values must stay equal or permission results are dropped.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2;
    public static final String PREF_NAME = StringLookup.lookup("");
    /** 自动添加城市标志 */
    public static final String PREF_KEY_FIRST_AUTO_ADD_CITY = StringLookup.lookup("");

    protected static String TAG = StringLookup.lookup("");

    private LinearLayout mAddCityLLayout;
    private TextView mCurrentAddressTv;

    private LinearLayout mCurrentAddressLLayout;
    private TextView mDateTv;
    private TextView mWeekTv;
    private TextView mLunarCalendarTv;
    private ImageView mSettingIv;
    private ImageView mLocationIv;
    private ImageView mShareIv;
    private SystemShareDialog mShareDialog;
    private TextView mLoadingTv;
    private LinearLayout mWeather14DaysLLayout;
    private TextView mWeatherFourteenDaysTv;
    private LinearLayout mWeatherInfoLLayout;
    private LinearLayout mWeatherTwentyFourHoursLLayout;
    private TextView mWeatherTwentyFourHoursTv;
    private TextView mWeatherTwentyFourHoursMoreTv;
    private WeatherTwentyFourHoursView mWeatherTwentyFourHoursView;
    private TextView mNoDataTv;

    private LinearLayout mWeatherIndexLLayout;
    private CustomGridView mInfoStreamGView;
    /**
     * The list is refilled in place by the weather-index callback in showWeatherData rather than
     * replaced. That way the instance handed to WeatherIndexAdapter at construction is the one
     * that changes before notifyDataSetChanged.
     */
    private List<WeatherIndexVO> mWeatherIndexVOList = new ArrayList<>(20);
    private GridView mWeatherIndexGView;
    private WeatherIndexAdapter mWeatherIndexAdapter;

    private View mLastView;

    private boolean mIsLastViewShow = false;

    /**
     * <p>
     * 使用触摸屏时，是否移动了
     * </p>
     */
    private boolean mIsScrollMove = false;

    /**
     * 右上角广告图
     */
    private ImageView mTopRightCornerAdIv;
    /**
     * 底部广告图
     */
    private ImageView mWeatherBottomAdIv;
    /**
     * Turns true on the first qualifying upward slide, so the matching analytics action is
     * reported at most once per fragment instance.
     */
    boolean mHasUpSlide;

    private RoundRelativeLayout mSunRiseSetLayoutRoot;
    private SunRiseSetView mSunRiseSetView;

    // 顶部widget

    private LinearLayout mAppWeatherMainWidgetRoot;

    /***顶部广告***/
    private ImageView topAdIv;

    /**
     * 空气质量
     */
    private RelativeLayout airQualityLayoutRootView;
    private TextView airQualityLayoutTopMoreTv;
    private TextView airQualityValueView;
    private TextView airQualityInfoView;
    private TextView airQualityContentTipView;
    private GradientColorSeekBar airQualitySeekBarView;
    private TextView aqiPmTwoValueView;
    private TextView aqiPmTenValueView;
    private TextView aqiCoValueView;
    private TextView aqiNoTwoValueView;
    private TextView aqiSoTwoValueView;
    private TextView aqiOThreeValueView;

    private TextView mStatusTv;
    private ImageView mAqiIv;
    private ImageView mWarnIv;
    private TextView mWarnTv;
    private TextView mTemperatureTv;
    private TextView mTemperatureTagTv;

    private AnimatedImageView mStateAnimatedImageView;
    private ImageView mRadarImageView;
    private RoundRelativeLayout mRadarLayoutRoot;
    private LottieAnimationView arrowView;
    private LinearLayout redmine_alert;

    private TextView mTempTv;
    private TextView mWindPowerTv;
    private TextView mHumidityTv;
    private View mScrollFirstView;
    private LinearLayout mOtherWeatherLayout;
    private RecyclerView mOtherRecyclerView;
    private OtherWeatherAdapter mOtherWeatherAdapter;
    /**
     * 下拉刷新
     */
    private CustomPullToRefreshScrollView mPullRefreshList;
    /**
     * The city this page shows; null until setWeatherCityInfo runs. requestData and the
     * pull-to-refresh listener return early while it is null, and doSuccess swaps in a freshly
     * resolved city after locating.
     */
    private WeatherCityInfo mWeatherCityInfo;

    /**
     * 上一次点击刷新时间
     */
    private long clickTime;

    /**
     * 上一次获取定位时间
     */
    private long lastLocationRequestTime;


    /**
     * Start time in milliseconds of the stay timer, set in onCreateView when an added-city id is
     * present. Zero means no timer is running, which reportStayDuration checks.
     */
    private long duration=0l;
    private RecyclerView.ItemDecoration mOtherItemDecoration;

    /**
     * This fragment's index in the pager. It is compared with mViewPageSelectedPosition to decide
     * whether this page is the one on screen, and it picks the highlighted dot in
     * setCurrentPostion.
     */
    private int mPosition;
    /**
     * Index of the pager page currently selected, pushed in from outside through
     * setmViewPageSelectedPosition. isCurrentFragment and therefore refreshData depend on it being
     * kept up to date.
     */
    private int mViewPageSelectedPosition;
    private int mMaxPosition;
    /**
     * Remembers whether the last refreshLocationDataByPer call was automatic (from requestData) or
     * manual. onRequestPermissionsResult reads it to choose between locating anyway and the
     * settings path after a denial.
     */
    private boolean isAutoLocation;
    /**
     * 添加城市id
     */
    private String addCityId;

    /**
     * Attached in onResume. When a scroll stops, it runs the card ad hook and re-checks card
     * impressions against the latest mVisibleBottom; when a scroll starts, it dismisses the
     * scroll-hint arrow for good.
     */
    private final CustomPullScrollView.CusOnScrollStateChangeListener cusOnScrollStateChangeListener = new CustomPullScrollView.CusOnScrollStateChangeListener() {

        @Override
        public void onScrollFinish() {
            showCardAdAndLoadAd();
            statisticViewImpress();
        }

        @Override
        public void onScrollStart() {
            hideArrowAnim();
        }
    };
    /**
     * Today's condition code from the last showWeatherData call, 0 until data arrives.
     * showStateIvData picks the animated background from it, and getWeatherBgRes exposes the
     * matching page background.
     */
    private int mStateInt;
    /**
     * Only one locating dialog is kept. refreshLocationData dismisses the old one before creating
     * another, and each success or error path dismisses it.
     */
    private LocatingDialog mLocatingDialog;
    /**
     * Permission outcome state: -1 idle, 1 just granted, 2 just denied. showWeather uses it to
     * choose which analytics to send, then resets it to -1. setGetWeatherDataStatus only notifies
     * the presenter while it is not -1.
     */
    private int isGetPermissionSuccess = -1;
    /**
     * 是否在后台
     */
    private boolean isOnStop=false;
    /**
     * Counts weather query errors. Nothing in this class resets it, so only the first error shows
     * the updating message; every later error is only reported to analytics.
     */
    private int mRetryNum=1;

    /**
     * Lets the denied-permission path open the app settings page at most once per fragment
     * instance; it is cleared after the first manual denial is handled.
     */
    private boolean getPermissions = true;

    /**
     * Reports elapsed stay time as now minus duration and then zeroes duration, so a second call
     * (for example from onDetach after an earlier call) sends nothing. For example, a start at 10
     * 000 and a report at 25 000 sends "15000".
     */
    public void reportStayDuration(){
        if(duration!=0){
            AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "", EventParams.of(StringLookup.lookup(""), String.valueOf(System.currentTimeMillis() - duration)));
            duration = 0;
        }
    }

    /**
     * The base fragment inflates this layout, so every findViewById in initView and its helpers
     * expects ids from it.
     */
    public WeatherFragment() {
        super(R.layout.app_weather_fragment_layout);
    }

    /**
     * 添加城市位置和总城市数量还有其他信息
     */
    public WeatherFragment setWeatherCityInfo(WeatherCityInfo weatherCityInfo, int position, int maxPosition, String addCityId) {
        // Only stores the values and returns this for chaining; no view is touched. A call after
        // the view exists, as in doSuccess, needs its own refresh and address update to become
        // visible.
        mWeatherCityInfo = weatherCityInfo;
        mPosition = position;
        mMaxPosition = maxPosition;
        this.addCityId = addCityId;
        return this;
    }

    @Override
    protected void initIntent() {
    }

    /**
     * Looks up every view, wires click and touch handlers and sets the empty-data state. Order
     * matters: the helper init methods register their impression flags after the map is cleared,
     * mCurrentAddressLLayout is found before setCurrentPostion draws the dots, and
     * initNoWeatherDataUI runs last because it writes into text views found above.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {


        // The scroll-hint arrow starts hidden. showWeatherData reveals it on the first data unless
        // hideArrowAnim has already run.
        arrowView = (LottieAnimationView) findViewById(R.id.arrow_anim);
        arrowView.setVisibility(View.GONE);
        arrowView.setOnClickListener(view -> {
            // Tapping the arrow scrolls the content down by one full screen height and then
            // retires the arrow permanently.
            mPullRefreshList.getRefreshableView().smoothScrollTo(0, ScreenUtils.getScreenHeight());
            hideArrowAnim();
        });

        redmine_alert = (LinearLayout) findViewById(R.id.remind_alert);


        // Starting at the app screen height lets cards already inside the first screen count as
        // seen before any scroll event updates this value.
        mVisibleBottom =  ScreenUtils.getAppScreenHeight();
        // Clears flags left from an earlier view of this instance so cards can be reported again.
        // The init helpers below put their entries back as FALSE.
        mVisibleFlagMap.clear();
        /**
         * 添加城市
         */
        View.OnClickListener addCityOnClickListener = v -> {

            // Shared by the add-city row and the address text. It shows an ad first, and the
            // add-city jump (type 4) happens only in the ad's close callback; show and error do
            // nothing.
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            // A weak reference keeps a long-lived ad callback from holding the activity. The close
            // handler re-checks that the activity still exists and is neither finishing nor
            // destroyed before navigating.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            AdsHelper.getInstance().showAd(activity, AdPosition.CP, AdScene.ADD_CITY_BTN, new AdCallback() {
                @Override
                public void show() {
                }

                @Override
                public void close() {
                    Activity target = activityRef.get();
                    if (target == null || target.isFinishing() || target.isDestroyed()) return;
                    AdJumpParams params = new AdJumpParams();
                    params.type = 4;
                    AdJumper.INSTANCE.open(getContext(), params);
                }

                @Override
                public void error() {
                }

                public void getAward(boolean b) {
                }
            });
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));

        };

        mAddCityLLayout = (LinearLayout) findViewById(R.id.addCityLLayout);
        mAddCityLLayout.setOnClickListener(addCityOnClickListener);
        mCurrentAddressTv = (TextView) findViewById(R.id.currentAddressTv);
        mCurrentAddressTv.setOnClickListener(addCityOnClickListener);



        mDateTv = (TextView) findViewById(R.id.dateTv);
        mWeekTv = (TextView) findViewById(R.id.weekTv);
        mLunarCalendarTv = (TextView) findViewById(R.id.lunarCalendarTv);
        mDateTv.setOnClickListener(this);
        mWeekTv.setOnClickListener(this);
        mLunarCalendarTv.setOnClickListener(this);
        //设置农历可见性
        if (ChineseLocaleUtils.isChineseLocale()) {
            mLunarCalendarTv.setVisibility(View.VISIBLE);
        } else {
            //不显示
            mLunarCalendarTv.setVisibility(View.GONE);
        }

        mSettingIv = (ImageView) findViewById(R.id.settingIv);
        mLocationIv = (ImageView) findViewById(R.id.locationIv);
        // Hidden by default; requestData makes it visible only for a location-based city.
        mLocationIv.setVisibility(View.GONE);
        // A tap counts as a manual request (false). After a permission denial this leads to the
        // settings path instead of locating anyway.
        mLocationIv.setOnClickListener((View view) -> {
            refreshLocationDataByPer(false);
        });
        initTopBarAd();
        initOtherRecyclerView();
        initAqiView();
        initRadarView();
        initWidget();
        initSunRiseSetView();
        showCardAdAndLoadAd();

        // Must be assigned before setCurrentPostion, which does nothing while this layout is null.
        mCurrentAddressLLayout = (LinearLayout) findViewById(R.id.currentAddressLLayout);
        //当前的位置点

        setCurrentPostion(mPosition, mMaxPosition);

        mShareIv = (ImageView) findViewById(R.id.shareIv);
        mShareIv.setOnClickListener(view -> {

        });
        mLoadingTv = (TextView) findViewById(R.id.loadingTv);
        mLoadingTv.setVisibility(View.GONE);
        mTemperatureTv = (TextView) findViewById(R.id.temperatureTv);
        mTemperatureTagTv = (TextView) findViewById(R.id.temperatureTagTv);


        mStatusTv = (TextView) findViewById(R.id.statusTv);
        mAqiIv = (ImageView) findViewById(R.id.aqiIv);
        mWarnIv = (ImageView) findViewById(R.id.warnIv);
        mWarnTv = (TextView) findViewById(R.id.warnTv);
        //右上角广告逻辑
        mTopRightCornerAdIv = (ImageView) findViewById(R.id.topRightCornerAdIv);
        mTopRightCornerAdIv.setVisibility(View.GONE);

        /**
         * 设置
         */
        mSettingIv.setOnClickListener(view -> {
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            AdsHelper.getInstance().showAd(activity, AdPosition.CP, AdScene.ADD_SETTING, new AdCallback() {
                @Override
                public void show() {

                }

                @Override
                public void close() {
                    Activity target = activityRef.get();
                    if (target == null || target.isFinishing() || target.isDestroyed()) return;
                    SettingActivity.startSettingActivity(target);
                }

                @Override
                public void error() {

                }

                public void getAward(boolean b) {

                }
            });
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));

        });
        mTempTv = (TextView) findViewById(R.id.tempTv);
        mWindPowerTv = (TextView) findViewById(R.id.windPowerTv);
        mHumidityTv = (TextView) findViewById(R.id.humidityTv);


        // Only a pull from the top starts a refresh; refreshListener, attached in onResume,
        // handles it.
        mPullRefreshList = (CustomPullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        // 只允许从顶部下拉刷新
        mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The listener only watches gestures and returns false, so the scroll view still receives
        // and handles every touch event.
        mPullRefreshList.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            float mFirstY;
            float mLastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new touch resets the moved flag and the scroll-end flag so that
                        // only moves within this gesture count.
                        mIsScrollMove = false;

                        isScrollToEnd = false;
                        // 获取按下的Y轴位置
                        mFirstY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mIsScrollMove = true;

                        break;

                    case MotionEvent.ACTION_UP:
                        // 信息流浏览埋点
                        if (mIsInfoStreamShow && mIsScrollMove) {
                            // Counts an info-stream view only when the stream is marked shown and
                            // the finger actually moved during this gesture.
                            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                            EventParams.getInstance().reportKey(TrackKeys.NEWS_PV);
                        }

                        // The gesture is judged by the vertical distance from down to up. Down at
                        // y=800 and up at y=950 gives 150, which is more than 100, so nothing is
                        // posted. Up at y=500 gives -300, so event 16 is posted and the first
                        // upward slide is reported once.
                        mLastY = event.getY();
                        if (mLastY - mFirstY > 100) {

                        } else {

                            EventBus2.getInstance().post(16);
                            if (!mHasUpSlide) {
                                mHasUpSlide = true;
                                AnalyticsTracker.getInstance().reportAction(getContext(), StringLookup.lookup(""));
                            }

                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        //14日

        mWeather14DaysLLayout = (LinearLayout) findViewById(R.id.weather14DaysLLayout);
        // Registers the 14-day card as not yet seen, so statisticViewImpress can report its first
        // exposure.
        mVisibleFlagMap.put(StringLookup.lookup(""), Boolean.FALSE);
        mWeatherFourteenDaysTv = (TextView) findViewById(R.id.weatherFourteenDaysTv);
        //24小时
        mWeatherTwentyFourHoursTv = (TextView) findViewById(R.id.weatherTwentyFourHoursTv);
        //48小时更多
        mWeatherTwentyFourHoursMoreTv = (TextView) findViewById(R.id.weatherTwentyFourHoursMoreTv);

        mWeatherTwentyFourHoursLLayout = (LinearLayout) findViewById(R.id.weatherTwentyFourHoursLLayout);
        mWeatherTwentyFourHoursView = (WeatherTwentyFourHoursView) findViewById(R.id.weatherTwentyFourHoursView);
        // The 24-hour chart stays hidden until showWeatherData finds hourly entries for today.
        mWeatherTwentyFourHoursView.setVisibility(View.GONE);

        mNoDataTv = (TextView) findViewById(R.id.noDataTv);

        //动画

        mStateAnimatedImageView = (AnimatedImageView) findViewById(R.id.statusAnimatedImageView);

        mWeather14DaysLLayout.setVisibility(View.GONE);
        mStateAnimatedImageView.setVisibility(View.GONE);
        //生活
        mWeatherIndexLLayout = (LinearLayout) findViewById(R.id.weatherIndexLLayout);
        mInfoStreamGView = (CustomGridView) findViewById(R.id.infoStreamGView);


        mWeatherIndexGView = (GridView) findViewById(R.id.weatherIndexGView);
        // Items come from mWeatherIndexVOList, filled by the index callback in showWeatherData. A
        // tap opens the detail page for that index and reports its name.
        mWeatherIndexAdapter = new WeatherIndexAdapter(getActivity(), mWeatherIndexVOList, new OnItemClickListener<WeatherIndexVO>() {
            @Override
            public void onItemClick(int position, WeatherIndexVO data) {
                // The activity root view's tag is passed on to the detail screen; the cast assumes
                // the tag is an Integer or null.
                Integer temp = (Integer) getActivity().findViewById(R.id.mainRootLLayout).getTag();
                WeatherIndexDetailActivity.startWeatherIndexDetailActivity(getActivity(), data, temp);
                //首页生活详情
                EventParams.getInstance().reportEvent(TrackKeys.INDEX_CLICK, EventParams.of(StringLookup.lookup(""), data.getName()));
            }
        });
        mWeatherIndexGView.setAdapter(mWeatherIndexAdapter);
        // The life-index, bottom-ad and info sections stay hidden until data or an ad arrives.
        mWeatherIndexLLayout.setVisibility(View.GONE);
        //底部广告图
        mWeatherBottomAdIv = (ImageView) findViewById(R.id.weatherBottomAdIv);
        mWeatherBottomAdIv.setVisibility(View.GONE);
        mWeatherInfoLLayout = (LinearLayout) findViewById(R.id.weatherInfoLLayout);
        // Besides hiding the section, statisticViewImpress uses this view to post its delayed
        // impression check.
        mWeatherInfoLLayout.setVisibility(View.GONE);


        // Writes placeholder texts and hides the AQI and warning icons, so the header shows a
        // defined state before any weather arrives.
        initNoWeatherDataUI();

    }

    /**
     * Returns true only when the view has a height and its top on screen lies between 144 dp from
     * the top and 120 dp above the bottom of the app screen. At density 3 and a 2000 px screen,
     * the top must fall strictly between 432 and 1640 px.
     */
    private boolean isViewVisible(ViewGroup view) {
        // 获取父布局的高度
        int parentHeight = view.getHeight();

        // 获取父布局在屏幕中的位置
        int[] parentLocation = new int[2];
        view.getLocationOnScreen(parentLocation);

        int screenHeight = ScreenUtils.getAppScreenHeight();

        // 判断父布局的高度是否大于0，并且位置在屏幕可见范围内
        return parentHeight > 0 && parentLocation[1] > ScreenUtils2.dpToPx(BaseApplication.getAppContext(), 144)
                && parentLocation[1] < screenHeight - ScreenUtils2.dpToPx(BaseApplication.getAppContext(), 120);
    }

    public void showCenterAd(AdsData.DataList dataList, Bitmap bitmap) {
    }

    /**
     * Reports the bottom ad as shown, with its title and link, before showing the bitmap. A tap
     * only reports a click event with the same two values.
     */
    public void showBottomAd(AdsData.DataList data, Bitmap bitmap) {
        Map eventParams = EventParams.of(StringLookup.lookup(""), data.getTitle());
        EventParams.put(eventParams, StringLookup.lookup(""), data.getLink());
        EventParams.getInstance().reportEvent(TrackKeys.AD_BOTTOM_SHOW, eventParams);
        mWeatherBottomAdIv.setImageBitmap(bitmap);
        mWeatherBottomAdIv.setVisibility(View.VISIBLE);
        mWeatherBottomAdIv.setOnClickListener(v -> {
            Map eventParams1 = EventParams.of(StringLookup.lookup(""), data.getTitle());
            EventParams.put(eventParams1, StringLookup.lookup(""), data.getLink());
            EventParams.getInstance().reportEvent(TrackKeys.AD_BOTTOM_CLICK, eventParams1);
        });
    }

    /** 顶部广告 **/
    public void showTopRightCornerAd(AdsData.DataList data, Bitmap bitmap) {
        // Same pattern as the bottom ad: an exposure event with title and link, then the image; a
        // tap sends the click event.
        Map eventParams = EventParams.of(StringLookup.lookup(""), data.getTitle());
        EventParams.put(eventParams, StringLookup.lookup(""), data.getLink());
        EventParams.getInstance().reportEvent(TrackKeys.AD_CORNER_SHOW, eventParams);
        mTopRightCornerAdIv.setImageBitmap(bitmap);
        mTopRightCornerAdIv.setVisibility(View.VISIBLE);
        mTopRightCornerAdIv.setOnClickListener(v -> {
            Map eventParams1 = EventParams.of(StringLookup.lookup(""), data.getTitle());
            EventParams.put(eventParams1, StringLookup.lookup(""), data.getLink());
            EventParams.getInstance().reportEvent(TrackKeys.AD_CORNER_CLICK, eventParams1);
        });
    }

    /**
     * The add-widget button records the tap and asks WidgetManager to add a widget using the
     * button's own context.
     */
    private void initWidget() {
        mAppWeatherMainWidgetRoot = (LinearLayout) findViewById(R.id.appWeatherMainWidgetRoot);
        findViewById(R.id.appWeatherMainWidgetAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().reportAction(AppContextHolder.getContext(), StringLookup.lookup(""));
                WidgetManager.getInstance().addWidget(v.getContext());
            }
        });
    }

    /**
     * Resets the header to the unknown-city label and placeholder texts, and hides the AQI and
     * warning icons until showWeatherData decides on them.
     */
    private void initNoWeatherDataUI() {
        mCurrentAddressTv.setText(R.string.app_message_unknown);

        mTemperatureTv.setText(StringLookup.lookup(""));



        mStatusTv.setText(StringLookup.lookup(""));

        mAqiIv.setVisibility(View.GONE);
        mWarnIv.setVisibility(View.GONE);
        mWarnTv.setVisibility(View.GONE);


        mTempTv.setText(StringLookup.lookup(""));


        //风力
        mWindPowerTv.setText(StringLookup.lookup(""));


        mHumidityTv.setText(StringLookup.lookup(""));
    }

    /**
     * Caches the air-quality card views that refreshAqiView fills, and registers the card as not
     * yet seen for impression reporting.
     */
    private void initAqiView() {
        airQualityLayoutRootView = (RelativeLayout) findViewById(R.id.airQualityLayoutRoot);
        airQualityLayoutTopMoreTv = (TextView) findViewById(R.id.airQualityLayoutTopMoreTv);
        airQualityValueView = (TextView) findViewById(R.id.airQualityValue);
        airQualityInfoView = (TextView) findViewById(R.id.airQualityInfo);
        airQualityContentTipView = (TextView) findViewById(R.id.airQualityContentTip);
        airQualitySeekBarView = (GradientColorSeekBar) findViewById(R.id.airQualitySeekBar);
        aqiPmTwoValueView = (TextView) findViewById(R.id.aqiPmTwoValue);
        aqiPmTenValueView = (TextView) findViewById(R.id.aqiPmTenValue);
        aqiCoValueView = (TextView) findViewById(R.id.aqiCoValue);
        aqiNoTwoValueView = (TextView) findViewById(R.id.aqiNoTwoValue);
        aqiSoTwoValueView = (TextView) findViewById(R.id.aqiSoTwoValue);
        aqiOThreeValueView = (TextView) findViewById(R.id.aqiOThreeValue);
        mVisibleFlagMap.put(StringLookup.lookup(""), Boolean.FALSE);
    }

    /**
     * The null checks keep a repeat call from stacking a second decoration or replacing the
     * adapter. Each cell gets 4 dp above and below and 8 dp on the sides, so neighbours in the
     * 3-column grid end up 16 dp apart horizontally and 8 dp vertically.
     */
    private void initOtherRecyclerView() {
        mOtherWeatherLayout = (LinearLayout) findViewById(R.id.otherWeatherLayout);
        mOtherRecyclerView = (RecyclerView) findViewById(R.id.otherRecyclerView);
        mOtherRecyclerView.setLayoutManager(new GridLayoutManager(mOtherRecyclerView.getContext(), 3));
        if (mOtherItemDecoration == null) {
            mOtherItemDecoration = new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.top = ConvertUtils.dp2px(4);
                    outRect.bottom = ConvertUtils.dp2px(4);
                    outRect.left = ConvertUtils.dp2px(8);
                    outRect.right = ConvertUtils.dp2px(8);
                }
            };
            mOtherRecyclerView.addItemDecoration(mOtherItemDecoration);
        }
        if (mOtherWeatherAdapter == null) {
            mOtherWeatherAdapter = new OtherWeatherAdapter(R.layout.item_other_weather_info);
            mOtherRecyclerView.setAdapter(mOtherWeatherAdapter);
        }
    }

    /**
     * A tap on the radar card resets mRadarInfo and opens the radar URL built from the current
     * city, even before refreshRadarView has run.
     */
    private void initRadarView() {
        mRadarImageView = (ImageView) findViewById(R.id.radarImageView);
        mRadarLayoutRoot = (RoundRelativeLayout) findViewById(R.id.radarLayoutRoot);
        mRadarLayoutRoot.setOnClickListener((View v) -> {
            mRadarInfo.reset();
            AnalyticsTracker.getInstance().reportAction(AppContextHolder.getContext(), StringLookup.lookup(""));

            String url = RadarInfo.getRadarUrl(mWeatherCityInfo);
            RadarInfo.openRadar(getActivity(), url);
        });
        mVisibleFlagMap.put(StringLookup.lookup(""), Boolean.FALSE);
    }

    /**
     * Caches the sunrise card and registers it for impression reporting; refreshSunRiseSetView
     * decides its visibility.
     */
    private void initSunRiseSetView() {
        mSunRiseSetLayoutRoot = (RoundRelativeLayout) findViewById(R.id.sunRiseSetLayoutRoot);
        mSunRiseSetView = (SunRiseSetView) findViewById(R.id.sunRiseSetView);
        mVisibleFlagMap.put(StringLookup.lookup(""), Boolean.FALSE);
    }

    /**
     * The top bar ad starts hidden. loadTopBarAdImage reveals it, and topAdImgShow reports
     * exposure only while it is visible.
     */
    private void initTopBarAd(){
        topAdIv = (ImageView) findViewById(R.id.topAdIv);
        topAdIv.setVisibility(View.GONE);
    }

    /**
     * Exposure is reported through reportHomeTopCloudExposure, which itself sends at most once per
     * fragment instance.
     */
    public void topAdImgShow() {
        if(topAdIv!=null&&topAdIv.getVisibility()==View.VISIBLE){
            reportHomeTopCloudExposure(getActivity());  //打点
        }

    }

    /**
     * A null ad leaves the image hidden. Otherwise the icon URL is loaded with a default drawable
     * as placeholder, and the view is made visible right away rather than after the load finishes.
     */
    private void loadTopBarAdImage(NormalAdData data) {

        LogUtils.d(StringLookup.lookup("")+data);
        if (data == null) return;
        String url = data.getIconUrl();
        LogUtils.d(StringLookup.lookup("")+url);
        ImageLoader.getInstance().display(getActivity(),url, R.drawable.app_main_top_ad_default,topAdIv);
        topAdIv.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty pollutant values become a placeholder string, so each AQI cell always has
     * text.
     */
    private String getRealAqiStr(String value) {
        if (ObjectUtils.isEmpty(value)) {
            value = StringLookup.lookup("");
        }
        return value;
    }

    /**
     * Entry point for locating, throttled to one call per 2 s. With permission granted it goes
     * straight to refreshLocationData; otherwise it requests both location permissions and the
     * answer arrives in onRequestPermissionsResult.
     */
    private void refreshLocationDataByPer(boolean isAutoLocation) {
        long longClickTime = System.currentTimeMillis() - lastLocationRequestTime;
        // Calls at t=0 and t=1500 ms: the second is dropped silently. A call at t=2500 ms passes
        // this check.
        if (longClickTime < 2000) {
            return;
        }
        // The timestamp is taken before the permission check, so a call that ends in a permission
        // prompt also starts the 2 s window.
        lastLocationRequestTime = System.currentTimeMillis();
        this.isAutoLocation = isAutoLocation;
        LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + isAutoLocation);
        if (checkLocationPermission()) {
            refreshLocationData();
        } else {
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity == null) {
                LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup(""));
                return;
            }
            ActivityCompat.requestPermissions(fragmentActivity, new String[]{StringLookup.lookup(""),
                    StringLookup.lookup("")}, 2);
        }
    }

    /** 判断定位权限 **/
    private boolean checkLocationPermission() {
        // Both permissions must be granted; without an activity the answer is false, which leads
        // to the permission request branch.
        FragmentActivity context = getActivity();
        if (context == null) return false;
        int coarseResult = ContextCompat.checkSelfPermission(context, StringLookup.lookup(""));
        int fineResult = ContextCompat.checkSelfPermission(context, StringLookup.lookup(""));

        // 0 is PackageManager.PERMISSION_GRANTED.
        return coarseResult == 0 &&
                fineResult == 0;
    }

    /**
     * Runs one locating attempt: 5 s throttle, network check, dialog, then startLocation, whose
     * callbacks turn a fix into LocationInfo and pass it to doSuccess. The whole flow sits in a
     * try block, so any thrown exception is only logged.
     */
    public void refreshLocationData() {
        long timeInterval = System.currentTimeMillis() - clickTime;
        // Unlike the silent 2 s guard in refreshLocationDataByPer, this guard tells the user
        // locating is in progress. A call 3 s after the last accepted one shows that message and
        // returns.
        if (timeInterval < 5 * 1000) {
            showMessage(getStringById(R.string.app_locating));
            return;
        }
        // The time is recorded before the network check, so an attempt while offline still blocks
        // a retry for 5 s.
        clickTime = System.currentTimeMillis();
        try {
            boolean isConnected = NetworkUtils.isConnected();
            // When offline, the page shows a network hint and setGetWeatherDataStatus tells the
            // presenter loading ended, if a permission outcome is pending.
            if (!isConnected) {
                showMessage(getStringById(R.string.app_please_check_network_settings));
                //通知更新状态
                setGetWeatherDataStatus();
                return;
            }

            if (ObjectUtils.isNotEmpty(mLocatingDialog)) {
                //先关闭当前的提示
                DialogUtils.dismissDialog(mLocatingDialog);
            }
            if (ObjectUtils.isEmpty(getActivity()) || getActivity().isFinishing()) {
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                return;
            }
            // The cancel listener does nothing, so cancelling the dialog does not stop the
            // locating request already started.
            mLocatingDialog = new LocatingDialog(getActivity(), false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            DialogUtils.showDialog(mLocatingDialog);

            // Checked again after showing the dialog so startLocation is never handed a missing or
            // finishing activity.
            if (ObjectUtils.isEmpty(getActivity()) || getActivity().isFinishing()) {
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                return;
            }
            EventParams.getInstance().reportKey(TrackKeys.MANUAL_LOCATE);

            ((BaseActivity) getActivity()).startLocation(new CommonCallback<Location>((ProxyView) mProxy) {

                // Every error path first closes the dialog. Without an activity it only logs,
                // reports and notifies status. With one it chooses between the cached-location
                // fallback and an error message.
                @Override
                protected void onError(RequestError error) {
                    DialogUtils.dismissDialog(mLocatingDialog);
                    if (ObjectUtils.isEmpty(getActivity())) {
                        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                        AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "", EventParams.of(StringLookup.lookup(""), StringLookup.lookup("")));

                        //通知更新状态
                        setGetWeatherDataStatus();
                        return;
                    }

                    if (TextUtils.isEmpty(error.getMessage())) {


                        // Code -1234 with an empty message falls back to a cached system location.
                        // A result is handled exactly like a fresh fix; no result only clears the
                        // pending status.
                        if (error.getCode() == -1234) {
                            // 系统缓存
                            LocationResolver.resolveCachedLocation(locationInfo-> {
                                if (locationInfo != null) {
                                    doSuccess(locationInfo);
                                } else {
                                    setGetWeatherDataStatus();
                                }
                                reportLocation(locationInfo != null, null);
                            }, TAG);
                        } else {
                            //通知更新状态
                            setGetWeatherDataStatus();
                            showMessage(getStringById(R.string.app_location_fiale));

                            // Other codes with an empty message show the generic location-failed
                            // text and report "code message" as the failure reason.
                            reportLocation(false, error.getCode() + " " + error.getMessage());
                        }
                    } else {
                        //通知更新状态
                        setGetWeatherDataStatus();
                        showMessage(getStringById(R.string.core_error_locating));

                        reportLocation(false, error.getCode() + " " + error.getMessage());
                    }
                }

                @Override
                protected void onSuccess(Location result) {

                    // The raw platform Location is turned into LocationInfo asynchronously. A null
                    // result ends the flow without a message, only clearing the pending status.
                    LocationResolver.resolveFromSystemLocation(result, locationInfo-> {
                        if (locationInfo != null) {
                            doSuccess(locationInfo);
                        } else {
                            setGetWeatherDataStatus();
                        }
                        reportLocation(locationInfo != null, null);
                    }, TAG);
                }
            },true);
        } catch (Exception e) {
            LogUtils2.logThrowable(TAG, e);
        }
    }

    /**
     * For a new user, one success or failure action is reported and the register time is recorded.
     * Beyond that, only failures with a non-empty message send a detailed event.
     */
    private void reportLocation(boolean isSuccess, String msg) {
        if (SettingsPreferences.getInstance().checkNewUser()) {
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(isSuccess ? "" : ""));
            SettingsPreferences.getInstance().recordRegisterTime();
        }
        if (isSuccess) return;
        if (TextUtils.isEmpty(msg)) return;
        AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "", EventParams.of(StringLookup.lookup(""), msg));
    }

    /** 通知更新状态（-1的时候不执行） **/
    private void setGetWeatherDataStatus() {
        // Acts only when a permission outcome (1 or 2) is pending. It asks the presenter to set
        // load status 2, which closes the refresh state, then returns to -1 so the same outcome is
        // not reported twice.
        if (isGetPermissionSuccess == -1) return;
        //通知界面关闭刷新
        mProxy.updateLoadStatus(2, "");
        isGetPermissionSuccess = -1;

    }

    /**
     * Closes the dialog, maps LocationInfo to LocationData and, if valid, resolves the city off
     * the main thread. A missing activity or failed mapping clears the pending status instead.
     */
    private void doSuccess(LocationInfo locationInfo) {
        DialogUtils.dismissDialog(mLocatingDialog);


        if (ObjectUtils.isEmpty(getActivity()) || getActivity().isFinishing()) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            //通知更新状态
            setGetWeatherDataStatus();
            return;
        }
        LocationData locationData = LocationMapper.toLocationData(locationInfo);
        if (ObjectUtils.isEmpty(locationData)) {
            LogUtils2.logNoticeTagged(TAG, StringLookup.lookup(""));
            showMessage(getStringById(R.string.core_error_locating));

            //通知更新状态
            setGetWeatherDataStatus();
            return;
        }
        // CityUtil lookup and name building run on a background thread. Saving, messages and view
        // updates are posted back to the main thread.
        BackgroundExecutor.execute(() -> {
            WeatherCityInfo weatherCityInfo = doSuccessNext(locationData);
            AppInitializer.postToMain(() -> {
                // The location is saved before the null check, so it is stored even when no city
                // matched it.
                CityWeatherManager.getInstance().saveLocation(locationData);
                if (weatherCityInfo == null) {
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                            StringLookup.lookup(""), "",
                            EventParams.of(StringLookup.lookup(""), StringLookup.lookup("")));
                    showMessage(getStringById(R.string.core_error_locating));
                    return;
                }
                // The resolved city replaces the current one but keeps this page's position and
                // page count; an empty add-city id is stored alongside.
                setWeatherCityInfo(weatherCityInfo, mPosition, mMaxPosition, "");
                // Tells the presenter about the city, then starts its refresh. The result comes
                // back through showWeather, so the address text here is updated ahead of the
                // weather.
                mProxy.reportCityAdded(weatherCityInfo);
                mProxy.startRefresh(weatherCityInfo);
                String cityName = weatherCityInfo.getLanguageEvnCityName();
                mCurrentAddressTv.setText(cityName);
                showMessage(getStringById(R.string.app_is_updating));
            });
        });
    }

    /**
     * Builds the WeatherCityInfo for a location, or returns null when CityUtil finds none. It
     * copies location details into the city and rebuilds englishCity as a display name, a
     * separator and the city id.
     */
    private WeatherCityInfo doSuccessNext(LocationData locationData) {
        WeatherCityInfo weatherCityInfo = CityUtil.getWeatherCityInfo(locationData);
        if (weatherCityInfo == null) {
            //通知更新状态
            setGetWeatherDataStatus();
            LogUtils2.logNoticeTagged(TAG, StringLookup.lookup(""));
            return null;
        }
        LocationMapper.applyLocation(locationData, weatherCityInfo);
        // When locationWhere is 0 the shown name comes from the located city text; otherwise the
        // language-specific city name is converted to pinyin before the separator and id are
        // added.
        if (locationData.locationWhere == 0) {
            weatherCityInfo.englishCity = CityUtil.getShowCityName(locationData.city, weatherCityInfo.cityId) + StringLookup.lookup("") + weatherCityInfo.cityId;
        } else {
            weatherCityInfo.englishCity = PinyinUtils.toPinyin(weatherCityInfo.getLanguageEvnCityName()) + StringLookup.lookup("") + weatherCityInfo.cityId;
        }
        return weatherCityInfo;
    }

    /**
     * Card name to "already reported" flag. statisticViewImpress maps each known name to its card
     * view, reports a card once, and then sets its flag to TRUE.
     */
    private HashMap<String, Boolean> mVisibleFlagMap = new HashMap<>();


    /**
     * Bottom edge of the visible scroll area, in the scroll content's coordinates; updated on
     * every scroll.
     */
    private int mVisibleBottom = 0;

    /**
     * 主页滚动监听器，用来记录主页滚动后最底部的位置
     */
    private final CustomPullScrollView.OnScrollListener listener = new CustomPullScrollView.OnScrollListener() {
        @Override
        public void onScroll(int l, int t, int oldl, int oldt) {
            // Example: scrolled 900 px down in a 1600 px tall view, the visible bottom is 2500 px
            // into the content.
            mVisibleBottom = mPullRefreshList.getRefreshableView().getScrollY() + mPullRefreshList.getRefreshableView().getHeight();
        }
    };

    /** 下拉刷新 **/
    private final PullToRefreshBase.OnRefreshListener<CustomPullScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<CustomPullScrollView>() {
        // A pull on a location city whose id matches the looked-up value starts a manual locating
        // attempt and ends the pull right away. Any other city marks isRefersh and asks the
        // presenter to refresh.
        @Override
        public void onRefresh(PullToRefreshBase<CustomPullScrollView> refreshView) {
            if (mWeatherCityInfo == null) return;
            if (mWeatherCityInfo.isLocation && StringLookup.lookup("").equals(mWeatherCityInfo.cityId)) {
                // 定位点数据
                refreshLocationDataByPer(false);
                // The pull indicator is stopped at once because the locating flow reports its
                // outcome through its own dialog and messages.
                updateWeatherFinished();
                return;
            }

            // isRefersh makes the next showWeather send its refresh analytics after a 2 s delay
            // and then clears the flag.
            isRefersh = true;
            mProxy.startRefresh(mWeatherCityInfo);
            AnalyticsTracker.getInstance().reportAction(getContext(), StringLookup.lookup(""));
        }
    };

    /**
     * 统计各卡片的曝光
     */
    private void statisticViewImpress() {
        // The check runs 300 ms after the call so it uses settled layout values. Entries whose
        // name matches no card view are skipped.
        mWeatherInfoLLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                Iterator<String> it = mVisibleFlagMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    View v = null;
                    if (key.equals(StringLookup.lookup(""))) {
                        v = mWeather14DaysLLayout;
                    } else if (key.equals(StringLookup.lookup(""))) {
                        v = mRadarLayoutRoot;
                    } else if (key.equals(StringLookup.lookup(""))) {
                        v = airQualityLayoutRootView;
                    } else if (key.equals(StringLookup.lookup(""))) {
                        v = mAppWeatherMainWidgetRoot;
                    } else if (key.equals(StringLookup.lookup(""))) {
                        v = mSunRiseSetLayoutRoot;
                    }
                    if (v == null) continue;
                    boolean isImpressed = mVisibleFlagMap.get(key);
                    int viewHeight = v.getHeight();

                    int viewBottom = v.getBottom();
                    // A card counts as seen once more than half of it (mImpressLev) lies above the
                    // visible bottom. Bottom 1800 and height 400 give a threshold of 1600; a
                    // visible bottom of 1700 reports it, 1500 does not. Cards with zero height
                    // never count.
                    if (!isImpressed && viewHeight > 0 && mVisibleBottom > viewBottom - viewHeight * mImpressLev) {
                        mVisibleFlagMap.put(key, Boolean.TRUE);
                        AnalyticsTracker.getInstance().reportActionWithLabel(AppContextHolder2.appContext, key, mWeatherCityInfo.cityId);
                    }
                }
            }
        }, 300);

    }

    /**
     * Share of a card's height that must be scrolled into view before it counts as seen.
     */
    private float mImpressLev = 0.5f;

    @Override
    protected void initVariable() {
    }

    /**
     * Works only for the page currently shown in the pager. It clears the presenter's refresh
     * flag, shows the refreshing state and, 800 ms later, jumps the content back to the top.
     */
    public void refreshData() {
        if (!isCurrentFragment()) return;
        WeatherPresenter.clearRefreshFlag();
        StringLookup.lookup("");
        mPullRefreshList.setRefreshing();

        AppInitializer.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshList.getRefreshableView().scrollTo(0, 0);
            }
        }, 800);
        AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));

    }

    @Override
    protected void requestData() {
        // Without a city it only reports the event. Otherwise it sets the address, the location
        // icon and today's date and weekday; the lunar text is filled only by mDateReceiver.
        if (mWeatherCityInfo == null) {
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            return;
        }

        mCurrentAddressTv.setText(mWeatherCityInfo.getLanguageEvnCityName());
        if (mWeatherCityInfo.isLocation) {
            mLocationIv.setVisibility(View.VISIBLE);
        } else {
            mLocationIv.setVisibility(View.GONE);
        }
        Calendar calendar = Calendar.getInstance();
        long timestamp = calendar.getTimeInMillis();
        mDateTv.setText(DayTimeUtils.formatMonthDay(timestamp));
        mWeekTv.setText(DayTimeUtils.getWeekdayShort(timestamp));

        // The location entry is recognised by a looked-up city id and goes through the automatic
        // locating path; every other city loads directly from the presenter.
        if (StringLookup.lookup("").equals(mWeatherCityInfo.cityId)) {
            // 定位点数据
            refreshLocationDataByPer(true);
        } else {
            mPullRefreshList.setRefreshing();
            mProxy.loadWeather(mWeatherCityInfo);

            WeatherPresenter.clearRefreshFlag();
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            // The refreshing indicator is forced off after 5 s even if no response has arrived.
            AppInitializer.postToMainDelayed(() -> mPullRefreshList.stopRefreshing(), 5 * 1000);

        }
    }

    /**
     * 刷新界面
     */
    private void showWeatherData(ForecastDataGroup forecastDataGroup) {

        // Day 1 of the group is treated as today. When it is empty nothing on the page changes,
        // the arrow stays hidden, and nothing is cached.
        ForecastData forecastToday = forecastDataGroup.getWeatherByDay(1);

        if (ObjectUtils.isEmpty(forecastToday)) return;
        // The arrow reappears with each new data set until the user scrolls or taps it; after that
        // arrowViewIsShowed keeps it hidden.
        if(!arrowViewIsShowed){
            arrowView.setVisibility(View.VISIBLE);
        }


        // The forecast is cached in the presenter under this city's id before the views are
        // filled.
        mProxy.cacheForecast(mWeatherCityInfo.cityId, forecastDataGroup);

        // 更新温度值


        mTemperatureTv.setText(WeatherParseUtil.getTemperature(forecastToday));
        mTemperatureTagTv.setText(WeatherString.getUnitTemperature());


        // The condition text is read into cityName and translated through StateDefinition2 for the
        // status line.
        String cityName = WeatherParseUtil.getConditionRuntime(forecastToday);

        String translationDesc = StateDefinition2.getInstance().getDescription(cityName);

        mStatusTv.setText(translationDesc);

        // Stored for showStateIvData, called further down, and for getWeatherBgRes.
        int conditionInt = WeatherParseUtil.getConditionIntRuntime(forecastToday);
        mStateInt = conditionInt;



        // Notifies other listeners that data for this page position is in, using event 3.
        EventBus2.getInstance().postWithPosition(3 ,mPosition);

        // Each card refresh method hides its own card when its part of the data is missing, so one
        // absent section does not hide the others.
        refreshOtherRecyclerView(forecastDataGroup);
        refreshAqiView(forecastDataGroup);
        refreshRadarView(forecastDataGroup);
        refreshWidget(forecastDataGroup);
        refreshSunRiseSetView(forecastDataGroup);

        //增加空气跳转

            mAqiIv.setBackgroundResource(WeatherParseUtil.getAqiRes(WeatherParseUtil.getAqiVal(forecastToday)));
            mAqiIv.setVisibility(View.VISIBLE);
            // The AQI icon opens the air-quality page for this city, passing the root view's
            // Integer tag as the temperature value.
            mAqiIv.setOnClickListener((view -> {
                Integer temp = (Integer) getActivity().findViewById(R.id.mainRootLLayout).getTag();
                WeatherAqiActivity.startWeatherAqiActivity(getActivity(), mWeatherCityInfo.cityId, WeatherParseUtil.getCityName(mWeatherCityInfo.chineseCityAndId), mWeatherCityInfo.isLocation, temp);
                EventParams.getInstance().reportKey(TrackKeys.AIR_CLICK);
            }));

            if (StringLookup.lookup("").equals(WeatherParseUtil.getAqiVal(forecastToday))) {
                mAqiIv.setVisibility(View.GONE);
            }

            if(LanguageUtils.isEnglish()){
                mAqiIv.setVisibility(View.GONE);
            }

            if(AppConstants.initialized){
                mAqiIv.setVisibility(View.GONE);
            }
        if(LanguageUtils.isEnglish()){
            mAqiIv.setVisibility(View.GONE);
        }else if(!WeatherParseUtil.isShowAqi(forecastToday)){
            LogUtils2.logNoticeMessage(StringLookup.lookup(""));
            mAqiIv.setVisibility(View.GONE);
        }

        // The AQI icon is first made visible and then hidden by the checks that follow (empty AQI
        // value, English, initialized flag, isShowAqi false). The show event is sent only if the
        // icon is still visible after all of them.
        if(mAqiIv.getVisibility()== View.VISIBLE){
            EventParams.getInstance().reportKey(TrackKeys.AIR_SHOW);
        }
        // The warning icon and text are hidden when no warning drawable exists for today's sort,
        // for English, or when AppConstants.initialized is set.
        if (WarnManager.getWarnRes(WeatherParseUtil.getWarningSort(forecastToday)) == 0) {
            mWarnIv.setVisibility(View.GONE);
            mWarnTv.setVisibility(View.GONE);
        }
        if(LanguageUtils.isEnglish()){
            mWarnIv.setVisibility(View.GONE);
            mWarnTv.setVisibility(View.GONE);
        }

        if(AppConstants.initialized){
            mWarnIv.setVisibility(View.GONE);
            mWarnTv.setVisibility(View.GONE);
        }

        // Today's low and high temperatures fill the range text; mTempTv is later read back for
        // the life indexes.
        mTempTv.setText(getStringById(R.string.app_today_temp,
                WeatherParseUtil.getLowTemp(forecastToday), WeatherParseUtil.getHightTemp(forecastToday)));

        // 风力
        if (LanguageUtils.isChinese()) {
            // Chinese shows wind direction followed by power; other languages show a text derived
            // from the power value alone.
            String windPower = WeatherParseUtil.getWindDirectionRuntime(forecastToday) + WeatherParseUtil.getWindPowerRuntime(forecastToday);
            mWindPowerTv.setText(windPower);
        } else {
            String windPower = WindPowerIndex.getWindPowerText(WeatherParseUtil.getWindPowerRuntime(forecastToday));
            mWindPowerTv.setText(windPower);
        }

        mHumidityTv.setText(getStringById(R.string.app_today_humidity, WeatherParseUtil.getHumidity(forecastToday)));

        // 14

        LogUtils2.logVerbose(StringLookup.lookup("") + forecastDataGroup.getCount());
        // The 14-day chart gets the whole group and also writes its own summary into
        // mWeatherFourteenDaysTv.
        WeatherChartFourteenDaysView weatherChartFourteenDaysView = (WeatherChartFourteenDaysView) findViewById(R.id.weatherChartView);
        weatherChartFourteenDaysView.setWeatherData(forecastDataGroup, mWeatherFourteenDaysTv);
        mWeather14DaysLLayout.setVisibility(View.VISIBLE);
        EventParams.getInstance().reportKey(TrackKeys.FORECAST_SHOW);
        mShareIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        // 24

        mNoDataTv.setVisibility(View.GONE);
        // 总 隐藏
        mWeatherTwentyFourHoursLLayout.setVisibility(View.GONE);

        // The 24-hour section is hidden first and shown only when today has a non-null
        // TwentyFourInfo with a non-empty hour list.
        if (ObjectUtils.isNotEmpty(forecastToday.getTwentyFourInfo())) {
            if (ObjectUtils.isNotEmpty(forecastToday.getTwentyFourInfo().getHourInfos())) {
                // 总 显示
                mWeatherTwentyFourHoursLLayout.setVisibility(View.VISIBLE);

                // The title shows the number of hourly entries; 24 entries give a 24-hour label.
                mWeatherTwentyFourHoursTv.setText(getStringById(R.string.app_n_hours,
                        forecastToday.getTwentyFourInfo().getHourInfos().size()));

                // The more button opens the 48-hour page through goWeather48HoursActivityByAd on
                // every branch.
                mWeatherTwentyFourHoursMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            goWeather48HoursActivityByAd(forecastToday);
                        } else {

                                int[] result = {ReminderPrefs.getAuxIntPref()};
                                int perNum = result[0];  // 第一个值
                                LogUtils2.logInfo(TAG, StringLookup.lookup("") + perNum);
                                if (perNum > 2) {
                                    goWeather48HoursActivityByAd(forecastToday);
                                }else {
                                    goWeather48HoursActivityByAd(forecastToday);
                                }

                        }
                    }
                });

                mWeatherTwentyFourHoursView.setVisibility(View.VISIBLE);
                // 更新24小时数据

                mWeatherTwentyFourHoursView.update24HoursData(forecastToday.getTwentyFourInfo());
            }
        }


        // Relies on mStateInt having just been set from today's condition above.
        showStateIvData();
        // The life indexes are computed from today's data and the texts just written. Success
        // refills the shared list and shows the section; an empty result goes to onError, which
        // only logs.
        CommonCallback callback = new CommonCallback<List<WeatherIndexVO>>((ProxyView) mProxy) {

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logError(StringLookup.lookup("") + error.getMessage());
            }

            @Override
            protected void onSuccess(List<WeatherIndexVO> indexes) {


                if (ObjectUtils.isEmpty(indexes)) {
                    onError(new RequestError(mWeatherCityInfo.chineseCityAndId + StringLookup.lookup("")));
                    return;
                }
                mWeatherIndexVOList.clear();
                mWeatherIndexVOList.addAll(indexes);
                mWeatherIndexAdapter.notifyDataSetChanged();

                mWeatherIndexLLayout.setVisibility(View.VISIBLE);
                //日常生活指数
                EventParams.getInstance().reportKey(TrackKeys.LIFE_SHOW);

            }
        };
        // The status, range, wind and humidity texts are read back from the views, so this call
        // must stay after those views are filled.
        WeatherParseUtil.getWeatherIndexVOList(mProxy, forecastToday, mStatusTv.getText().toString(), mTempTv.getText().toString(), mWindPowerTv.getText().toString(), mHumidityTv.getText().toString(), callback);
    }

    /**
     * Uses the launch intent of a looked-up package when one exists. Otherwise it builds a generic
     * intent with a looked-up action and two categories.
     */
    private static Intent getCalendarActivityIntent(Context context) {

        Intent intent = getAppLaunchIntent(context, StringLookup.lookup(""));

        if (intent == null) {
            intent = new Intent(StringLookup.lookup(""));
            intent.addCategory(StringLookup.lookup(""));
            intent.addCategory(StringLookup.lookup(""));
        }

        // setFlags replaces any flags the launch intent carried before NEW_TASK is added, which
        // starting from a non-activity context needs.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringLookup.lookup(""), AppContextHolder2.launchExtra);
        return intent;
    }

    /**
     * Any exception from the package manager is swallowed into null, which sends the caller to the
     * generic intent.
     */
    private static Intent getAppLaunchIntent(Context context, String packageName) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            LogUtils2.ignoreError(e);
            return null;
        }
    }

    /**
     * Clicks on the date, weekday and lunar texts open the calendar. A failed start, such as no
     * matching activity, is only logged.
     */
    @Override
    public void onClick(View v) {
        try {
            Context context = getActivity();
            Intent intent = getCalendarActivityIntent(context);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils2.ignoreError(e);
        }
    }


    /**
     * Every path calls showWeatherData. Only the analytics differ with the pending permission
     * outcome: 1 sends a delayed report 5 s later, 2 sends one at once. Both reset the state to -1
     * without calling the presenter. With no outcome, the isRefersh flag decides between a 2 s
     * delayed report and an immediate one. Delayed reports are skipped if the fragment has stopped
     * by then.
     */
    @Override
    public void showWeather(ForecastDataGroup forecastDataGroup) {
        AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
        if (isGetPermissionSuccess == 1) {
            showWeatherData(forecastDataGroup);
            // 刚获取权限成功
            AppInitializer.postToMainDelayed(() -> {
                if (isOnStop) {
                    return;
                }
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            }, 5 * 1000);
            isGetPermissionSuccess = -1;

        } else if (isGetPermissionSuccess == 2) {
            // 原申请失败
            isGetPermissionSuccess = -1;
            showWeatherData(forecastDataGroup);
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
        } else {
            if (isRefersh) {
                AppInitializer.postToMainDelayed(() -> {
                    if (isOnStop) {
                        return;
                    }
                    AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
                }, 2 * 1000);
                isRefersh = false;
            } else {
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            }
            showWeatherData(forecastDataGroup);
        }

    }



    /**
     * Ends the pull-to-refresh animation when the presenter finishes loading.
     */
    @Override
    public void updateWeatherFinished() {
        mPullRefreshList.onRefreshComplete();

    }

    public void showCardAdAndLoadAd() {
        List<?> list = CardAdManager.getInstance().getCards();
        LogUtils.d(StringLookup.lookup("") + list);
        if (list != null) {
            list.isEmpty();
        }
    }

    private final Map<Integer, BaseAdHelper> hfMap = new HashMap<>();

    /**
     * Maps index 0 to 7 to the eight ad container ids in order; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getAdViewId(int index) {
        int[] resIds = {
                R.id.app_weather_ad_two,
                R.id.app_weather_ad_three,
                R.id.app_weather_ad_four,
                R.id.app_weather_ad_five,
                R.id.app_weather_ad_six,
                R.id.app_weather_ad_seven,
                R.id.app_weather_ad_eight,
                R.id.app_weather_ad_night,
        };
        return resIds[index];
    }

    /**
     * The presenter gets this fragment as its view, and the base class exposes it as mProxy.
     */
    @Override
    protected WeatherPresenter createProxy() {
        return new WeatherPresenter(this);
    }

    public int getIsGetPermissionSuccess() {
        return isGetPermissionSuccess;
    }

    /**
     * A condition code with no matching drawable leaves the current animation as it is. Otherwise
     * it plays animation type 2, or type 1 for condition code 14 during daytime.
     */
    @Override
    public void showStateIvData() {
        LogUtils.d(StringLookup.lookup(""));
        int stateRes = WeatherStatusBgManager.getWeatherStatusBgRes(mStateInt);
        if (stateRes == 0) {
            LogUtils2.logNoticeTagged(TAG, StringLookup.lookup(""));
            return;
        }
        int type = 2;
        if (mStateInt == 14 && DayTimeUtils.isDaytime()) {
            type = 1;
        }


        mStateAnimatedImageView.setBackgroundResource(stateRes);
         mStateAnimatedImageView.setVisibility(View.VISIBLE);
        mStateAnimatedImageView.beginAnimation(type);
    }

    /**
     * 是否自动刷新
     */
    private boolean isRefersh = false;

    /**
     * Registers the date receiver for three looked-up actions before the view is built, exported
     * on Android O and later. A non-empty add-city id starts the stay timer that onDetach reports.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringLookup.lookup(""));
            filter.addAction(StringLookup.lookup(""));
            filter.addAction(StringLookup.lookup(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(mDateReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(mDateReceiver, filter);
            }
        }
        if(!TextUtils.isEmpty(addCityId)){
            duration = System.currentTimeMillis();
        }


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unregisters the receiver added in onCreateView, pairing the two calls across the view
     * lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(mDateReceiver);
        }
    }

    /**
     * Sends the stay duration, if a timer is running, when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        reportStayDuration();
    }

    /**
     * Closes the current info-stream display span for duration reporting.
     */
    @Override
    public void onPause() {
        super.onPause();
        setStopShowInfo();
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
    }

    /**
     * Results with other request codes are ignored. Only the first grant result is checked, and 0
     * means granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) return;
        if (grantResults.length > 0 && grantResults[0] == 0) {
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            isGetPermissionSuccess = 1;
            // First launch gets extra analytics, including whether the presenter already has a
            // located city.
            if (WeatherPresenter.isFirstLaunch()) {
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
                if (mProxy.hasLocatedCity()) {
                    AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
                }
            } else {
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            }
            // After a grant, locating starts directly through refreshLocationData, skipping the 2
            // s throttle in refreshLocationDataByPer; its 5 s guard still applies.
            refreshLocationData();
        } else {
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
            isGetPermissionSuccess = 2;
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + isAutoLocation);
            // An automatic request tries locating even after a denial, which may end in the error
            // callbacks. A manual request instead clears the pending status and may open settings.
            if (isAutoLocation) {
                refreshLocationData();
            } else {
                Activity activity = getActivity();
                if (activity == null) return;
                setGetWeatherDataStatus();
                // The settings page opens at most once per fragment, and only when some permission
                // no longer offers a rationale after the denial.
                if (!getPermissions) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 用户勾选了不再询问时打开设置页
                    for (String permission : permissions) {
                        if (!activity.shouldShowRequestPermissionRationale(permission)) {
                            PermissionHelper.openAppSettings(AppContextHolder.getContext());
                            break;
                        }
                    }
                }
                getPermissions = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes when the presenter asked for it; refreshData itself returns unless this page
        // is the one shown.
        if (WeatherPresenter.isRefreshRequested()) {
            refreshData();
        }
        isOnStop = false;
        // The scroll, refresh and scroll-state listeners are attached on every resume, replacing
        // the earlier ones with the same instances.
        mPullRefreshList.getRefreshableView().setOnScrollListener(listener);
        mPullRefreshList.setOnRefreshListener(refreshListener);
        mPullRefreshList.getRefreshableView().setScrollStateChangeListener(cusOnScrollStateChangeListener);

        showCardAdAndLoadAd();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Delayed analytics runnables check this flag and drop their report once the fragment has
        // stopped.
        isOnStop = true;
    }

    /**
     * Rebuilds the page dots: one per page, the one at position highlighted, 3 dp to the right of
     * each. With maxPosition 3 and position 1 the middle dot is selected; a position outside 0 to
     * maxPosition-1 highlights none.
     */
    public void setCurrentPostion(int position, int maxPosition) {
        if (mCurrentAddressLLayout == null) return;
        mPosition = position;
        mMaxPosition = maxPosition;
        mCurrentAddressLLayout.removeAllViews();
        for (int i = 0; i < maxPosition; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.app_current_address_default);

            if (i == mPosition) {
                imageView.setBackgroundResource(R.drawable.app_current_address_selected);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, ConvertUtils.dp2px(3),0);
            mCurrentAddressLLayout.addView(imageView,layoutParams);
        }
    }


    /**
     * On each broadcast of the registered actions, it recomputes the date, weekday and lunar texts
     * from the current time.
     */
    private final BroadcastReceiver mDateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final Calendar calendar = Calendar.getInstance();
            final long timestamp = calendar.getTimeInMillis();

            mDateTv.setText(DayTimeUtils.formatMonthDay(timestamp));
            mWeekTv.setText(DayTimeUtils.getWeekdayShort(timestamp));
            mLunarCalendarTv.setText(LunarUtils.getLunarText(calendar));

        }
    };

    @Override
    public int getPosition() {
        return mPosition;
    }

    /**
     * True only when the pager's selected index, set through setmViewPageSelectedPosition, equals
     * this page's position; both start at 0.
     */
    @Override
    public boolean isCurrentFragment() {
        return mViewPageSelectedPosition == mPosition;
    }

    public WeatherCityInfo getWeatherCityInfo() {
        return mWeatherCityInfo;
    }

    /**
     * Stores the pager selection; it only logs when this page becomes selected while its 24-hour
     * section is visible.
     */
    public void setmViewPageSelectedPosition(int mViewPageSelectedPosition) {
        this.mViewPageSelectedPosition = mViewPageSelectedPosition;
        if (mViewPageSelectedPosition == mPosition && mWeatherTwentyFourHoursLLayout != null && mWeatherTwentyFourHoursLLayout.getVisibility() == View.VISIBLE) {
            LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup(""));
        }
    }



    /**
     * With a known city, the alarm is pushed as a reminder when push is allowed, with analytics on
     * each branch. The in-page banner shows only when both title and description are non-empty.
     */
    @Override
    public void showAlarm(AlarmInfo alarmInfo) {
        if(mWeatherCityInfo !=null){
            ReminderTracker.reportThree(StringLookup.lookup(""));
            boolean pushAllowed = ReminderPrefs.isPushAllowed();
            if(pushAllowed){
                ReminderTracker.reportThree(StringLookup.lookup(""));
                ReminderTracker.reportThree(StringLookup.lookup(""));
                AlarmReminder.getInstance().sendAlarmReminder(alarmInfo, mWeatherCityInfo.getLanguageEvnCityName());
            }else {
                ReminderTracker.reportThree(StringLookup.lookup(""));
            }
        }
        if(redmine_alert==null) return;
        if (TextUtils.isEmpty( alarmInfo.getDescription()) || TextUtils.isEmpty(alarmInfo.getAlarmTitle())) return;
        redmine_alert.setVisibility(View.VISIBLE);
        AnalyticsTracker.getInstance().reportAction(AppContextHolder.getContext(), StringLookup.lookup(""));
        // The banner hides itself after end minus start milliseconds; start 1000 and end 61000
        // keep it for 60 s.
        AppInitializer.postToMainDelayed(() -> redmine_alert.setVisibility(View.GONE), alarmInfo.getEnd() - alarmInfo.getStart());
        redmine_alert.setOnClickListener((v) -> {
            WeatherPreWarningActivity.startPreWarningActivity(getContext(), getStringById(R.string.app_severe_weather_alert), alarmInfo, mWeatherCityInfo.getLanguageEvnCityName(), false);
            Map eventParams = EventParams.of(StringLookup.lookup(""), alarmInfo.getTypeTxt());
            EventParams.getInstance().reportEvent(TrackKeys.WARN_SHOW, eventParams);

        });

    }


    /**
     * Tries the fragment context, then the activity, then the app context, and returns an empty
     * string when all are null, so calls after detach do not throw. Without format arguments the
     * plain resource string is returned.
     */
    private String getStringById(int resId, Object... formatArgs) {
        Context context = getContext();
        if (context == null) {
            context = getActivity();
            if (context == null) {
                context = AppContextHolder.getContext();
            }
        }
        if (context == null) return "";
        if (formatArgs == null || formatArgs.length == 0) {
            return context.getResources().getString(resId);
        }
        return context.getResources().getString(resId, formatArgs);
    }

    /** 天气相关 **/
    public int getWeatherBgRes() {
        // Page background for the current condition code; before any data it resolves the code 0.
        return WeatherBgManager.getWeatherBgRes(mStateInt);
    }

    public int getmVisibleBottom(){
        return mVisibleBottom;
    }

    /**
     * The first error raises mRetryNum to 2 and shows the updating message; each later error only
     * sends an analytics event with the error message.
     */
    @Override
    public void queryWeatherError(RequestError error) {
        if(mRetryNum>1){
            AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "", EventParams.of(StringLookup.lookup(""), StringLookup.lookup("") + error.getMessage()));
            return;
        }
        mRetryNum++;
        showMessage(getStringById(R.string.app_is_updating));
    }


    /**
     * Nothing is reported when no start time was recorded (0) or the span is not positive;
     * otherwise the shown duration in milliseconds is sent.
     */
    private void setStopShowInfo() {
        mInfoStreamStopShowTime = System.currentTimeMillis();
        // 显示的时长
        long showTime = mInfoStreamStopShowTime - mInfoStreamStartShowTime;
        if (mInfoStreamStartShowTime == 0) {
            return;
        }
        if (showTime > 0) {
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + showTime);
            Map eventParams = EventParams.of(StringLookup.lookup(""), StringLookup.lookup(""));
            EventParams.put(eventParams, StringLookup.lookup(""), String.valueOf(showTime));
            EventParams.getInstance().reportEvent(TrackKeys.NEWS_STAY_TIME, eventParams);
        }
    }

    /**
     * Hides the AQI card when there is no group, no today entry or no AQI info; otherwise fills
     * the value, the gradient position and the pollutant cells, then shows it.
     */
    private void refreshAqiView(ForecastDataGroup forecastDataGroup){
        if(forecastDataGroup==null){
            airQualityLayoutRootView.setVisibility(View.GONE);
            return;
        }
        ForecastData forecastToday = forecastDataGroup.getWeatherByDay(1);
        if(forecastToday==null){
            airQualityLayoutRootView.setVisibility(View.GONE);
            return;
        }

        AQIInfo aqiInfo = forecastToday.getAqiInfo();
        if(aqiInfo==null){
            airQualityLayoutRootView.setVisibility(View.GONE);
            return;
        }
        String aqiNumStr = aqiInfo.getAqiVal();


        airQualityValueView.setText(aqiNumStr);
        // The seek bar position is the AQI value turned into a ratio by EWeatherAqi.
        airQualitySeekBarView.setProgress(EWeatherAqi.getAqiRatio(aqiNumStr));


        // 空气指数
        EWeatherAqi eWeatherAqi = EWeatherAqi.getEWeatherAqi(WeatherParseUtil.getAqiVal(forecastToday));
        // Level label and health tip come from the EWeatherAqi level for today's AQI value.
        airQualityInfoView.setText(eWeatherAqi.getResTextId());

        airQualityContentTipView.setText(eWeatherAqi.getResTextTipId());
        aqiPmTwoValueView.setText(getRealAqiStr(aqiInfo.getPm25Val()));
        aqiPmTenValueView.setText(getRealAqiStr(aqiInfo.getPm10Val()));
        aqiSoTwoValueView.setText(getRealAqiStr(aqiInfo.getSO2()));
        aqiNoTwoValueView.setText(getRealAqiStr(aqiInfo.getNO2()));
        aqiCoValueView.setText(getRealAqiStr(aqiInfo.getCO()));
        aqiOThreeValueView.setText(getRealAqiStr(aqiInfo.getO3()));


        airQualityLayoutRootView.setVisibility(View.VISIBLE);
        // The detail link shows an ad first; the jump with type 3 and the AQI data happens only
        // when the ad closes while the activity is still alive.
        airQualityLayoutTopMoreTv.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            AdsHelper.getInstance().showAd(activity, AdPosition.CP, AdScene.AIR_DETAIL, new AdCallback() {
                @Override
                public void show() {
                }

                @Override
                public void close() {
                    Activity target = activityRef.get();
                    if (target == null || target.isFinishing() || target.isDestroyed()) return;
                    if (aqiInfo == null) return;
                    AdJumpParams params = new AdJumpParams();
                    params.data = aqiInfo;
                    params.type = 3;
                    AdJumper.INSTANCE.open(getContext(), params);

                }

                @Override
                public void error() {
                }

                public void getAward(boolean b) {
                }
            });
        });
    }

    /**
     * The widget promotion is hidden when widgets are unsupported, a widget already exists, or
     * today's data is missing. Otherwise it previews the temperature, condition icon, condition
     * text, city, date and widget name, and puts a visibility flag back to FALSE so the card can
     * be reported again.
     */
    private void refreshWidget(ForecastDataGroup forecastDataGroup){
        Context context = AppContextHolder.getContext();
        if (!WidgetSupport.isSupported(context)) {
            mAppWeatherMainWidgetRoot.setVisibility(View.GONE);
            return;
        }
        if (WidgetManager.getInstance().hasWidget(context)) {
            mAppWeatherMainWidgetRoot.setVisibility(View.GONE);
            return;
        }
        if(forecastDataGroup==null){
            mAppWeatherMainWidgetRoot.setVisibility(View.GONE);
            return;
        }
        ForecastData forecastToday = forecastDataGroup.getWeatherByDay(1);
        if(forecastToday==null){
            mAppWeatherMainWidgetRoot.setVisibility(View.GONE);
            return;
        }

        if (true) {
            mAppWeatherMainWidgetRoot.setVisibility(View.VISIBLE);
            mVisibleFlagMap.put(StringLookup.lookup(""), Boolean.FALSE);

            // content
            String temp = "";
            // Each value is read inside try with a placeholder fallback, so a missing nested info
            // object shows the placeholder instead of throwing.
            try {
                temp = forecastToday.getTemperatureInfo().getTemperatureRuntimeWithUnit();
            } catch (Exception ignore) {
            }
            if (TextUtils.isEmpty(temp)) {
                temp = StringLookup.lookup("");
            }
            final TextView temperatureTextView = findViewById(R.id.appWidgetTemperature);
            temperatureTextView.setText(temp);

            int conditionInt;
            // A failed read falls back to condition 0 for the icon lookup.
            try {
                conditionInt = forecastToday.getConditionInfo().getConditionIntRuntime();
            } catch (Exception ignore) {
                conditionInt = 0;
            }

            ImageView bgImageView = findViewById(R.id.app_weather_icon);
            bgImageView.setImageResource(WidgetBgManager.getWeatherBgRes(conditionInt));

            String weather = "";
            try {
                weather = forecastToday.getConditionInfo().getConditionRuntime();
            } catch (Exception ignore) {
            }
            if (TextUtils.isEmpty(weather)) {
                weather = StringLookup.lookup("");
            }
            final TextView weatherTextView = findViewById(R.id.appWidgetState);

            weatherTextView.setText(weather);

            // address

            boolean flag = LanguageUtils.isChinese();

            // The city comes from the forecast group, not mWeatherCityInfo; a missing city or name
            // shows the placeholder.
            WeatherCityInfo cityInfo = forecastDataGroup.getCityInfo();
            boolean hasCity = cityInfo != null ? true : false;
            String cityName = hasCity ? cityInfo.getLanguageEvnCityName() : "";
            if (TextUtils.isEmpty(cityName)) {
                cityName = StringLookup.lookup("");
            }
            final TextView addressTextView = findViewById(R.id.appWidgetAddress);
            addressTextView.setText(cityName);


            // The current time is taken through the platform Time class and converted with
            // TimeUtils2 before the weekday and date are formatted.
            Time time = new Time();
            time.setToNow();
            long timestamp = TimeUtils2.toMillisSafe(time, true);

            String weekText;
            if (flag) {
                weekText = TimeUtils.getChineseWeek(timestamp);
            } else {
                weekText = TimeUtils.getUSWeek(timestamp);
            }
            // The date uses a looked-up pattern followed by a space and the Chinese or US weekday,
            // chosen by language.
            String dateTextOne = TimeUtils.millis2String(timestamp, TimeUtils.getSafeDateFormat(StringLookup.lookup("")));
            String dateOne = dateTextOne + " "  + weekText;



            final TextView dateView = findViewById(R.id.appWidgetDate);
            dateView.setText(dateOne);


            // The widget label joins the app name and the widget name with a space.
            String widgetOne = getStringById(R.string.app_weather_name);
            String widgetTwo = getStringById(R.string.weather_no_transl_widget_five_one);
            String widgetStr = widgetOne + " " + widgetTwo;

            final TextView widgetNameTextView = findViewById(R.id.appWeatherMainWidgetType);
            widgetNameTextView.setText(widgetStr);
        } else {
            mAppWeatherMainWidgetRoot.setVisibility(View.GONE);
        }
    }

    private void refreshOtherRecyclerView(ForecastDataGroup forecastDataGroup){
        mOtherWeatherLayout.setVisibility(View.GONE);
    }

    /**
     * The sunrise card shows only when today's first ForecastInfo yields both a sunrise and a
     * sunset text; any missing piece hides the card.
     */
    private void refreshSunRiseSetView(ForecastDataGroup forecastDataGroup) {
        if (forecastDataGroup == null) {
            mSunRiseSetLayoutRoot.setVisibility(View.GONE);
            return;
        }
        ForecastData forecastData = forecastDataGroup.getWeatherByDay(1);
        if (forecastData == null) {
            mSunRiseSetLayoutRoot.setVisibility(View.GONE);
            return;
        }
        ArrayList<ForecastInfo> forecastInfoList = forecastData.getForecastInfos();
        if (forecastInfoList.isEmpty()) {
            mSunRiseSetLayoutRoot.setVisibility(View.GONE);
            return;
        }
        ForecastInfo forecastInfo = forecastInfoList.get(0);


        String sunRiseTime = LocationMapper.formatSunRise(forecastInfo);
        String sunSetTime = LocationMapper.formatSunSet(forecastInfo);
        if (TextUtils.isEmpty(sunRiseTime) || TextUtils.isEmpty(sunSetTime)) {
            mSunRiseSetLayoutRoot.setVisibility(View.GONE);
            return;
        }
        mSunRiseSetLayoutRoot.setVisibility(View.VISIBLE);


        mSunRiseSetView.setSunrise(sunRiseTime) ;
        mSunRiseSetView.setSunset(sunSetTime);

        // Half a day in seconds: 24 × 60 × 60 / 2 = 43200.
        int total = 24 * 60 * 60 / 2;

        mSunRiseSetView.setTotalTime(total);

        int current = total;
        mSunRiseSetView.setCurrentTime(current);


    }

    /**
     * The radar card needs today's data and a non-empty radar URL for the current city; otherwise
     * it is hidden.
     */
    private void refreshRadarView(ForecastDataGroup forecastDataGroup){
        if (forecastDataGroup == null) {
            mRadarLayoutRoot.setVisibility(View.GONE);
            return;
        }
        ForecastData forecastToday = forecastDataGroup.getWeatherByDay(1);
        if (forecastToday == null) {
            mRadarLayoutRoot.setVisibility(View.GONE);
            return;
        }

        String url = RadarInfo.getRadarUrl(mWeatherCityInfo);
        if (TextUtils.isEmpty(url)) {
            mRadarLayoutRoot.setVisibility(View.GONE);
            return;
        }
        // mRadarInfo draws into the card image before the card is shown; the click handler resets
        // the same instance.
        mRadarInfo.show(mRadarImageView);
        mRadarLayoutRoot.setVisibility(View.VISIBLE);


    }

    /**
     * One radar helper per fragment, shared by the card refresh and the card click.
     */
    private RadarInfo mRadarInfo = new RadarInfo();

    /**
     * 最近一次显示信息流
     */
    private long mInfoStreamStartShowTime;
    /**
     * 最近一次停止信息流
     */
    private long mInfoStreamStopShowTime;
    /**
     * 是否显示信息流
     */
    private boolean mIsInfoStreamShow;

    /** 滚动结束标识 **/
    private boolean isScrollToEnd;

    /**
     * Turns true the first time the arrow is hidden and never back, which stops showWeatherData
     * from showing the arrow again.
     */
    private boolean arrowViewIsShowed=false;

    /**
     * Stops the animation before hiding, so it does not keep running while invisible.
     */
    private void hideArrowAnim() {
        arrowView.cancelAnimation();
        arrowView.setVisibility(View.GONE);
        arrowViewIsShowed = true;
    }


    /**
     * Shows an ad and opens the hours page (type 2) with today's hourly info and date only when
     * the ad closes while the activity is still alive; show and error do nothing.
     */
    private void goWeather48HoursActivityByAd(final ForecastData forecastToday) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        AdsHelper.getInstance().showAd(activity, AdPosition.CP, AdScene.HOUR48, new AdCallback() {
            @Override
            public void show() {
            }

            @Override
            public void close() {
                Activity target = activityRef.get();
                if (target == null || target.isFinishing() || target.isDestroyed()) return;
                if (forecastToday == null) return;
                AdJumpParams params = new AdJumpParams();
                params.data = forecastToday.getTwentyFourInfo();
                params.date = forecastToday.getDate();
                params.type = 2;
                AdJumper.INSTANCE.open(getContext(), params);

            }

            @Override
            public void error() {
            }

            public void getAward(boolean b) {
            }
        });
    }

    private void shareTo(String route, ForecastDataGroup forecastDataGroup) {
    }



    /**
     * Limits the top cloud exposure report to once per fragment instance.
     */
    private boolean isHomeTopCloudReported = false;

    /**
     * Reports only when the activity exists, input is not restricted, the screen is on, and the
     * activity is a resumed WeatherMainActivity. The once-only flag is set just before the report.
     */
    private void reportHomeTopCloudExposure(Activity activity) {
        if (isHomeTopCloudReported) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (DeviceStateUtils.isInputRestricted()) {
            return;
        }
        if (!DeviceStateUtils.isScreenOn()) {
            return;
        }
        if (!(activity instanceof WeatherMainActivity)) {
            return;
        }
        WeatherMainActivity weatherMainActivity = (WeatherMainActivity) activity;
        if (!weatherMainActivity.isActivityResume()) {
            return;
        }

        isHomeTopCloudReported = true;
        AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));

    }
    /**
     * Always supplies empty creation extras to view-model factories used with this fragment.
     */
    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
