/*
 * Shows the user's saved cities as a list that can be reordered by drag or trimmed in edit mode,
 * and adds new cities from a text search, a hot-city grid or the device location.
 * CityManagePresenter (mProxy) loads, searches, selects and saves cities and answers through the
 * AddCityView callbacks showAddCity, showAddCityWeather, showHotCity, showSearchResult and
 * addCityResult. Two lists run side by side: mWeatherCityInfoList holds the saved cities and
 * mAddCityInfoList holds the rows on screen, so reorder and delete match them by cityId. Focus and
 * text in the search field switch among three layouts through showView. On back, the stored list
 * is compared with the snapshot taken at load to decide whether the main weather screen is
 * restarted.
 */
package com.global.weather.mvp.ui.view.city;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.thread.BackgroundExecutor;

import app.helper.PermissionHelper;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.analytics.TrackKeys;

import app.util.ConfigUtils;
import app.util.DayTimeUtils;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.KeyboardUtils;
import app.util.LanguageUtils;
import app.util.LogUtils2;
import app.util.MainThreadUtils;
import app.util.ScreenUtils2;
import app.util.ThreadBusUtils;

import app.city.AddCityView;

import app.city2.CityUtil;

import app.location.LocationMapper;
import app.location.LocationResolver;
import app.location.PinyinUtils;
import app.location.ToastCompat;

import app.weather4.CityWeatherManager;

import strings.StringLookup;

import app.context.AppContextHolder2;

import presenter.CityManagePresenter;

import search.SearchResultItem;


import listener.OnItemClickListener;

import geo.LocationInfo;

import request.RequestError;

import presenter.PresenterFactory;

