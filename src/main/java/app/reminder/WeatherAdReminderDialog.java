/*
 * Shows a card for a weather-change ad reminder with the city, a low-to-high temperature range, a
 * weather icon and an optional change tip. bind stamps showTime, builds the views in initView,
 * fills them in bindData and calls the application's onAppReady. The body and hour-more taps open
 * Weather48HoursActivity, the day-more tap opens WeatherMainActivity, and close only finishes the
 * host. Every tap reports the time elapsed since showTime to ReminderTracker before the host is
 * finished.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.ui.view.main.Weather48HoursActivity;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import app.forecast.ReminderTipHelper;
import app.forecast.ReminderTracker;
import app.forecast.WeatherDataUtils;
import strings.StringLookup;
import app.util.LogUtils2;

class WeatherAdReminderDialog extends ReminderCard {

    private static final String TAG = StringLookup.get("");

    /**
     * Supplies city, lowTemp, highTemp, weatherStateCode and the change tip input; it is also
     * passed to every tracker report.
     */
    private RemindersInfo reminder;

    private FrameLayout container;

    private boolean resumed = false;

    private View rootView;
    private int gravity;
    private TextView addressView;
    private TextView temperatureView;
    private ImageView iconView;
    private TextView changeTipView;

    private TextView hourMoreView;
    private TextView dayMoreView;

    /**
     * Set in bind and passed to every reportLoadDuration call as the start of the measured span.
     */
    private long showTime = 0;

    private RelativeLayout adLayout;
    private LinearLayout adContainer;

    public WeatherAdReminderDialog(RemindersInfo reminder) {
        this.reminder = reminder;
    }

    /**
     * The hourly screen receives the same inverted isAdType extra as the main screen.
     */
    private void showHourlyForecast() {
        Intent intent = new Intent(activity, Weather48HoursActivity.class);
        intent.putExtra(StringLookup.get(""), !reminder.isAdType);
        activity.startActivity(intent);
    }

    private void openMainWeather() {
        Intent intent = new Intent(activity, WeatherMainActivity.class);
        intent.putExtra(StringLookup.get(""), !reminder.isAdType);
        activity.startActivity(intent);
    }

    /**
     * Casts the global context to BaseApplication before calling onAppReady; any other context
     * class would throw ClassCastException.
     */
    private void recordShown() {
        BaseApplication app = (BaseApplication) BaseApplication.getContext();
        app.onAppReady();
    }

    /**
     * Must run after initView, since every view written here is assigned there.
     */
    private void bindData() {
        // 设置地址
        addressView.setText(reminder.city);
        // The Celsius unit string is appended as-is, with no conversion of the numbers.
        String tempUnit = activity.getResources().getString(R.string.weather_temperature_unit_celsius);
        int lowTemp = reminder.lowTemp;
        String separator = StringLookup.get("");
        int highTemp = reminder.highTemp;
        addressView.setText(reminder.city);
        // Integer concatenation in this order: low, unit, separator, high, unit. For lowTemp 12
        // and highTemp 20, the text is "12", the unit, the separator, "20", then the unit.
        temperatureView.setText(lowTemp + tempUnit + separator + highTemp + tempUnit);
        // The weather state code is mapped to a drawable by WeatherDataUtils.
        iconView.setImageResource(WeatherDataUtils.getWeatherBgRes(reminder.weatherStateCode));
        String tip = ReminderTipHelper.getChangeTip(reminder);
        // TextUtils.isEmpty treats null as empty, so a null or empty tip hides the view. Otherwise
        // the view is made visible again and the text is set.
        if (TextUtils.isEmpty(tip)) {
            changeTipView.setVisibility(View.GONE);
        } else {
            changeTipView.setVisibility(View.VISIBLE);
            changeTipView.setText(tip);
        }
    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // This is the ad variant of the change layout; unlike the plain change card, it has a
        // day-more view.
        rootView = inflater.inflate(R.layout.reminder_dialog_weather_change_ad_layout, container, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        gravity = Gravity.BOTTOM;
        // The BOTTOM value is only reported to ReminderTracker here.
        ReminderTracker.reportGravityAdShow(reminder,gravity);

        container.addView(rootView, lp);

        addressView = rootView.findViewById(R.id.weatherAddress);

        temperatureView = rootView.findViewById(R.id.forecastTemperature);
        iconView = rootView.findViewById(R.id.appWeatherIcon);
        changeTipView = rootView.findViewById(R.id.weatherChangeTip);
        hourMoreView = rootView.findViewById(R.id.weatherForecastHourMore);
        dayMoreView = rootView.findViewById(R.id.weatherForecastDayMore);
        adLayout = rootView.findViewById(R.id.weatherAdLayout);
        adContainer = rootView.findViewById(R.id.weatherAdContainer);
        ImageView close = rootView.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                close();
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body tap calls onAppReady and launches before reporting, the reverse of the
                // button taps. All paths still finish the host last.
                recordShown();
                showHourlyForecast();
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                close();
            }
        });
        hourMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                recordShown();
                showHourlyForecast();
                close();
            }
        });
        // The day-more view is the only path in this card to WeatherMainActivity.
        dayMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                recordShown();
                openMainWeather();
                close();
            }
        });
    }

    @Override
    public void bind(Activity activity, Intent intent, FrameLayout container) {

        this.activity = activity;
        this.intent = intent;
        this.container = container;
        // Stamped before initView, so reported durations include view building and data binding.
        showTime = System.currentTimeMillis();
        initView();
        bindData();
        recordShown();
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
    public void onDestroy() {

    }

    /**
     * finish runs only when an activity is stored, and any exception from it is caught and
     * discarded.
     */
    protected void close() {
        try {
            if (activity != null) {
                LogUtils2.logVerbose(StringLookup.get(""));
                activity.finish();
            }
        } catch (Exception e) {
        }
    }
}
