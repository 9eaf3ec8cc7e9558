/*
 * Renders a bottom-aligned reminder card showing weather under a tomorrow label and up to five
 * daily forecast rows from a RemindersInfo, and routes taps to WeatherMainActivity. bind records
 * the start time and reports a show event, then initViews builds and attaches the views,
 * bindWeatherData fills them and onAppReady is called on the application. Three anonymous
 * listeners share one reporting pattern: an analytics event plus the time since bind via
 * ReminderTracker.reportLoadDuration. Close only finishes the host activity; a body or more-text
 * tap also calls onAppReady and opens the main screen first.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.forecast.DayForecastSlot;
import app.forecast.ReminderHelper;
import app.forecast.ReminderTracker;
import app.forecast.WeatherDataUtils;
import app.util.LanguageUtils;
import app.util.LogUtils2;

import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.context.AppContextHolder;
import strings.StringLookup;

/**
 * 白天下午 Card
 *
 */
class DayPmCard extends ReminderCard {

    private static final String TAG = StringLookup.resolve("");

    private RemindersInfo reminderInfo;

    private FrameLayout container;
    private View rootView;

    private int gravity;

    private TextView addressText;
    private TextView temperatureText;
    private ImageView weatherIcon;
    private TextView dateText;
    private TextView stateText;
    private TextView ultravioletText;
    private TextView airQualityText;
    private TextView humidityText;

    private TextView forecastMoreText;

    private RelativeLayout adLayout;
    private LinearLayout adContainer;

    private boolean resumed = false;
    /**
     * Zero until bind; then the bind-time millis each listener passes to reportLoadDuration.
     */
    private long startTime = 0;

    public DayPmCard(RemindersInfo info) {
        reminderInfo = info;
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(activity, WeatherMainActivity.class);
        // The extra is true only when the reminder is not an ad type.
        mainIntent.putExtra(StringLookup.resolve(""),
                !reminderInfo.isAdType);
        activity.startActivity(mainIntent);
    }

    /**
     * Calls onAppReady on the application after casting the app context to BaseApplication; a
     * non-BaseApplication would make the cast throw.
     */
    private void requestAd() {
        ((BaseApplication) BaseApplication.getAppContext()).onAppReady();
    }

