/*
 * Shows a centered reminder card whose tip text is formatted with the reminder's city, and sends
 * the user to the main weather screen when tapped. bind stores the host Activity and container,
 * inflates and attaches the card through buildView, then calls markShown and reports an analytics
 * action. The card body and the forecast link run the same sequence on tap: report an action,
 * markShown, open WeatherMainActivity, then finish the host Activity through dismiss. The reminder
 * given to the constructor feeds the tip text, the gravity report and the extra sent to the main
 * screen.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.forecast.ReminderTracker;
import strings.StringLookup;
import app.util.LogUtils2;
import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

public class NewUserChangeDataDialog extends ReminderCard {

    private static final String TAG = StringLookup.decode("");

    private FrameLayout container;

    private TextView addressView;
    private TextView temperatureView;
    private ImageView iconView;
    private TextView stateView;



    /**
     * Set true by onResume and false by onPause, so it mirrors whether the host Activity is in the
     * foreground.
     */
    private boolean resumed = false;

    /**
     * Final, so the tip text, the gravity report and openMain all read the same reminder instance.
     */
    private final RemindersInfo reminder;

    public NewUserChangeDataDialog(RemindersInfo reminder) {
        this.reminder = reminder;
    }

    /**
     * Must run before any tap, since buildView and openMain use the activity field assigned here.
     * markShown runs right after the view is attached, so onAppReady fires even if the user never
     * taps.
     */
    @Override
    public void bind(Activity activity, Intent intent, final FrameLayout container) {
        this.activity = activity;
        this.container = container;

        buildView();
        markShown();

        AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));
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
     * Casts the global app context to BaseApplication before calling onAppReady; it runs at bind
     * and again in each tap handler, so a tapped card calls onAppReady at least twice.
     */
    private void markShown() {
        BaseApplication baseApplication = (BaseApplication) BaseApplication.getAppContext();
        baseApplication.onAppReady();
    }


    private void buildView() {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // attachToRoot is false so the container supplies inflation params only; the view is added
        // below with its own params.
        View rootView = layoutInflater.inflate(R.layout.app_reminder_newuser_change_data_dialog_root_view, container, false);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Reports Gravity.CENTER, the same value put on the layout params next, so the tracked
        // position matches the one shown.
        ReminderTracker.reportGravityAdShow(reminder, Gravity.CENTER);

        lp.gravity = Gravity.CENTER;

        container.addView(rootView, lp);


        addressView = (TextView) rootView.findViewById(R.id.weatherAddress);
        temperatureView = (TextView) rootView.findViewById(R.id.forecastTemperature);
        iconView = (ImageView) rootView.findViewById(R.id.appWeatherIcon);
        stateView = (TextView) rootView.findViewById(R.id.weatherState);

        TextView forecast = (TextView) rootView.findViewById(R.id.weatherForecastHourMore);
        TextView weatherTip = (TextView) rootView.findViewById(R.id.weatherChangeTip);
        // String.format fills the tip resource's placeholder with reminder.city.
        weatherTip.setText(String.format(activity.getString(R.string.app_weather_newuser_dialog_tip), reminder.city));
        // startActivity runs inside openMain before dismiss calls finish, so the main screen is
        // launched from a host that is still alive.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));

                markShown();

                openMain();

                dismiss();
            }
        });
        forecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));

                markShown();

               openMain();

                dismiss();
            }
        });

        onBuilt();
    }

    private void onBuilt() {

    }


    private void openMain() {
        Intent intent = new Intent(activity, WeatherMainActivity.class);
        // The flag is the inverse of isAdType: a reminder with isAdType false sends true.
        intent.putExtra(StringLookup.decode(""), !reminder.isAdType);
        activity.startActivity(intent);
    }


    /**
     * Finishing the host Activity is how the card closes; when activity is null nothing happens,
     * and any exception from finish is caught and dropped.
     */
    protected void dismiss() {
        try {
            if (activity != null) {
                LogUtils2.logVerbose(StringLookup.decode(""));
                activity.finish();
            }
        } catch (Exception e) {
        }
    }
}
