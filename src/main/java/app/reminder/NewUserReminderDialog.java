/*
 * Builds a reminder card centered in the host activity's FrameLayout. It shows a tip built from
 * the reminder's city and hides the address, temperature, icon and state views. The host calls
 * bind first, which inflates and wires the views, calls the application's onAppReady and reports
 * one analytics action. Tapping the card or the hour-more view opens WeatherMainActivity and
 * finishes the host; tapping close only finishes it. Every tap path calls onAppReady before the
 * host is finished.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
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
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import app.analytics.AnalyticsTracker;
import app.forecast.ReminderTracker;
import strings.StringLookup;
import app.util.LogUtils2;

public class NewUserReminderDialog extends ReminderCard {

    private static final String TAG = StringLookup.get("");

    /**
     * Supplies city for the tip text and isAdType for the boolean extra sent to the main screen.
     */
    private final RemindersInfo reminder;

    private FrameLayout container;
    private TextView addressView;
    private TextView temperatureView;
    private TextView stateView;
    private ImageView iconView;


    /**
     * True between onResume and onPause, false otherwise and before the first onResume.
     */
    private boolean resumed = false;

    public NewUserReminderDialog(RemindersInfo reminder) {
        this.reminder = reminder;
    }

    /**
     * Casts the global context to BaseApplication, so a context of any other class would throw
     * ClassCastException here. It is called once in bind and again at the start of each tap
     * action.
     */
    private void recordShown() {
        BaseApplication app = (BaseApplication) BaseApplication.getContext();
        app.onAppReady();
    }

    /**
     * Needs activity and container already stored by bind. The root is inflated with attachToRoot
     * false and then added explicitly with MATCH_PARENT width, WRAP_CONTENT height and CENTER
     * gravity.
     */
    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.app_reminder_newuser_change_data_dialog_root_view, container, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The CENTER placement is reported before the view is attached; the same constant goes
        // into lp on the next line.
        ReminderTracker.reportGravityAdShow(reminder,Gravity.CENTER);
        lp.gravity = Gravity.CENTER;
        container.addView(rootView, lp);

        addressView = rootView.findViewById(R.id.weatherAddress);

        temperatureView = rootView.findViewById(R.id.forecastTemperature);
        iconView = rootView.findViewById(R.id.appWeatherIcon);
        stateView = rootView.findViewById(R.id.weatherState);
        TextView changeTipView = rootView.findViewById(R.id.weatherChangeTip);

        TextView hourMoreView = rootView.findViewById(R.id.weatherForecastHourMore);

        // The resource string is a format pattern and the city is substituted into it, so a null
        // city would print as "null".
        changeTipView.setText(String.format(activity.getString(R.string.app_weather_newuser_dialog_tip), reminder.city));
        View close = rootView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordShown();
                close();
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAppReady runs and the new activity starts before close finishes the host, so
                // startActivity is called on a live activity.
                recordShown();
                openMainWeather();
                close();
            }
        });
        hourMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordShown();
                openMainWeather();
                close();
            }
        });

        // These views are looked up only to be hidden, leaving just the tip, the close button and
        // the more link visible.
        addressView.setVisibility(View.GONE);
        temperatureView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        stateView.setVisibility(View.GONE);
    }

    private void openMainWeather() {
        Intent intent = new Intent(activity, WeatherMainActivity.class);
        // The extra is the inverse of isAdType: an ad-type reminder passes false, any other
        // reminder passes true.
        intent.putExtra(StringLookup.get(""), !reminder.isAdType);
        activity.startActivity(intent);
    }

    @Override
    public void bind(Activity activity, Intent intent, FrameLayout container) {

        // activity and container must be set before initView, which reads both. A second bind call
        // would inflate and add a second card to the same container.
        this.activity = activity;
        this.container = container;
        initView();
        recordShown();
        AnalyticsTracker.getInstance().reportAction(BaseApplication.getContext(), StringLookup.get(""));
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
     * Does nothing if bind never stored an activity. Any exception from finish is caught and
     * dropped, so a tap handler cannot throw from here.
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
