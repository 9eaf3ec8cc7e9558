/*
 * Keeps the pager's list of WeatherFragment pages in step with the stored city list and tracks
 * which page is selected. handleIntent records the city to open and calls loadCityList. That call
 * filters the cities and passes them to updateCityList, which removes, adds and reorders fragments
 * and then tells the FragmentView which page to show. selectPage and the EventBus handler in
 * onMainReceive share currentPosition, stayingIndex and cityList. cityList holds cities queued for
 * refresh, not the pages themselves. Handlers are delivered on the main thread.
 */
package presenter;

import android.content.Intent;
import android.os.Message;

import com.android.appframework.BaseApplication;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.main.WeatherFragment;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.util.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import text.StringChecker;
import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.weather.view.FragmentView;
import app.weather4.CityWeatherManager;
import app.events.EventBus2;
import app.context.AppContextHolder2;
import strings.StringLookup;
import request.RequestError;
import app.weather5.WeatherRepository;
import proxy.ActivityProxy;
import com.android.core.callback.CommonCallback;

public class WeatherPagerPresenter extends ActivityProxy<FragmentView> {
    /**
     * Live page list, one fragment per city, kept in the order the pager shows them; getFragments
     * hands out this same list.
     */
    private List<WeatherFragment> fragments = new ArrayList<>(10);
    private String cityId;
    private int currentPosition;
    /**
     * Filled only by addCity, from code 4 messages, and read by the timeout (7) and invalid-data
     * (5) handlers.
     */
    private List<WeatherCityInfo> cityList = new ArrayList<>(10);
    /**
     * Guards the code 16 handler so its analytics events fire only once per presenter.
     */
    private boolean initialized = false;
    /**
     * Index of the fragment whose stay time is still to be reported, or -1 when none is pending.
     */
    private int stayingIndex = -1;

    public WeatherPagerPresenter(FragmentView view) {
        super(view);
    }