    /**
     * Depends on initViews having assigned rootView and every view field; run earlier it would
     * throw NullPointerException.
     */
    private void bindWeatherData() {
        addressText.setText(reminderInfo.city);

        String celsiusUnit =
                activity.getResources().getString(R.string.weather_temperature_unit_celsius);

        // Header range repeats the unit: lowTemp 12, highTemp 20 gives 12, unit, a looked-up
        // separator, 20, unit.
        String temperatureText = reminderInfo.lowTemp
                + celsiusUnit
                + StringLookup.resolve("")
                + reminderInfo.highTemp
                + celsiusUnit;

        addressText.setText(reminderInfo.city);
        this.temperatureText.setText(temperatureText);
        weatherIcon.setImageResource(WeatherDataUtils.getWeatherBgRes(reminderInfo.weatherStateCode));

        String weatherDate;
        // Chinese system language selects formatChineseDate; any other language selects
        // formatUsShortDate, both fed showTime.
        if(LanguageUtils.isSystemChinese()){
            weatherDate = ReminderHelper.formatChineseDate(reminderInfo.showTime);
        }else{
            weatherDate = ReminderHelper.formatUsShortDate(reminderInfo.showTime);
        }
        // The state line joins a lookup, the app_tomorrow string, another lookup and weatherState,
        // so the condition is shown under the tomorrow label.
        String weatherState = StringLookup.resolve("")
                + activity.getResources().getString(R.string.app_tomorrow)
                + StringLookup.resolve("")
                + reminderInfo.weatherState;
        dateText.setText(weatherDate);
        stateText.setText(weatherState);

        // Turning the value into a String makes setText use the CharSequence overload, so a number
        // is never read as a resource id.
        ultravioletText.setText(reminderInfo.ultraviolet + "");
        airQualityText.setText(activity.getResources().getString(
                WeatherDataUtils.getAqiTextResId(reminderInfo.aqiValue)));
        humidityText.setText(reminderInfo.humidity + StringLookup.resolve(""));

        // Indices 0 to 4 are read below, so DayForecastSlot must supply at least five slots.
        List<DayForecastSlot> slots = DayForecastSlot.getSlots();
        // A null dayForecastInfoList throws here; an empty one hides every row.
        int forecastSize = reminderInfo.dayForecastInfoList.size();

        // Always five rows: two daily forecasts fill rows 0 and 1 and hide rows 2 to 4; a sixth or
        // later forecast is dropped.
        for (int i = 0; i < 5; i++) {
            if (i < forecastSize) {
                RemindersInfo.ReminderDayForecastInfo forecast = reminderInfo.dayForecastInfoList.get(i);
                rootView.findViewById(slots.get(i).itemId).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(slots.get(i).weekId))
                        .setText(forecast.week);
                ((ImageView) rootView.findViewById(slots.get(i).iconId))
                        .setImageResource(WeatherDataUtils.getWeatherBgRes(forecast.weatherStateCode));
                ((TextView) rootView.findViewById(slots.get(i).temperatureId))
                        .setText(forecast.lowTemp
                                + StringLookup.resolve("")
                                + forecast.highTemp
                                + celsiusUnit);
            } else {
                // GONE collapses unused rows so the card shrinks to the rows present.
                rootView.findViewById(slots.get(i).itemId).setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {

        // Inflated detached from container; explicit FrameLayout params are supplied when it is
        // added below.
        rootView = LayoutInflater.from(activity)
                .inflate(R.layout.reminder_dialog_day_pm_layout, container, false);

        addressText = (TextView) rootView.findViewById(R.id.weatherAddress);
        temperatureText = (TextView) rootView.findViewById(R.id.forecastTemperature);
        weatherIcon = (ImageView) rootView.findViewById(R.id.appWeatherIcon);
        dateText = (TextView) rootView.findViewById(R.id.weatherDate);
        stateText = (TextView) rootView.findViewById(R.id.weatherState);
        ultravioletText = (TextView) rootView.findViewById(R.id.weatherUltraviolet);
        airQualityText = (TextView) rootView.findViewById(R.id.weatherAirQuality);
        humidityText = (TextView) rootView.findViewById(R.id.weatherHumidity);
        forecastMoreText = (TextView) rootView.findViewById(R.id.weatherForecastMore);
        adLayout = (RelativeLayout) rootView.findViewById(R.id.weatherAdLayout);
        adContainer = (LinearLayout) rootView.findViewById(R.id.weatherAdContainer);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // The card is always bottom-aligned; full width plus wrap height keeps it on the
        // container's lower edge.
        gravity = Gravity.BOTTOM;
        ReminderTracker.reportGravityAdShow(
                reminderInfo,
                gravity
        );

        lp.gravity = gravity;

        // Each bind adds one view, so binding an instance twice leaves two cards in the container.
        container.addView(
                rootView,
                lp
        );

        ImageView close = (ImageView) rootView.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);
        // Close reports the event and elapsed time, then finishes without onAppReady or a new
        // screen.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringLookup.resolve(""),
                        StringLookup.resolve(""));
                params.put(StringLookup.resolve(""),
                        StringLookup.resolve(""));
                AnalyticsTracker.getInstance().reportEventData(
                        AppContextHolder.getContext(),
                        StringLookup.resolve(""),
                        "",
                        params);
                ReminderTracker.reportLoadDuration(
                        reminderInfo,
                        StringLookup.resolve(""),
                        startTime
                );
                finishActivity();
            }
        });

        // Catches taps anywhere on the card except close and the more text, which have their own
        // listeners.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringLookup.resolve(""),
                        StringLookup.resolve(""));
                params.put(StringLookup.resolve(""),
                        StringLookup.resolve(""));
                AnalyticsTracker.getInstance().reportEventData(
                        AppContextHolder.getContext(),
                        StringLookup.resolve(""),
                        "",
                        params);
                ReminderTracker.reportLoadDuration(
                        reminderInfo,
                        StringLookup.resolve(""),
                        startTime
                );
                requestAd();
                // Opened while activity is still live; finishActivity runs only after
                // startActivity returns.
                openMainActivity();
                finishActivity();
            }
        });

        forecastMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringLookup.resolve(""),
                        StringLookup.resolve(""));
                params.put(StringLookup.resolve(""),
                        StringLookup.resolve(""));
                AnalyticsTracker.getInstance().reportEventData(
                        AppContextHolder.getContext(),
                        StringLookup.resolve(""),
                        "",
                        params);
                ReminderTracker.reportLoadDuration(
                        reminderInfo,
                        StringLookup.resolve(""),
                        startTime
                );
                requestAd();
                openMainActivity();
                finishActivity();
            }
        });
    }

    /**
     * Assigns activity, intent and container before anything else, since initViews, the bindings
     * and every listener read them.
     */
    @Override
    public void bind(Activity activity, Intent intent, FrameLayout container) {

        this.activity = activity;
        this.intent = intent;
        this.container = container;

        this.startTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<String, String>();
        // Show-event params hold the current time as a decimal string and one fixed looked-up
        // pair.
        params.put(StringLookup.resolve(""), System.currentTimeMillis() + "");
        params.put(StringLookup.resolve(""),
                StringLookup.resolve(""));
        AnalyticsTracker.getInstance().reportEventData(
                AppContextHolder.getContext(),
                StringLookup.resolve(""),
                "",
                params);

        // initViews must run before bindWeatherData, which fills the views it locates.
        initViews();
        bindWeatherData();
        // onAppReady is called here and again on each body or more tap, so it may run more than
        // once per card.
        requestAd();
    }

    /**
     * Skips when bind never set activity; exceptions from finish are caught and dropped, so the
     * card may stay visible.
     */
    protected void finishActivity() {
        try {
            if (activity != null) {
                LogUtils2.logVerbose(StringLookup.resolve(""));
                activity.finish();
            }
        } catch (Exception e) {
            // ignore exception
        }
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onDestroy() {}
}
