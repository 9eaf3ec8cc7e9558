/*
 * Drives one city's weather detail view: it loads the forecast and alarm, reports load failures
 * and times manual refreshes. Two static flags are shared by all instances and read or set by
 * other code. A refresh starts in startRefresh, which posts code 4 with the city and arms a
 * 30-second timer that posts code 7. onReceive ends the refresh when a code 6 or 17 message
 * carries this fragment's own city object. It then cancels the timer, reports the elapsed time and
 * calls loadWeather. startTime, timeoutTask and needFinishNotify are the state shared between
 * these two steps.
 */
package presenter;

import android.os.Message;

import com.android.appframework.AppInitializer;
import com.android.appframework.BaseApplication;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.ui.view.main.WeatherFragment;
import com.google.gson.Gson;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.util.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.weather.view.WeatherDetailView;
import app.weather4.CityWeatherManager;
import weather.api2.WeatherApi;
import cache.ForecastCache;
import weather.settings.SettingsPreferences;
import app.events.EventBus2;
import app.weather5.WeatherRepository;
import app.context.AppContextHolder2;
import strings.StringLookup;
import request.RequestError;
import proxy.ActivityProxy;
import com.android.core.callback.CommonCallback;
import com.android.core.callback.RetrofitCallback;

public class WeatherPresenter extends ActivityProxy<WeatherDetailView> {
    /**
     * Static, so one value is shared by every presenter; 1 means set and -1 means cleared.
     */
    private static int refreshFlag = -1;
    private static int alarmFlag = -1;

    public static boolean isRefreshRequested() {
        return refreshFlag == 1;
    }

    /**
     * Reads and resets in one call, so a set alarm flag is seen by only one caller.
     */
    public static boolean consumeAlarmFlag() {
        boolean flag = alarmFlag == 1;
        alarmFlag = -1;
        return flag;
    }

    public static void setRefreshFlag() {
        refreshFlag = 1;
    }

    public static void setAlarmFlag() {
        alarmFlag = 1;
    }

    public static void clearRefreshFlag() {
        refreshFlag = -1;
    }

    /** Whether the app is in its first run: no location has been reported yet (no register time). */
    public static boolean isFirstLaunch() {
        return SettingsPreferences.getInstance().getRegisterTime() == 0;
    }

    /** Whether a place has been located and mapped to a city in this run. */
    public boolean hasLocatedCity() {
        return AppContextHolder2.locationData != null;
    }

    /** Ends the page's refresh with the status of a load that brought no weather (2: locating failed). */
    public void updateLoadStatus(int status, String message) {
        // Goes through reportLoadError, so the refresh still finishes even when the error itself
        // is not reported for lack of permission.
        reportLoadError(status, message);
        view.updateWeatherFinished();
    }

    private final HashMap<String, Boolean> cityLoadingMap = new HashMap<>();
    /**
     * Set by startRefresh and reset to 0 once the duration is reported, so each refresh is timed
     * at most once.
     */
    private long startTime;
    /**
     * At most one pending timeout; it is replaced by startRefresh and removed when the refresh
     * completes.
     */
    private Runnable timeoutTask;
    /**
     * True from startRefresh until the matching completion message calls updateWeatherFinished.
     */
    private boolean needFinishNotify;

    public WeatherPresenter(WeatherDetailView view) {
        super(view);
    }

