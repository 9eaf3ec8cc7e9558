/*
 * Shows a bottom-anchored wind-power warning card for the reminder's city, with a fixed title, a
 * tip formatted from reminder.windPower and a wind icon. bind stores the host Activity, Intent and
 * container, stamps startTime, then runs buildView, bindTexts and markShown; bindTexts depends on
 * the views buildView looks up. Each tap reports the time since startTime to ReminderTracker;
 * close then just dismisses, while the card body and the forecast link both call markShown, open
 * WeatherMainActivity and finish the host Activity.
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

import app.context.AppContextHolder;
import app.forecast.ReminderTracker;
import strings.StringLookup;
import app.util.LogUtils2;
import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

class WeatherIndexPreWarnDialog extends ReminderCard {

    private static final String TAG = StringLookup.decode("");

    private FrameLayout container;

    private View dialogView;

    private TextView addressView;
    private TextView titleView;
    private TextView tipView;
    private ImageView iconView;

    private TextView forecastMoreView;
    private RelativeLayout adLayout;
    private LinearLayout adContainer;

    private int gravity;
    /**
     * Flipped by onResume and onPause to mirror the host's foreground state.
     */
    private boolean mIsResumed = false;

    /**
     * Baseline for every reportLoadDuration call, set in bind; 0 until then.
     */
    private long startTime = 0;
    private RemindersInfo reminder;

    public WeatherIndexPreWarnDialog(RemindersInfo reminder) {
        this.reminder = reminder;
    }

    private void openMain() {
        Intent intent = new Intent(activity, WeatherMainActivity.class);
        // Sends the inverse of isAdType, so a reminder with isAdType false passes true.
        intent.putExtra(StringLookup.decode(""), !reminder.isAdType);
        activity.startActivity(intent);
    }

    @Override
    public void bind(Activity activity, Intent intent, final FrameLayout container) {
        this.activity = activity;
        this.intent = intent;
        this.container = container;

        // Stamped before buildView, so the reported duration includes inflation.
        startTime = System.currentTimeMillis();

        buildView();
        bindTexts();
        markShown();
    }

    @Override
    public void onPause() {
        mIsResumed = false;

    }

    @Override
    public void onResume() {
        mIsResumed = true;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Called at bind and again on the body and forecast taps, but not on close.
     */
    private void markShown() {
        BaseApplication baseApplication = (BaseApplication) BaseApplication.getAppContext();
        baseApplication.onAppReady();
    }

    /**
     * Only the city comes from the reminder as shown text; title and tip are string resources, and
     * the tip's format argument is windPower turned into a string by concatenation, so a windPower
     * of 6 is passed as "6".
     */
    private void bindTexts() {
        addressView.setText(reminder.city);

        // Resources come from AppContextHolder's context rather than from the host Activity.
        String mPreWarnTitle = AppContextHolder.getContext().getResources().getString(R.string.weather_remind_index_wind_power_title);
        String mPreWarnTip = AppContextHolder.getContext().getResources().getString(R.string.weather_remind_index_wind_power_tip, reminder.windPower + "");
        titleView.setText(mPreWarnTitle);
        tipView.setText(mPreWarnTip);
    }

    private void buildView() {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        dialogView = layoutInflater.inflate(R.layout.reminder_dialog_weather_index_pre_warn_layout, container, false);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        gravity = Gravity.BOTTOM;

        // Reported before attaching, with the same gravity applied to the layout params below.
        ReminderTracker.reportGravityAdShow(reminder, gravity);

        lp.gravity = gravity;
        container.addView(dialogView, lp);

        addressView = (TextView) dialogView.findViewById(R.id.weatherAddress);
        titleView = (TextView) dialogView.findViewById(R.id.preWarnTitle);
        tipView = (TextView) dialogView.findViewById(R.id.preWarnTip);
        iconView = (ImageView) dialogView.findViewById(R.id.preWarnIcon);
        // The icon is set in code to the wind drawable, whatever the layout's default.
        iconView.setImageResource(R.drawable.reminder_weather_change_wind_icon);
        forecastMoreView = (TextView) dialogView.findViewById(R.id.weatherForecastMore);
        adLayout = (RelativeLayout) dialogView.findViewById(R.id.weatherAdLayout);
        adContainer = (LinearLayout) dialogView.findViewById(R.id.weatherAdContainer);

        ImageView closeView = (ImageView) dialogView.findViewById(R.id.close);
        // Close is forced visible in code regardless of the layout.
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close reports the duration and dismisses without calling markShown.
                ReminderTracker.reportLoadDuration(reminder, StringLookup.decode(""), startTime);

                dismiss();
            }
        });
        // A tap on the card outside the two buttons behaves exactly like the forecast link.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderTracker.reportLoadDuration(reminder, StringLookup.decode(""), startTime);

                markShown();
                openMain();
                dismiss();
            }
        });
        forecastMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReminderTracker.reportLoadDuration(reminder, StringLookup.decode(""), startTime);

                markShown();

                openMain();
                dismiss();
            }
        });

    }

    /**
     * A null activity makes this a no-op; any exception from finish is swallowed.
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
