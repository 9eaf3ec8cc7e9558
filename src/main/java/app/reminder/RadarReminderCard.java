/*
 * Shows a radar weather reminder as a card docked at the bottom of a host activity's FrameLayout.
 * bind must come first: it stores the activity, intent and container that every other method uses,
 * stamps the open time, records a preference timestamp and an analytics event, then builds the
 * view and fills it from the RemindersInfo. Tapping the card or its more row reports analytics and
 * the time since bind, calls the application's onAppReady, opens the radar page or the main
 * screen, and finishes the host. The close button only reports and finishes.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.data.ads.AdScene;
import com.global.data.ads.AdPosition;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.global.weather.web.WebPageActivity;

import ads.helper.AdCallback;
import ads.helper.AdsHelper;
import app.analytics.AnalyticsTracker;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import app.forecast.WeatherDataUtils;
import app.util.LogUtils2;
import radar.RadarInfo;
import app.context.AppContextHolder;
import strings.StringLookup;

import java.util.HashMap;
import java.util.Map;

class RadarReminderCard extends ReminderCard {
    private static final String    logTag    = StringLookup.lookup("");

    private View                   radarView;
    private TextView               addressText;
    private TextView               temperatureText;
    private TextView               stateText;
    private TextView               windText;
    private ImageView              iconImage;
    private ImageView              radarIcon;

    private FrameLayout            container;
    /**
     * Set true in onResume and false in onPause of the host.
     */
    private boolean                resumed   = false;
    /**
     * Milliseconds from System.currentTimeMillis at bind. Every exit path passes it to
     * ReminderTracker.reportLoadDuration, so it must be set before any click can occur.
     */
    private long                   openTime  = 0;
    /**
     * Assigned only in buildView, always to Gravity.BOTTOM, and reported before the card is
     * placed.
     */
    private int                    gravity;
    private RemindersInfo          reminder;

    public RadarReminderCard(RemindersInfo reminder) {
        this.reminder = reminder;
    }

    /**
     * A saved location from RadarInfo becomes the URL handed to openRadarPage; a null or empty one
     * falls back to the main activity.
     */
    private void openSavedLocation() {
        String savedLocation = RadarInfo.getSavedLocation();
        LogUtils2.logInfo(logTag, StringLookup.lookup("") + savedLocation);
        if (TextUtils.isEmpty(savedLocation)) {
            openMainActivity();
        } else {
            openRadarPage(savedLocation);
        }
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(activity, WeatherMainActivity.class);
        // Marks the launch with a boolean extra set to true under a looked-up key.
        mainIntent.putExtra(StringLookup.lookup(""), true);
        activity.startActivity(mainIntent);
    }

    private void openRadarPage(final String url) {
        // The web page is started only from the ad's close callback, with the radar title taken
        // from resources; error and show do nothing, so the page opens only if close is called.
        AdsHelper.getInstance().showAd(activity, AdPosition.CP, AdScene.ADD_RADAR, new AdCallback() {
            @Override
            public void error() {
            }

            @Override
            public void close() {
                WebPageActivity.launchWebWithFlag(activity, activity.getResources().getString(R.string.app_weather_radar_title), url, true);
            }

            @Override
            public void show() {
            }
        });
    }

    /**
     * Despite the name, this only casts the application context to BaseApplication and calls
     * onAppReady; an application of another class would make the cast throw ClassCastException.
     */
    private void showInterstitial() {
        ((BaseApplication) BaseApplication.getAppContext()).onAppReady();
    }

    private void bindWeatherData() {
        String temperatureUnit = activity.getResources().getString(R.string.weather_temperature_unit_celsius);

        // Requires buildView to have run first, since every view field used here is assigned
        // there.
        addressText.setText(reminder.city);
        iconImage.setImageResource(WeatherDataUtils.getWeatherBgRes(reminder.weatherStateCode));
        // The Celsius unit is always appended, so a temperature of 21 shows as 21 followed by that
        // unit.
        temperatureText.setText(reminder.temperature + temperatureUnit);
        stateText.setText(reminder.weatherState);

        String windSpeedUnit = StringLookup.lookup("");
        // The wind speed plus a looked-up unit suffix fills the format argument of the radar wind
        // speed string.
        String windSpeed = AppContextHolder.get().getResources().getString(R.string.weather_remind_radar_wind_speed, reminder.windSpeed + windSpeedUnit);
        windText.setText(windSpeed);

        RadarInfo.loadRadarIcon(radarIcon);
    }

    private void buildView() {
        // Passing the container with attachToRoot false lets the inflater size the root for that
        // parent while leaving the attachment to addView below.
        radarView = LayoutInflater.from(activity).inflate(R.layout.reminder_dialog_radar_layout, container, false);

        // Full width, with height wrapping the card's content.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        gravity = Gravity.BOTTOM;

        ReminderTracker.reportGravityAdShow(reminder, gravity);
        layoutParam.gravity = gravity;
        container.addView(radarView, layoutParam);

        // These lookups must follow inflation, and they search only within radarView.
        addressText = (TextView) radarView.findViewById(R.id.weatherAddress);
        iconImage = (ImageView) radarView.findViewById(R.id.appWeatherIcon);
        temperatureText = (TextView) radarView.findViewById(R.id.forecastTemperature);
        stateText = (TextView) radarView.findViewById(R.id.weatherState);
        windText = (TextView) radarView.findViewById(R.id.windSpeed);
        radarIcon = (ImageView) radarView.findViewById(R.id.radarIcon);

        ImageView close = (ImageView) (radarView.findViewById(R.id.close));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put(StringLookup.lookup(""), StringLookup.lookup(""));
                // The close path skips onAppReady and navigation; it only reports and finishes the
                // host.
                AnalyticsTracker.getInstance().reportEventData(AppContextHolder.get(), StringLookup.lookup(""), "", map);
                ReminderTracker.reportLoadDuration(reminder, StringLookup.lookup(""), openTime);
                finishActivity();
            }
        });
        radarView.setOnClickListener(this::onCardClick);

        LinearLayout moreLayout = (LinearLayout) radarView.findViewById(R.id.weatherMore);
        moreLayout.setOnClickListener(this::onMoreClick);
    }

    /**
     * The reports are sent first, and navigation starts before finishActivity so the new screen is
     * launched from the still-running activity.
     */
    private void onCardClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup(""), StringLookup.lookup(""));
        AnalyticsTracker.getInstance().reportEventData(AppContextHolder.get(), StringLookup.lookup(""), "", map);
        ReminderTracker.reportLoadDuration(reminder, StringLookup.lookup(""), openTime);
        showInterstitial();
        openSavedLocation();
        finishActivity();
    }

    /**
     * Runs the same steps as onCardClick; the two differ only in which view triggers them.
     */
    private void onMoreClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup(""), StringLookup.lookup(""));
        AnalyticsTracker.getInstance().reportEventData(AppContextHolder.get(), StringLookup.lookup(""), "", map);
        ReminderTracker.reportLoadDuration(reminder, StringLookup.lookup(""), openTime);
        showInterstitial();
        openSavedLocation();
        finishActivity();
    }

    @Override public void bind(Activity context, Intent intent, FrameLayout containerParam) {
        this.activity = context;
        this.intent = intent;
        this.container = containerParam;
        // Stamped before buildView so that the durations reported on exit count from the moment of
        // binding.
        this.openTime = System.currentTimeMillis();

        // Stores the current time as a long preference through ReminderPrefs.
        ReminderPrefs.setLongPrefD(System.currentTimeMillis());

        Map<String, String> map = new HashMap<>();
        // The event carries the current time as a decimal string.
        map.put(StringLookup.lookup(""), "" + System.currentTimeMillis());
        AnalyticsTracker.getInstance().reportEventData(AppContextHolder.get(), StringLookup.lookup(""), "", map);
        // buildView must precede bindWeatherData, which writes into the views that buildView
        // finds.
        buildView();
        bindWeatherData();
        showInterstitial();
    }

    protected void finishActivity() {
        try {
            // A null activity, as before bind, makes this a no-op; any exception thrown by finish
            // is caught and dropped.
            if (activity != null) {
                LogUtils2.logVerbose(StringLookup.lookup(""));
                activity.finish();
            }
        } catch (Exception e) {

        }
    }

    @Override public void onPause() {
        resumed = false;
    }

    @Override public void onResume() {
        resumed = true;
    }

    @Override public void onDestroy() {
    }
}