    public void reportCityAdded(WeatherCityInfo cityInfo) {
        // Success tracks the city name only when cityInfo is non-empty, while the error path
        // tracks it regardless.
        CityWeatherManager.getInstance().addCity(cityInfo, new CommonCallback<AddCityResultBean>(this) {
            @Override
            protected void onSuccess(AddCityResultBean o) {
                if (ObjectUtils.isNotEmpty(cityInfo)) {
                    //上报城市名
                    Map<String, String> params = EventParams.of(StringLookup.get(""), cityInfo.getLanguageEvnCityName());
                    AnalyticsTracker.getInstance().trackEventWithParams(AppContextHolder2.context, StringLookup.get(""), null, params);
                }
            }

            @Override
            protected void onError(RequestError error) {
                //上报城市名
                Map<String, String> params = EventParams.of(StringLookup.get(""), cityInfo.getLanguageEvnCityName());
                AnalyticsTracker.getInstance().trackEventWithParams(AppContextHolder2.context, StringLookup.get(""), null, params);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Message msg) {
        // Only a WeatherFragment whose own city object is the message object, compared by
        // reference, reacts. Other pages return early.
        if (6 == msg.what || 17 == msg.what) {
            if (!(view instanceof WeatherFragment)) {
                return;
            }
            if (!(msg.obj instanceof WeatherCityInfo)) {
                return;
            }
            WeatherCityInfo cityInfo = (WeatherCityInfo) msg.obj;
            WeatherCityInfo selfCity = ((WeatherFragment) view).getWeatherCityInfo();

            if (selfCity != cityInfo) {
                return;
            }
            if (ObjectUtils.isNotEmpty(timeoutTask)) {
                AppInitializer.removeFromMain(timeoutTask);
            }
            //上报耗时
            if (17 == msg.what) {
                // Elapsed milliseconds since startRefresh are reported. For example, a start at
                // 10,000 and a message at 14,200 reports "4200".
                if (startTime != 0l) {
                    AnalyticsTracker.getInstance().trackEventWithParams(BaseApplication.getAppContext(), StringLookup.get(""), "", EventParams.of(StringLookup.get(""), "" + (System.currentTimeMillis() - startTime)));
                    startTime = 0l;
                }
            } else {
                if (startTime != 0l) {
                    AnalyticsTracker.getInstance().trackEventWithParams(BaseApplication.getAppContext(), StringLookup.get(""), "", EventParams.of(StringLookup.get(""), "" + (System.currentTimeMillis() - startTime)));
                    startTime = 0l;
                }
            }


            // Finishes the view's refresh only for a refresh begun by startRefresh, then reloads
            // this city's weather.
            if (needFinishNotify) {
                needFinishNotify = false;
                view.updateWeatherFinished();
            }
            loadWeather(((WeatherFragment) view).getWeatherCityInfo());

        } else if (8 == msg.what) {
            if (view instanceof WeatherFragment) {
                loadWeather(((WeatherFragment) view).getWeatherCityInfo());
            }
        } else if (20 == msg.what) {
            if (view instanceof WeatherFragment && (msg.obj instanceof AlarmInfo)) {
                WeatherCityInfo cityInfo = ((WeatherFragment) view).getWeatherCityInfo();
                if (cityInfo == null) return;
                AlarmInfo alarm = (AlarmInfo) msg.obj;
                // The alarm is shown only when it belongs to this fragment's city id.
                if (alarm.isSameCity(cityInfo.cityId)) {
                    ((WeatherFragment) view).showAlarm((AlarmInfo) msg.obj);
                }
            }
        }

        // Handled apart from the chain above; only the page that reports itself current shows the
        // card ad.
        if (21 == msg.what) {
            LogUtils2.logDebug(StringLookup.get(""), StringLookup.get("") + String.valueOf(view));
            if(view == null) {
                return;
            }
            if (!view.isCurrentFragment()) {
                return;
            }
            LogUtils2.logDebug(StringLookup.get(""), StringLookup.get(""));
            if (view instanceof WeatherFragment) {
                ((WeatherFragment) view).showCardAdAndLoadAd();
                LogUtils2.logDebug(StringLookup.get(""), StringLookup.get(""));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainReceive(Message msg) {
        if (12 == msg.what) {
            LogUtils2.logDebug(StringLookup.get(""), StringLookup.get(""));
            view.showStateIvData();
        }
    }

    /**
     * Stores the forecast under cityId in the shared ForecastCache.
     */
    public void cacheForecast(String cityId, ForecastDataGroup data) {
        ForecastCache.getInstance().put(cityId, data);
    }

    public void loadAlarm(String cityId) {
        // Failures are ignored, so the alarm already shown stays as it was.
        WeatherApi.getInstance().fetchAlarmInfo(new RetrofitCallback<AlarmInfo>(this) {
            @Override
            protected void onSuccess(AlarmInfo alarmInfo) {
                view.showAlarm(alarmInfo);
            }

            @Override
            protected void onError(RequestError error) {

            }
        }, cityId);
    }

    /**
     * weatherCityInfo must be non-null, since its cityId is read for the alarm request right after
     * the forecast query is queued.
     */
    public void loadWeather(WeatherCityInfo weatherCityInfo) {
        WeatherRepository.getInstance().queryForecast(weatherCityInfo, new CommonCallback<ForecastDataGroup>(this) {
            @Override
            protected void onSuccess(ForecastDataGroup t) {
                AnalyticsTracker.getInstance().trackEvent(BaseApplication.getAppContext(), StringLookup.get(""));
                // A null group or one with no day-1 weather counts as failure and goes through
                // onError with the no-network message.
                if (ObjectUtils.isEmpty(t)) {
                    LogUtils2.logWarn(StringLookup.get(""), StringLookup.get(""));
                    onError(new RequestError(AppContextHolder2.context.getString(R.string.app_error_no_net)));
                    return;
                }
                if (ObjectUtils.isEmpty(t.getWeatherByDay(1))) {
                    LogUtils2.logWarn(StringLookup.get(""), StringLookup.get(""));
                    onError(new RequestError(AppContextHolder2.context.getString(R.string.app_error_no_net)));
                    return;
                }
                view.showWeather(t);
                // A successful load clears the saved failure record.
                SettingsPreferences.getInstance().saveWeatherDataFailed(-1, "", true);

                // Only the page at position 0 posts code 14 and refreshes the home-screen widgets.
                if (view.getPosition() == 0) {
                    EventBus2.getInstance().post(14);

                    AppInitializer.INSTANCE.updateWidgets();
                    LogUtils2.logInfo(StringLookup.get(""), StringLookup.get(""));

                }
            }

            @Override
            protected void onError(RequestError error) {
                AnalyticsTracker.getInstance().trackEvent(BaseApplication.getAppContext(), StringLookup.get(""));
                // Failure code 1 carries the city info serialized as JSON.
                reportLoadError(1, new Gson().toJson(weatherCityInfo));
                view.queryWeatherError(error);
            }
        });
        loadAlarm(weatherCityInfo.cityId);

    }


    /**
     * 上报错误信息
     *
     * @param code
     * @param content
     */
    public void reportLoadError(int code, String content) {
        // Nothing is logged, tracked or saved when the fragment's permission status is -1.
        if (view instanceof WeatherFragment) {//权限不足时不上报
            WeatherFragment fragment = (WeatherFragment) view;
            if (fragment.getIsGetPermissionSuccess() == -1) {
                return;
            }
        }
        LogUtils2.logDebug(StringLookup.get(""), code + "  " + content);

        AnalyticsTracker.getInstance().trackEvent(BaseApplication.getAppContext(), StringLookup.get(""));

        // The failure is saved with code and content, the reverse of the success call in
        // loadWeather.
        SettingsPreferences.getInstance().saveWeatherDataFailed(code, content, false);
    }

    /**
     * Always returns false; the getActivity result is not used.
     */
    public boolean isFragmentActive() {
        if (view instanceof WeatherFragment) {
            WeatherFragment fragment = (WeatherFragment) view;
            fragment.getActivity();
        }

        return false;
    }


    /**
     * Starts a timed refresh, and the code 4 message is what WeatherPagerPresenter.addCity
     * handles.
     */
    public void startRefresh(WeatherCityInfo cityInfo) {
        needFinishNotify = true;
        EventBus2.getInstance().postWithObject(4, cityInfo);
        //30秒后发出超时消息
        startTime = System.currentTimeMillis();
        // A previous timer is removed first, so repeated refreshes leave only one pending timeout.
        if (ObjectUtils.isNotEmpty(timeoutTask)) {
            AppInitializer.removeFromMain(timeoutTask);
        }
        // Fires 30,000 ms later and posts code 7 unless a completion message removed it first.
        AppInitializer.postToMainDelayed((timeoutTask = new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(7);
            }
        }), 1000 * 30);
    }
}
