/*
 * Shows a weather-change card with the city, current temperature, weather state text, a weather
 * icon and an optional change tip. bind stamps showTime, runs initView to inflate and wire the
 * views, runs bindData to fill them, then calls the application's onAppReady. Tapping the body or
 * the hour-more view reports elapsed time, calls onAppReady, opens Weather48HoursActivity and
 * finishes the host. Tapping close reports elapsed time and finishes without opening anything.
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
import android.widget.TextView;

import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.ui.view.main.Weather48HoursActivity;

import app.forecast.ReminderTipHelper;
import app.forecast.ReminderTracker;
import app.forecast.WeatherDataUtils;
import strings.StringLookup;
import app.util.LogUtils2;

class WeatherChangeReminderDialog extends ReminderCard {

    private static final String TAG = StringLookup.get("");


    /**
     * Provides city, temperature, weatherState and weatherStateCode for display, isAdType for the
     * launch extra, and is passed to every tracker report.
     */
    private RemindersInfo reminder;

    private FrameLayout container;
    private TextView addressView;
    private TextView temperatureView;
    private TextView stateView;
    private ImageView iconView;
    private TextView changeTipView;
    private TextView hourMoreView;


    private View rootView;

    private int gravity;

    private boolean resumed = false;

    /**
     * Milliseconds taken in bind; every tap passes it to reportLoadDuration as the start of the
     * span.
     */
    private long showTime = 0;

    public WeatherChangeReminderDialog(RemindersInfo reminder) {
        this.reminder = reminder;
    }

    /**
     * The boolean extra is the inverse of isAdType, so an ad-type reminder sends false.
     */
    private void openHourlyForecast() {

        Intent intent = new Intent(activity, Weather48HoursActivity.class);
        intent.putExtra(StringLookup.get(""), !reminder.isAdType);
        activity.startActivity(intent);
    }

    /**
     * onAppReady is reached through a cast of the global context, which must be a BaseApplication.
     */
    private void recordShown() {
        BaseApplication app = (BaseApplication) BaseApplication.getContext();
        app.onAppReady();
    }

    /**
     * Depends on initView having assigned every view used here; it also reads activity for the
     * unit string.
     */
    private void bindData() {
        // 设置地址
        addressView.setText(reminder.city);

        String tempUnit = activity.getResources().getString(R.string.weather_temperature_unit_celsius);

        addressView.setText(reminder.city);
        // The integer temperature is concatenated with the Celsius unit string; for a temperature
        // of 18 the text is "18" followed by the unit.
        temperatureView.setText(reminder.temperature + tempUnit);
        iconView.setImageResource(WeatherDataUtils.getWeatherBgRes(reminder.weatherStateCode));

        stateView.setText(reminder.weatherState);
        // A null or empty tip hides the view; any other tip makes it visible and sets the text, so
        // visibility is decided on every call.
        String tip = ReminderTipHelper.getChangeTip(reminder);
        if (TextUtils.isEmpty(tip)) {
            changeTipView.setVisibility(View.GONE);
        } else {
            changeTipView.setVisibility(View.VISIBLE);
            changeTipView.setText(tip);
        }

    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.reminder_dialog_weather_change_layout, container, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        gravity = Gravity.BOTTOM;
        // The BOTTOM value is passed to ReminderTracker as this card's placement.
        ReminderTracker.reportGravityAdShow(reminder,gravity);
        container.addView(rootView, lp);

        addressView = rootView.findViewById(R.id.weatherAddress);

        temperatureView = rootView.findViewById(R.id.forecastTemperature);
        iconView = rootView.findViewById(R.id.appWeatherIcon);
        stateView = rootView.findViewById(R.id.weatherState);
        changeTipView = rootView.findViewById(R.id.weatherChangeTip);
        hourMoreView = rootView.findViewById(R.id.weatherForecastHourMore);

        ImageView close = rootView.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                close();
            }
        });
        // The body tap calls onAppReady and launches the hourly screen before it reports the
        // duration; the hour-more tap reports first. Both finish the host last.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordShown();
                openHourlyForecast();
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                close();
            }
        });
        hourMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                recordShown();
                openHourlyForecast();
                close();
            }
        });
    }

    @Override
    public void bind(Activity activity, Intent intent, FrameLayout container) {

        this.activity = activity;
        this.intent = intent;
        this.container = container;
        // Set before initView so the reported span starts before the views are built.
        showTime = System.currentTimeMillis();
        initView();
        // bindData must come after initView, which assigns the views it fills.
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
     * Calls finish only when an activity is present and swallows any exception, so a tap handler
     * cannot throw from here.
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