import com.android.appframework.AppInitializer;
import com.android.appframework.BaseApplication;
import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.core.callback.CommonCallback;
import com.android.core.mvp.ui.view.widget.CommonTitle;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.managecity.AddCityInfo;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;
import com.global.weather.mvp.other.city.ChooseCityGridView;
import com.global.weather.mvp.other.city.DragSortListView;
import com.global.weather.mvp.other.city.ForegroundAlPhaColorSpan;
import com.global.weather.mvp.other.weather.FortnightWeatherBgManager;
import com.global.weather.mvp.ui.adapter.city.DragListAdapter;
import com.global.weather.mvp.ui.adapter.city.HotCityAdapter;
import com.global.weather.mvp.ui.adapter.city.SearchResultAdapter;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.global.weather.mvp.ui.widget.LocatingDialog;
import com.evbeto.weather.sdk.city.BaseLevelInfo;
import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.city.LocationData;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.evbeto.weather.sdk.weather.data.WeatherString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityManageActivity extends BaseActivity<CityManagePresenter> implements AddCityView {

    /**
     * Used as the only map key and adapter column name for hot-city grid items.
     */
    private static final String HOT_CITIES = StringLookup.decode("");
    /**
     * UNDERLINE and PERCENT are removed from every search key by replaceIllegalLetter before it
     * reaches the presenter.
     */
    private static final String UNDERLINE = StringLookup.decode("");
    private static final String PERCENT = StringLookup.decode("");
    /**
     * Placeholder for weather, temperature and wind on each row until showAddCityWeather fills in
     * real values.
     */
    public static final String NO_WEATHER_DATA = StringLookup.decode("");

    private static final int SHOW_TEXT_LENGTH = 12;
    /**
     * The three layout states accepted by showView; any other value does nothing there.
     */
    private static final int SHOW_MANAGE_CITY_LAYOUT = 0;
    private static final int SHOW_CHOOSE_CITY_LAYOUT = 1;
    private static final int SHOW_SEARCH_CITY_LAYOUT = 2;
    /**
     * Duration of both halves of the crossfade in crossFadeOutIn, in milliseconds.
     */
    private static final int FADE_IN_OUT_DURATION_TIME_MS = 500;

    /**
     * Compared with the size of the list the presenter delivers to showAddCity.
     */
    private static final int NO_CITY = 0;

    /**
     * Log tag, also handed to LocationResolver with each resolve call.
     */
    protected static String TAG = StringLookup.decode("");

    protected EditText mSearchEditView;
    private RelativeLayout mSearchLayout;
    private ImageView mSearchIcon;
    protected FrameLayout mSuggestion; //搜索区域
    protected TextView mNoSuggestion;
    protected ListView mSearchResultView;
    private DragSortListView mAddCityListView;
    private ChooseCityGridView mHotCityGridView;
    private TextView mLocationTextView;
    private LinearLayout mManageCityLayout;
    private CommonTitle mTitle;

    /**
     * Kept in the same order as the hot-city grid, so a clicked grid position indexes straight
     * into it.
     */
    private List<CityLevelInfo> mHotCities = new ArrayList<>();

    protected SearchResultAdapter mSearchResultAdapter = null;
    /**
     * The search adapter is built over this same list, so it is cleared and refilled in place and
     * then refreshed with notifyDataSetChanged.
     */
    protected ArrayList<SearchResultItem> mSearchResultList = new ArrayList<SearchResultItem>();
    /**
     * Last key sent to the presenter; showSearchResult reads only the results stored under this
     * key.
     */
    private String mSearchCityKey;
    private LinearLayout mChooseCityLayout;
    /**
     * Prefixed to each top-level name in search results and stripped again when a result is
     * selected.
     */
    private String mSeparator = StringLookup.decode("");

    /**
     * mPriColor and the two text sizes style the two halves of the location label in
     * updateLocation.
     */
    protected int mPriColor;
    private int mLocationResultSize;
    private int mLocationActionSize;

    private DragListAdapter mAddCityAdapter = null;
    /**
     * One row per saved city that has a name in the current language, in display order.
     */
    private List<AddCityInfo> mAddCityInfoList = new ArrayList<>();
    private ArrayList<WeatherCityInfo> mWeatherCityInfoList = new ArrayList<>();
    /**
     * Snapshot of the list first loaded, compared with the stored list in onBackPressed.
     */
    private ArrayList<WeatherCityInfo> mOriginWeatherCityInfoList = new ArrayList<>();
    /**
     * At most one locating dialog is shown; executeLocation dismisses the old one before making a
     * new one.
     */
    private LocatingDialog mLocatingDialog;
    private CommonCallback<Location> mLocationListener;
    private WeatherCityInfo mLastLoacationCityInfo;

    public CityManageActivity() {
        super(R.layout.app_activity_choose_city);
    }

    @Override
    protected CityManagePresenter createProxy() {
        return new CityManagePresenter(this);
    }

    @Override
    protected void initVariable() {
        // Location callback. On success the system fix is resolved to a LocationInfo and passed to
        // doSuccess. On error the dialog closes first; an error with an empty message and code
        // -1234 falls back to the cached location, another empty-message error shows the failure
        // text, and an error with a message shows the locating error.
        mLocationListener = new CommonCallback<Location>(getProxy()) {
            @Override
            protected void onSuccess(Location data) {
                LocationResolver.resolveFromSystemLocation(data,
                        new LocationResolver.LocationCallback() {
                            @Override
                            public void doNext(LocationInfo info) {
                                doSuccess(info);
                            }
                        }, TAG);

            }

            @Override
            protected void onError(RequestError data) {
                DialogUtils.dismissDialog(mLocatingDialog);
                if (TextUtils.isEmpty(data.getMessage())) {
                    if (data.getCode() == -1234) {
                        LocationResolver.resolveCachedLocation(new LocationResolver.LocationCallback() {
                            @Override
                            public void doNext(LocationInfo info) {
                                doSuccess(info);
                            }
                        }, TAG);
                    } else {
                        showMessage(getResources().getString(R.string.app_location_fiale));
                    }
                } else {
                    showMessage(getResources().getString(R.string.core_error_locating));
                }
            }
        };
    }

    @Override
    protected void initView() {
        // Resources for the location label are read once here, before any updateLocation call can
        // use them.
        mPriColor = getResources().getColor(R.color.app_cc000000);
        mLocationResultSize = getResources().getDimensionPixelSize(
                R.dimen.app_choose_location_result_textsize);
        mLocationActionSize = getResources().getDimensionPixelSize(
                R.dimen.app_choose_location_action_textsize);

        initSearch();
        mAddCityListView = (DragSortListView)findViewById(R.id.manage_addlistview);
        mChooseCityLayout = (LinearLayout) findViewById(R.id.add_city_layout);
        mManageCityLayout = (LinearLayout) findViewById(R.id.added_city_list_layout);
        mTitle = (CommonTitle)findViewById(R.id.title_bar);
        mSearchLayout = (RelativeLayout) findViewById(R.id.search_edit_text_layout);
        mSearchIcon = (ImageView) findViewById(R.id.search_icon);

        // The search bar background takes its color from ConfigUtils.
        mSearchLayout.setBackgroundColor(ConfigUtils.getBaseValue());

        // Clearing the text fires onTextChanged with an empty string, which restores the choose
        // layout and the search icon.
        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditView.setText("");
            }
        });

        mAddCityAdapter = new DragListAdapter(this);
        // The adapter starts over the empty row list; showAddCity fills it once the presenter
        // answers.
        mAddCityListView.setAdapter(mAddCityAdapter);
        //设置管理城市
        mAddCityAdapter.updateData(mAddCityInfoList);
        // A long press enters edit mode only from normal mode; returning true consumes it, while
        // in edit mode it returns false and leaves the event to the list.
        mAddCityListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
                if (!mAddCityAdapter.getIsEditMode()) {
                    toEditCityMode();
                    return true;
                }
                return false;
            }
        });
        // In normal mode a tap opens the main screen on that row's city; position indexes
        // mAddCityInfoList, which is the adapter's data.
        mAddCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                if(mAddCityAdapter.getIsEditMode()) {
                    return;
                }
                hideInput();
                WeatherMainActivity.startMainActivity(CityManageActivity.this, mAddCityInfoList.get(position).cityId, 1);
            }
        });
        // The right title button toggles between edit and normal mode and records which of the two
        // was clicked.
        mTitle.setRightListener(new CommonTitle.OnRightBtnListener() {


            @Override
            public void onClick() {
                if(mAddCityAdapter.getIsEditMode()) {
                    // 收集点击“完成”
                    EventParams.getInstance().add(TrackKeys.CLICK_EDIT_DONE);
                    toNormalMode();
                } else {
                    // 收集点击“编辑”
                    EventParams.getInstance().add(TrackKeys.CLICK_EDIT);
                    toEditCityMode();
                }
            }
        });
        // The screen opens on the saved-city list.
        showView(SHOW_MANAGE_CITY_LAYOUT);
    }

    /**
     * Turns on edit mode and installs fresh drop and drag listeners, replacing any set on an
     * earlier entry to edit mode.
     */
    private void toEditCityMode() {
        mTitle.setRightBtnBg(R.drawable.app_manage_city_save);
        mAddCityAdapter.setIsEditMode(true);
        mAddCityListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                LogUtils2.logInfo(TAG, StringLookup.decode("") + from + StringLookup.decode("") + to);
                // Moves the row in the display list first: dropping row 0 on row 2 turns [A,B,C]
                // into [B,C,A].
                if (from != to) {
                    AddCityInfo item = mAddCityInfoList.get(from);
                    mAddCityInfoList.remove(from);
                    mAddCityInfoList.add(to, item);
                    if(from != to) {
                        // Must follow the move, since changePreferenceCity reads the moved row at
                        // to and its neighbour to find the saved positions.
                        changePreferenceCity(from, to);
                    }
                    mAddCityAdapter.updateData(mAddCityInfoList);
                }
            }
        });
        // The drag listener only logs positions while a row is being dragged.
        mAddCityListView.setDragListener(new DragSortListView.DragListener() {
            @Override
            public void drag(int from, int to) {
                LogUtils2.logInfo(TAG, StringLookup.decode("") + from + StringLookup.decode("") + to);
            }
        });
        //更新管理城市列表
        mAddCityAdapter.updateData(mAddCityInfoList);
    }

    /**
     * Leaves edit mode by swapping the button icon and clearing the adapter flag; the drop
     * listener set in toEditCityMode is not removed here.
     */
    private void toNormalMode() {
        mTitle.setRightBtnBg(R.drawable.app_manage_city_edit);
        //更新管理城市列表
        mAddCityAdapter.setIsEditMode(false);
        mAddCityAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the search field; focus and text changes drive showView.
     */
    private void initSearch() {
        mSearchEditView = (EditText)findViewById(R.id.search_edit_text);
        mSuggestion= (FrameLayout)findViewById(R.id.suggestionzone);

        mSearchEditView.clearFocus();
        // Gaining focus cross-fades to the choose layout (hot cities and location); losing it goes
        // back to the saved-city list.
        mSearchEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showView(SHOW_CHOOSE_CITY_LAYOUT);
                    // 收集点击搜索框
                    EventParams.getInstance().add(TrackKeys.FOCUS_SEARCH);
                } else {
                    showView(SHOW_MANAGE_CITY_LAYOUT);
                }
            }
        });

        // Each text change sends a search. Non-empty text opens the search layout with both the
        // result list and the no-result label hidden until showSearchResult answers; empty text
        // hides the suggestion zone and returns to the choose layout.
        mSearchEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                querySearchCity();
                if(s.length() != 0) {
                    showView(SHOW_SEARCH_CITY_LAYOUT);
                    mSuggestion.setVisibility(View.VISIBLE);
                    mNoSuggestion.setVisibility(View.GONE);
                    mSearchResultView.setVisibility(View.GONE);
                    mSearchIcon.setBackgroundResource(R.drawable.app_search_del);
                } else {
                    mNoSuggestion.setVisibility(View.GONE);
                    mSuggestion.setVisibility(View.GONE);
                    showView(SHOW_CHOOSE_CITY_LAYOUT);
                    mSearchIcon.setBackgroundResource(R.drawable.app_search_icon);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // These views are looked up after the watcher is added; the watcher only fires on later
        // edits, so they are set by then.
        mNoSuggestion = (TextView)findViewById(R.id.nosuggestion);
        mSearchResultView = (ListView)findViewById(R.id.suggestions);
        initSearchResultAdapter();
        mSearchResultView.setAdapter(mSearchResultAdapter);
    }

    /**
     * Normalises the text: "  Paris " becomes "paris". A key that is empty after cleaning sends no
     * request and leaves mSearchCityKey empty, so showSearchResult ignores any answer.
     */
    private void querySearchCity() {
        String key = mSearchEditView.getText().toString().toLowerCase().trim();
        mSearchCityKey = replaceIllegalLetter(key);
        if (mSearchCityKey.isEmpty()) {
            return;
        }
        mProxy.searchCity(mSearchCityKey);
        // 上报城市查询事件
        EventParams.getInstance().add(TrackKeys.SEARCH_CITY);
    }

    private String replaceIllegalLetter(String key) {
        // Removes every occurrence of both strings, not only the first.
        return key.replace(UNDERLINE, "").replace(PERCENT, "");
    }

    protected void initSearchResultAdapter() {
        // A tapped search result becomes a non-location WeatherCityInfo named by the format
        // resource with name and id; the separator added in updateSearchResultData is removed from
        // the province, and the presenter's answer comes back through addCityResult.
        mSearchResultAdapter = new SearchResultAdapter(this, mSearchResultList, new OnItemClickListener<SearchResultItem>() {
            @Override
            public void onItemClick(final int position, final SearchResultItem data) {
                String cityName = data.getName();
                String cityId = data.getId();
                String city = String.format(getString(R.string.app_city_and_id), cityName, cityId);
                WeatherCityInfo info = new WeatherCityInfo(city);
                info.isLocation = false;
                info.cityId = data.getId();
                String topLevelName = data.getTopLevelName();
                info.provinceName = topLevelName.replace(mSeparator, "");
                mProxy.selectCity(info);
                // 上报城市点击事件
                EventParams.getInstance().add(TrackKeys.CLICK_SEARCH_RESULT);
                // 收集日志
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));
            }
        });
    }

    /**
     * mLocationTextView is only assigned here, so the location label code needs requestData to
     * have run; the first call shows the last known location with isFirstUpdate true.
     */
    private void initLocation() {
        mLocationTextView = (TextView) findViewById(R.id.location);
        mLocationTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                executeLocationByPer();
                // 点击搜索定位事件上报
                EventParams.getInstance().add(TrackKeys.CLICK_LOCATION);
            }
        });
        mLastLoacationCityInfo = getLastLoacationCityInfo();
        updateLocation(mLastLoacationCityInfo, true, false);
    }

    /**
     * Runs locating at once when permissions are held; otherwise requests them, runs on grant and
     * shows a tip only for permanent denial, doing nothing on a plain denial.
     */
    private void executeLocationByPer () {
        final Context context = getApplicationContext();
        if (PermissionHelper.hasPermissions(context, PermissionHelper.PERMISSIONS)) {
            executeLocation();
            return;
        }
        //没有权限时
        PermissionUtils util = PermissionUtils.permission(PermissionHelper.PERMISSIONS);
        util.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                executeLocation();
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever,
                                 @NonNull List<String> permissionsDenied) {
                if (permissionsDeniedForever != null && !permissionsDeniedForever.isEmpty()) {
                    // 权限被永久拒绝时弹出提示
                    PermissionHelper.showDeniedTip(context);
                }
            }
        });
        util.request();
    }

    /**
     * Without a network only a toast is shown. Otherwise the dialog is shown, locating starts with
     * mLocationListener, and the cached city is shown in the label meanwhile as a manual,
     * non-first update.
     */
    private void executeLocation() {
        if (!NetworkUtils.isConnected()) {
            showNoNetworkToast();
            return;
        }

        if (ObjectUtils.isNotEmpty(mLocatingDialog)) {
            DialogUtils.dismissDialog(mLocatingDialog);
        }
        mLocatingDialog = new LocatingDialog(this, false, new DialogInterface.OnCancelListener() {
            // Cancelling the dialog takes no action here.
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        DialogUtils.showDialog(mLocatingDialog);
        mLastLoacationCityInfo = getLastLoacationCityInfo();
        startLocation(mLocationListener, true);
        updateLocation(mLastLoacationCityInfo, false, true);
    }

    /**
     * Builds a location entry from the global location data, or returns null when there is none or
     * CityUtil gives none. The englishCity rule matches addCity: shown name when locationWhere is
     * 0, pinyin of the language name otherwise, each followed by the decoded separator and the id.
     */
    private WeatherCityInfo getLastLoacationCityInfo() {
        WeatherCityInfo cityInfo = null;
        if(ObjectUtils.isNotEmpty(AppContextHolder2.locationData)) {
            cityInfo = CityUtil.getWeatherCityInfo(AppContextHolder2.locationData);
            if(cityInfo != null) {
                cityInfo.isLocation = true;
                cityInfo.provinceName = AppContextHolder2.locationData.province;
                cityInfo.countryName = AppContextHolder2.locationData.country;
                if (AppContextHolder2.locationData.locationWhere == 0) {
                    cityInfo.englishCity = CityUtil.getShowCityName(
                            AppContextHolder2.locationData.city, cityInfo.cityId) + StringLookup.decode("") + cityInfo.cityId;
                } else {
                    cityInfo.englishCity = PinyinUtils.toPinyin(
                            cityInfo.getLanguageEvnCityName()) + StringLookup.decode("")
                            + cityInfo.cityId;
                }
            }
        }
        return cityInfo;
    }

    /**
     * Closes the dialog, maps the result to LocationData, and reports a locating error instead of
     * adding when the mapping is empty.
     */
    private void doSuccess(LocationInfo info) {
        DialogUtils.dismissDialog(mLocatingDialog);
        LocationData location = LocationMapper.toLocationData(info);
        if (ObjectUtils.isEmpty(location)) {
            showMessage(getResources().getString(R.string.core_error_locating));
            LogUtils2.logInfo(TAG, StringLookup.decode("") + location);
            return;
        }
        addCity(location);
    }

    /**
     * CityUtil lookup and naming run on a background thread; saving and UI updates go back to the
     * main thread.
     */
    private void addCity(final LocationData data) {
        if (ObjectUtils.isEmpty(data)) return;
        BackgroundExecutor.execute(() -> {
            final WeatherCityInfo info = CityUtil.getWeatherCityInfo(data);
            if (info != null) {
                if (data.locationWhere == 0) {
                    info.englishCity = CityUtil.getShowCityName(
                            data.city, info.cityId) + StringLookup.decode("") + info.cityId;
                } else {
                    info.englishCity = PinyinUtils.toPinyin(
                            info.getLanguageEvnCityName()) + StringLookup.decode("")
                            + info.cityId;
                }

                LocationMapper.applyLocation(data, info);
            }
            AppInitializer.postToMain(() -> {
                // The location data is saved even when no city could be matched to it.
                CityWeatherManager.getInstance().saveLocation(data);
                // cityInfo null -> 定位不到
                if (info == null) {
                    LogUtils2.logNoticeTagged(TAG, StringLookup.decode(""));

                    // 定位失败 收集日志
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.decode(""), "",
                            EventParams.of(StringLookup.decode(""), StringLookup.decode("")));
                } else {
                    // A matched city is sent to the presenter like a manual pick, and the label is
                    // redrawn as a first update with no manual flag.
                    mProxy.selectCity(info);
                    updateLocation(info, true, false);
                }
            });
        });
    }

    /**
     * 更新定位结果
     * @param cityInfo : 城市对象
     * @param isFirstUpdate : 第一次更新
     * @param isManualLocation : 手动触发定位
     **/
    private void updateLocation(final WeatherCityInfo cityInfo, final boolean isFirstUpdate, final boolean isManualLocation) {
        // Builds the label off the main thread and posts only setText to the main handler. With a
        // city name, strLocat is formatted with the first part of chineseCityAndId in Chinese or
        // the language name otherwise. Without one, a first update shows the not-located and
        // first-locate texts and a later one shows the failure text.
        ThreadBusUtils.runOnThreadBus(new Runnable() {
            @Override
            public void run() {
                final String strLocat = getResources().getString(R.string.app_current_location);
                String strAgain = getResources().getString(R.string.app_location_again);
                String currentCity = strLocat;
                String chineseCityAndId = cityInfo == null ? "" : cityInfo.chineseCityAndId;
                if (!TextUtils.isEmpty(chineseCityAndId)) { //可以定位
                    String cityname = chineseCityAndId.split(StringLookup.decode(""))[0];
                    boolean isChinese = LanguageUtils.isChinese();
                    if (isChinese) {
                        currentCity = String.format(strLocat, cityname);
                    } else {
                        currentCity = String.format(strLocat, cityInfo.getLanguageEvnCityName());
                    }
                    // Only a manual locate after the first update logs the city-added message.
                    if (!isFirstUpdate && isManualLocation) {
                        LogUtils2.logObject(getString(R.string.app_location_city_added));
                    }
                } else {
                    if (isFirstUpdate) {//第一次进来，还没检查是否有定位权限，显示去定位，文案不一样
                        currentCity = getResources().getString(R.string.app_un_location);
                        strAgain = getResources().getString(R.string.app_location_first);
                    } else { //定位失败，因为权限或者网络等等
                        currentCity = getResources().getString(R.string.app_location_fail);
                    }
                }
                // The text is result then action: with an 8-char result and 4-char action, size
                // and color cover [0,8) and the smaller, alpha-130 style covers [8,12).
                String loImg = currentCity + strAgain;
                final SpannableString msp = new SpannableString(loImg);
                msp.setSpan(new AbsoluteSizeSpan(mLocationResultSize), 0, currentCity.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(mPriColor), 0, currentCity.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(mLocationActionSize), currentCity.length(), loImg.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundAlPhaColorSpan(130, mPriColor), currentCity.length(), loImg.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                MainThreadUtils.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        mLocationTextView.setVisibility(View.VISIBLE);
                        mLocationTextView.setText(msp);
                    }
                });
            }
        });

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void requestData() {
        // 进入城市管理
        EventParams.getInstance().add(StringLookup.decode(""));
        mProxy.loadCityList();
        initLocation();
        mProxy.loadHotCities();
    }

    /**
     * Switches layouts and the title bar. Only the choose state animates; the manage state resets
     * alpha to 1 because a crossfade leaves it at 0.
     */
    private void showView(int showId) {
        switch (showId) {
            case SHOW_MANAGE_CITY_LAYOUT:
                mChooseCityLayout.setVisibility(View.GONE);
                mManageCityLayout.setVisibility(View.VISIBLE);
                mManageCityLayout.setAlpha(1f);
                mTitle.setTitle(R.string.app_manage_city);
                mTitle.setRightBtnVisible(true);
                break;

            case SHOW_CHOOSE_CITY_LAYOUT: //点击选择城市
                //属性动画
                crossFadeOutIn(mChooseCityLayout, mManageCityLayout, FADE_IN_OUT_DURATION_TIME_MS);
                mTitle.setTitle(R.string.app_add_city);
                mTitle.setRightBtnVisible(false);

                break;

            case SHOW_SEARCH_CITY_LAYOUT:  //搜索城市
                // The search state hides only the choose layout; the manage layout stays as the
                // earlier choose crossfade left it.
                mChooseCityLayout.setVisibility(View.GONE);
                mTitle.setTitle(R.string.app_add_city);
                mTitle.setRightBtnVisible(false);
                // 收集日志
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));

                break;

            default:
                break;

        }
    }

    /**
     * inView fades from 0 to 1 while outView fades to 0 and is set GONE when its fade ends.
     */
    private void crossFadeOutIn (final View inView, final View outView, int duration) {
        inView.setAlpha(0f);
        inView.setVisibility(View.VISIBLE);
        inView.animate().alpha(1f)
                .setDuration(duration)
                .setListener(null);

        outView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        outView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Starts this screen with a plain intent from any context.
     */
    public static void startManageCityActivity(Context context) {
        Intent intent = new Intent(context, CityManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showHotCity(final ArrayList<CityLevelInfo> hotCities) {
        LogUtils2.logInfo(TAG, StringLookup.decode("") + hotCities.size());
        updateHotCity(hotCities);
    }

    /**
     * Returns the display name of the city's top level, or "" when CityUtil knows no such level.
     */
    private String getProvince(CityLevelInfo cityLevelInfo) {
        String topLevelId = cityLevelInfo.getTopLevelId();
        BaseLevelInfo topLevelInfoById = CityUtil.getTopLevelInfoById(topLevelId,
                cityLevelInfo.isOversea());
        if (topLevelInfoById == null) {
            return "";
        }
        String provinceName = topLevelInfoById.getShowName();
        return provinceName;
    }

    /**
     * Shows the hot-city label only for a non-empty list, then rebuilds the grid and its adapter
     * every call.
     */
    private void updateHotCity (final ArrayList<CityLevelInfo> hotcitylevelinfos) {
        if(!hotcitylevelinfos.isEmpty()) {
            findViewById(R.id.hot_city_textview).setVisibility(View.VISIBLE);
            // 收集日志
            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));
        }

        mHotCityGridView = (ChooseCityGridView)findViewById(R.id.hot_cities);
        List<Map<String, String>> hotCitylist = new ArrayList<Map<String, String>>();
        mHotCities.clear();
        mHotCities.addAll(hotcitylevelinfos);
        int citysize = mHotCities.size();
        if(citysize > 0) {
            for(int i = 0; i < citysize; i++) {
                Map<String, String> map = new HashMap<String, String>();
                // Each grid item is a one-entry map, which the adapter binds to R.id.cityitem.
                map.put(HOT_CITIES, mHotCities.get(i).getShowName());
                hotCitylist.add(map);
            }
        }
        HotCityAdapter adapter = new HotCityAdapter(this, hotCitylist, R.layout.app_cityitem,
                new String[] {HOT_CITIES}, new int[]{R.id.cityitem});

        mHotCityGridView.setAdapter(adapter);
        mHotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Hot-city picks build a non-location WeatherCityInfo the same way as search
                // picks, but with the flagged city name and the province from getProvince.
                CityLevelInfo cityLevelInfo = mHotCities.get(position);
                String provinceName = getProvince(cityLevelInfo);
                String cityName = CityUtil.getCityNameWithFlag(cityLevelInfo);
                String city = String.format(getString(R.string.app_city_and_id), cityName, cityLevelInfo.getId());
                WeatherCityInfo info = new WeatherCityInfo(city);
                info.isLocation = false;
                info.provinceName = provinceName;
                info.cityId = cityLevelInfo.getId();
                mProxy.selectCity(info);
                // 点击热门城市事件上报
                EventParams.getInstance().add(TrackKeys.CLICK_HOT_CITY);
                // 收集日志
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));
            }
        });
    }

    @Override
    public void showAddCity(ArrayList<WeatherCityInfo> weatherCityInfo) {
        // The incoming list becomes mWeatherCityInfoList, and its items are appended to the
        // snapshot used in onBackPressed.
        mAddCityInfoList.clear();
        mWeatherCityInfoList = weatherCityInfo;
        if (ObjectUtils.isNotEmpty(mWeatherCityInfoList)) {
            for (WeatherCityInfo cityInfo : mWeatherCityInfoList) {
                mOriginWeatherCityInfoList.add(cityInfo);
            }
        }
        LogUtils2.logInfo(TAG, StringLookup.decode("") + JsonUtils.toJson(mOriginWeatherCityInfoList));
        LogUtils2.logInfo(TAG, StringLookup.decode("") + JsonUtils.toJson(mWeatherCityInfoList));
        int citysize = mWeatherCityInfoList.size();
        // With no saved cities only the empty view is shown; the adapter is not updated.
        if(citysize == NO_CITY) {
            findViewById(R.id.manage_noaddcity).setVisibility(View.VISIBLE);
            return;
        }
        LogUtils2.logInfo(TAG, StringLookup.decode("") + citysize);
        for(int i = 0; i < citysize; i++) {
            WeatherCityInfo info = mWeatherCityInfoList.get(i);
            String chieseCity = info.getLanguageEvnCity();
            // Cities without a name in the current language get no row, so row positions can
            // differ from saved positions and later lookups go by cityId.
            if (ObjectUtils.isEmpty(chieseCity)) continue;
            //所有城市逐个请求 天气
            mProxy.loadCityWeather(info);

            // Each row starts with placeholder weather and the unknown icon; the province falls
            // back to the country when empty.
            AddCityInfo cityinfo = new AddCityInfo();
            cityinfo.cityNameAndId = chieseCity;
            cityinfo.cityName = chieseCity.split(StringLookup.decode(""))[0];
            cityinfo.cityId = info.cityId;
            cityinfo.cityWeather = NO_WEATHER_DATA;
            cityinfo.cityWeatherIcon = R.drawable.app_weather_unknow;
            cityinfo.cityTemprature = NO_WEATHER_DATA;
            cityinfo.cityWind = NO_WEATHER_DATA;
            cityinfo.cityIsLocation = info.isLocation;
            if(!TextUtils.isEmpty(info.provinceName)) {
                cityinfo.cityProvince = info.provinceName;
            } else {
                cityinfo.cityProvince = info.countryName;
            }
            cityinfo.tempratureUnit = WeatherString.getUnitTemperature();
            mAddCityInfoList.add(cityinfo);
        }
        mAddCityAdapter.updateData(mAddCityInfoList);

        // The empty view is still shown when every saved city was skipped.
        if(ObjectUtils.isEmpty(mAddCityInfoList)) {
            findViewById(R.id.manage_noaddcity).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.manage_noaddcity).setVisibility(View.GONE);
        }

    }

    @Override
    public void showAddCityWeather(final Map<String, Object> eventbus) {
        // The map carries the city and its forecast group under two keys.
        WeatherCityInfo weatherCityInfo = (WeatherCityInfo) eventbus.get(StringLookup.decode(""));
        ForecastDataGroup weatherGroup = (ForecastDataGroup) eventbus.get(StringLookup.decode(""));
        // A missing forecast changes no row; a toast is shown only when offline and the app is in
        // the foreground.
        if (weatherGroup == null) {
            if (NetworkUtils.isConnected()) {

            } else {
                if (BaseApplication.isAppInBackground()) return;
                Context context = AppContextHolder2.context;
                ToastCompat.makeText(context, context.getString(R.string.net_error_text), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Every row whose id matches is filled from the forecast for day 1, and the adapter is
        // refreshed after each match.
        for (AddCityInfo cityInfo : mAddCityInfoList) {
            if (cityInfo.cityId.equals(weatherCityInfo.cityId)) {
                ForecastData weather = weatherGroup.getWeatherByDay(1);
                cityInfo.cityNameAndId = weatherCityInfo.chineseCityAndId;
                cityInfo.cityId = weatherCityInfo.cityId;
                cityInfo.cityWeather = weather.getConditionInfo().getConditionRuntime();
                int iconRes = weather.getConditionInfo().getConditionIntRuntime();
                iconRes = FortnightWeatherBgManager.getWeatherBgResForDay(iconRes);
                // The day background resource is replaced by the night one at night.
                if (DayTimeUtils.isNight()) {
                    iconRes = FortnightWeatherBgManager.getWeatherBgResForNight(weather.getConditionInfo().getConditionIntRuntime());
                }
                cityInfo.cityWeatherIcon = iconRes;
                cityInfo.cityTemprature = String.valueOf(weather.getTemperatureInfo().getTemperatureRuntime());
                cityInfo.cityWind = weather.getWindInfo().getWindDirectionRuntime();
                cityInfo.cityIsLocation = weatherCityInfo.isLocation;
                cityInfo.tempratureUnit = WeatherString.getUnitTemperature();

                mAddCityAdapter.updateData(mAddCityInfoList);
            }
        }
    }

    @Override
    public void addCityResult(final AddCityResultBean addCityResultBean) {
        // On success the city is saved and the main screen opens on it; on failure the result's
        // message resource is shown.
        if (addCityResultBean.isAddSuccess) {
            mProxy.saveCity(addCityResultBean.weatherCityInfo);
            hideInput();
            WeatherMainActivity.startMainActivity(this,  addCityResultBean.weatherCityInfo.cityId, 1);
        } else {
            showMessage(getString(addCityResultBean.toastId));
        }
    }

    /**
     * An index outside the row list removes nothing, but the adapter is refreshed either way.
     */
    public void deleteCityInList(int delPosition) {
        int citysize = mAddCityInfoList.size();
        if(citysize > 0 && delPosition < citysize) {
            AddCityInfo removed = mAddCityInfoList.remove(delPosition);
            // Only the first saved city with the removed row's id is deleted; the break right
            // after the removal ends the for-each before it would go on over the changed list.
            for (WeatherCityInfo info : mWeatherCityInfoList) {
                if (removed.cityId.equals(info.cityId)) {
                    mProxy.deleteCity(info);
                    mWeatherCityInfoList.remove(info);
                    break;
                }
            }
        }
        mAddCityAdapter.updateData(mAddCityInfoList);
    }

    private void hideInput() {
        KeyboardUtils.hideSoftInput(mSearchEditView);
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window goes away.
        KeyboardUtils.hideSoftInput(mSearchEditView);
        super.finish();
    }

    private void showNoNetworkToast () {
        showMessage(getString(R.string.core_error_no_network));
    }

    private void changePreferenceCity(int from, int to) {
        if (mWeatherCityInfoList != null) {
            // from and to are rows of the shown list, which leaves out saved cities without a name:
            // the dropped city takes the saved place of the city whose row it took
            String movedId = mAddCityInfoList.get(to).cityId;
            String placeId = mAddCityInfoList.get(from < to ? to - 1 : to + 1).cityId;
            for (int i = 0; i < mWeatherCityInfoList.size(); i++) {
                if (mWeatherCityInfoList.get(i).cityId.equals(movedId)) from = i;
                if (mWeatherCityInfoList.get(i).cityId.equals(placeId)) to = i;
            }
            // Example: rows [A,B,C] over saved [A,X,B,C], A dropped from 0 to 2. Rows become
            // [B,C,A], movedId is A and placeId is C, so from 0 and to 3; removing A gives [X,B,C]
            // and inserting at 3 gives [X,B,C,A], which is then saved.
            WeatherCityInfo cityInfo = mWeatherCityInfoList.remove(from);
            mWeatherCityInfoList.add(to, cityInfo);

            mProxy.saveCityOrder(mWeatherCityInfoList);
        }
    }

    @Override
    public void showSearchResult(final Map<String, ArrayList<CityLevelInfo>> eventbus) {
        // Results arrive only while a key is set, and only the entry under the current key is
        // read; a missing entry leaves the list empty and shows the no-result label.
        if(ObjectUtils.isNotEmpty(mSearchCityKey)) {
            ArrayList<CityLevelInfo> searchcityinfo = eventbus.get(mSearchCityKey);
            mSearchResultList.clear();
            try {
                // A ClassCastException while filling is printed, and whatever items were added
                // before it are shown.
                updateSearchResultData(searchcityinfo);
            } catch (ClassCastException exception) {
                exception.printStackTrace();
            }

            if(mSearchResultList.size() == 0) {
                mSearchResultView.setVisibility(View.GONE);
                mNoSuggestion.setVisibility(View.VISIBLE);
            } else {
                mSearchResultView.setVisibility(View.VISIBLE);
                mNoSuggestion.setVisibility(View.GONE);
            }
            mSearchResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns search hits into result items. Top-level names are cached per id, hits whose top level
     * cannot be found are skipped, and hits with the same name and top-level name appear once,
     * keeping the first id: two identical names in one province give one row.
     */
    private void updateSearchResultData(List<CityLevelInfo> searchResult) {
        if(ObjectUtils.isEmpty(searchResult)) return;
        HashMap<String, String> topLevelMap = new HashMap<>();
        List<String> itemList = new ArrayList<>();
        for (CityLevelInfo item : searchResult) {
            SearchResultItem resultItem = new SearchResultItem();

            String topLevelId = item.getTopLevelId();
            String topLevelName;
            if (topLevelMap.containsKey(topLevelId)) {
                topLevelName = topLevelMap.get(topLevelId);
            } else {
                BaseLevelInfo baseLevelInfo = CityUtil.getTopLevelInfoById(topLevelId,
                        item.isOversea());
                if(ObjectUtils.isEmpty(baseLevelInfo)) continue;
                topLevelName = mSeparator + baseLevelInfo.getShowName();
                topLevelMap.put(topLevelId, topLevelName);
            }
            String cityName = item.getShowName();
            String id = cityName + topLevelName;
            if(!itemList.contains(id)) {
                itemList.add(id);
                resultItem.setName(cityName);
                resultItem.setTopLevelName(topLevelName);
                resultItem.setId(item.getId());
                resultItem.setOversea(item.isOversea());
                mSearchResultList.add(resultItem);
            }
        }
        topLevelMap.clear();
        itemList.clear();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, then the stored list is read and compared with the
        // snapshot.
        super.onBackPressed();
        hideInput();
        CityWeatherManager.getInstance().getCityList(new CommonCallback<ArrayList<WeatherCityInfo>>(PresenterFactory.defaultPresenter) {
            @Override
            protected void onSuccess(ArrayList<WeatherCityInfo> data) {
                LogUtils2.logInfo(TAG, StringLookup.decode("") + JsonUtils.toJson(data) + StringLookup.decode("") + JsonUtils.toJson(mOriginWeatherCityInfoList));
                // On a change the main screen restarts on the first stored city with flag 0, or
                // with no city when the stored list is empty; an error reading the list does
                // nothing.
                if(!ScreenUtils2.isSameCityList(data, mOriginWeatherCityInfoList)){//检查下城市列表是否变化,若变化则需要重新拉取天气，刷新数据
                    LogUtils2.logInfo(TAG, StringLookup.decode(""));
                    LogUtils2.logInfo(TAG, StringLookup.decode(""));
                    if(ObjectUtils.isNotEmpty(data)){
                        WeatherMainActivity.startMainActivity(CityManageActivity.this, data.get(0).cityId, 0);
                    } else {
                        WeatherMainActivity.startMainActivity(CityManageActivity.this);
                    }
                } else {
                    LogUtils2.logInfo(TAG, StringLookup.decode(""));
                }
            }

            @Override
            protected void onError(RequestError data) {

            }
        });
    }
}