    /**
     * 更新/添加
     *
     * @param cities
     */
    private void updateCityList(ArrayList<WeatherCityInfo> cities) {
        // With no usable city, a single placeholder city flagged as the location city is added, so
        // the pager always has one page; the caller's list is changed in place.
        if (ObjectUtils.isEmpty(cities)) {
            String fakeCityAndId = String.format(AppContextHolder2.context.getString(R.string.app_city_and_id),
                    AppContextHolder2.context.getString(R.string.app_message_unknown), StringLookup.get(""));
            WeatherCityInfo cityInfo = new WeatherCityInfo(fakeCityAndId);
            cityInfo.isLocation = true;
            cities.add(cityInfo);
        }
        // Skips all work when the count and the cityId order already match. For example, cities
        // [A,B] against pages [A,B] returns here, but [B,A] does not.
        boolean needUpdate = false;
        if (cities.size() != fragments.size()) {
            needUpdate = true;
        } else {
            for (int i = 0; i < cities.size(); i++) {
                WeatherCityInfo cityInfo = cities.get(i);
                WeatherFragment fragment = fragments.get(i);
                if (!cityInfo.cityId.equals(fragment.getWeatherCityInfo().cityId)) {
                    needUpdate = true;
                    break;
                }
            }
        }
        if (!needUpdate) {
            return;
        }
        //1 删除过期的fragment
        Iterator<WeatherFragment> itor = fragments.iterator();
        // Step 1: each fragment whose city info is not found in cities by contains is destroyed
        // and detached from the view before positions are worked out.
        while (itor.hasNext()) {
            WeatherFragment fragment = itor.next();
            if (!cities.contains(fragment.getWeatherCityInfo())) {
                itor.remove();
                fragment.onDestroy();
                view.removeFragment(fragment);
            }
        }
        //2 记录已存在fragment的新位置，为新城市添加fragment
        HashMap<WeatherFragment, Integer> needUpdateIndex = new HashMap<>();
        // Step 2 records, for each surviving fragment, its index in cities. A city with no
        // matching fragment gets a new fragment inserted at that index.
        for (int i = 0; i < cities.size(); i++) {
            WeatherCityInfo cityInfo = cities.get(i);
            boolean exists = false;
            for (WeatherFragment fragment : fragments) {
                if (fragment.getWeatherCityInfo().cityId.equals(cityInfo.cityId)) {
                    needUpdateIndex.put(fragment, i);
                    exists = true;
                }
            }
            if (!exists) {
                // When i is past the end, the new fragment is appended and given fragments.size()
                // as its index. Example: one page left and cities size 3, a new city at i=2 is
                // added at index 1 with position 1.
                if (i > fragments.size()) {//处理最后一个
                    fragments.add(fragments.size(), new WeatherFragment().setWeatherCityInfo(cityInfo, fragments.size(), cities.size(), cityId));
                } else {
                    fragments.add(i, new WeatherFragment().setWeatherCityInfo(cityInfo, i, cities.size(), cityId));
                }
            }
        }
        // Surviving fragments get their new index and the new page count only after all inserts,
        // so the count passed in is final.
        for (WeatherFragment fragment : needUpdateIndex.keySet()) {
            int cityIndex = needUpdateIndex.get(fragment);
            fragment.setCurrentPostion(cityIndex, fragments.size());
        }

        //2 调整顺序
        Collections.sort(fragments, new Comparator<WeatherFragment>() {
            // Orders fragments by getPosition() so the list matches the order the view will page
            // through.
            @Override
            public int compare(WeatherFragment o1, WeatherFragment o2) {
                return Integer.compare(o1.getPosition(), o2.getPosition());
            }
        });
        // Defaults to the first page when no fragment matches the city id from the intent;
        // stayingIndex is then left as it was.
        int currentPage = 0;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getWeatherCityInfo().cityId.equals(cityId)) {
                currentPage = i;
                this.stayingIndex = currentPage; // fragment whose stay duration is tracked
                break;
            }
        }
        //3 切换到当前UI
        view.updateUI(currentPage);
    }


    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The id is stored before loading so updateCityList can open that city's page.
        String cityId = intent.getStringExtra(StringLookup.get(""));
        this.cityId = cityId;
        loadCityList();
    }

    /**
     * Asks CityWeatherManager for the stored cities; every outcome ends in updateCityList.
     */
    public void loadCityList() {
        CityWeatherManager.getInstance().getCityList(new CommonCallback<ArrayList<WeatherCityInfo>>(this) {
            @Override
            protected void onSuccess(ArrayList<WeatherCityInfo> cities) {
                LogUtils2.logVerbose(StringLookup.get("") + cities);
                // An empty result goes through onError, which rebuilds the pager with an empty
                // list and so with the placeholder page.
                if (ObjectUtils.isEmpty(cities)) {
                    onError(new RequestError(StringLookup.get("")));
                } else {
                    //过滤空的情况
                    ArrayList<WeatherCityInfo> consumeList = new ArrayList<>();
                    // Entries with an empty cityId are dropped; if all are dropped, updateCityList
                    // gets an empty list and shows the placeholder.
                    for (int i = 0; i < cities.size(); i++) {
                        WeatherCityInfo cityInfo = cities.get(i);
                        if (!ObjectUtils.isEmpty(cityInfo.cityId)) {
                            consumeList.add(cityInfo);
                        }
                    }
                    updateCityList(consumeList);
                }
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logVerbose(StringLookup.get("") + error);
                updateCityList(new ArrayList<>());
            }
        });
    }

    public List<WeatherFragment> getFragments() {
        return fragments;
    }

    public void selectPage(int position) {
        // Any exception here, such as a position outside the list, is logged and the selection is
        // left partly applied.
        try {
            // notify the previously tracked fragment to report its stay duration
            if (stayingIndex != -1 && position != stayingIndex) {
                fragments.get(stayingIndex).reportStayDuration();
                stayingIndex = -1;
            }

            // Every fragment is told the selected position, not only the new page, so each can
            // tell whether it is the visible one.
            this.currentPosition = position;
            WeatherFragment fragment = fragments.get(position);
            if (fragment != null) {
                fragment.topAdImgShow();
                int res = fragment.getWeatherBgRes();
                view.updateMainBg(res);
            }
            for (int i = 0, length = fragments.size(); i < length; i++) {
                WeatherFragment f = fragments.get(i);
                if (f != null) {
                    f.setmViewPageSelectedPosition(currentPosition);
                }
            }
        } catch (Exception e) {
            LogUtils2.logWarn(StringLookup.get(""), StringLookup.get("") + e);
        }
    }

    /**
     * Queues the city for the timeout and invalid-data handlers and asks the repository to refresh
     * its weather.
     */
    public void addCity(WeatherCityInfo info) {
        try {
            cityList.add(info);
            LogUtils2.logVerbose(StringLookup.get(""));
            WeatherRepository.getInstance().updateWeather(info);
        } catch (Exception e) {
            LogUtils2.logError(StringLookup.get("") + e);
        }
    }

    /**
     * Dispatches EventBus messages by numeric code on the main thread; codes not listed here are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainReceive(Message msg) {
        if (22 == msg.what) {
            loadCityList();
        } else if (3 == msg.what) {
            // Reselects only when msg.obj's text is the current position; the text must parse as
            // an int or parseInt throws.
            if (currentPosition == Integer.parseInt(msg.obj.toString())) {
                selectPage(currentPosition);
            }
        } else if (12 == msg.what) {
            LogUtils2.logDebug(StringLookup.get(""), StringLookup.get(""));
            selectPage(currentPosition);
        } else if (4 == msg.what) {
            if (!(msg.obj instanceof WeatherCityInfo)) {
                return;
            }
            addCity((WeatherCityInfo) msg.obj);
        } else if (7 == msg.what) {
            // A timeout with queued cities posts code 6 and shows the update-timeout message; with
            // none queued it only logs.
            if (ObjectUtils.isEmpty(cityList)) {
                LogUtils2.logVerbose(StringLookup.get(""));
            } else {
                LogUtils2.logVerbose(StringLookup.get(""));
                EventBus2.getInstance().post(6);
                view.showMessage(AppContextHolder2.context.getString(R.string.app_weather_update_timeout));
            }
        } else if (5 == msg.what) {//失效的数据处理
            // Iterates over a copy so that removing entries from cityList does not disturb the
            // loop index.
            try {
                List<WeatherCityInfo> cityInfos = new ArrayList<>(10);
                cityInfos.addAll(cityList);
                LogUtils2.logDebug(StringLookup.get(""),
                        StringLookup.get("") + cityInfos.size());
                for (int i = 0; i < cityInfos.size(); i++) {
                    WeatherCityInfo cityInfo = cityInfos.get(i);
                    // An entry is dropped if it is a location city or its chineseCityAndId fails
                    // StringChecker; each dropped city is posted with code 17.
                    boolean invalidData = cityInfo.isLocation || !StringChecker.isValid(cityInfo.chineseCityAndId);
                    if (invalidData) {
                        LogUtils2.logDebug(StringLookup.get(""),
                                StringLookup.get("") + i + StringLookup.get("") + cityInfo.chineseCityAndId);
                        cityList.remove(cityInfo);
                        EventBus2.getInstance().postWithObject(17, cityInfo);
                    }

                }
                Map<String, String> params = new HashMap<>();
                params.put(StringLookup.get(""), String.valueOf(cityList.size()));
                AnalyticsTracker.getInstance().logEvent(null, StringLookup.get(""), "", params);

                if (ObjectUtils.isEmpty(cityList)) {
                    LogUtils2.logDebug(StringLookup.get(""), StringLookup.get(""));
                }
            } catch (Exception e) {
                LogUtils2.logError(StringLookup.get("") + e);
                AnalyticsTracker.getInstance().trackEventWithParams(BaseApplication.getAppContext(), StringLookup.get(""), "", EventParams.of(StringLookup.get(""), StringLookup.get("") + e));
            }
        } else if (16 == msg.what) {
            if (initialized) {
                return;
            }
            initialized = true;

            // An extra event is tracked when the activity or its application context is missing at
            // first run of this handler.
            if (activity == null || activity.getApplicationContext() == null) {
                AnalyticsTracker.getInstance().trackEvent(BaseApplication.getAppContext(), StringLookup.get(""));
            }

            AnalyticsTracker.getInstance().trackEvent(BaseApplication.getAppContext(), StringLookup.get(""));
        }
    }

}
