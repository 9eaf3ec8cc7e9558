/*
 * Shows a bottom-anchored pre-warning card carrying the reminder's city and title but no
 * description text. bind stores the host Activity, Intent and container, stamps startTime, then
 * runs buildView, bindTexts and markShown in that order. Every tap first reports the time since
 * startTime to ReminderTracker; close then only dismisses, while the card body and the forecast
 * link both call markShown, open WeatherPreWarningActivity with an AlarmInfo built from the
 * reminder, and finish the host Activity.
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

import app.context.AppContextHolder;
import app.forecast.ReminderTracker;
import strings.StringLookup;
import app.util.LogUtils2;
import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.ui.view.prewarning.WeatherPreWarningActivity;

class PreWarningDialog extends ReminderCard {

    private static final String TAG = StringLookup.decode("");

    private FrameLayout container;

    private View view;

    private TextView addressView;
    private TextView titleView;


    private TextView forecastMoreView;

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

    public PreWarningDialog(RemindersInfo reminder) {
        this.reminder = reminder;
    }


    /**
     * The description goes into the AlarmInfo even though bindTexts never shows it, so it reaches
     * only the next screen. Start and end are divided by 1000, and the title argument is a
     * localized resource string.
     */
    private void openPreWarning() {
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.setAlarmTitle(reminder.title);
        alarmInfo.setStart(reminder.startTime / 1000);
        alarmInfo.setEnd(reminder.endTime / 1000);
        alarmInfo.setDescription(reminder.describe);

        // The last argument is the inverse of isAdType.
        WeatherPreWarningActivity.startPreWarningActivity(activity, AppContextHolder.getContext().getResources().getString(R.string.app_severe_weather_alert), alarmInfo, reminder.city, !reminder.isAdType);

    }

    @Override
    public void bind(Activity activity, Intent intent, final FrameLayout container) {
        this.activity = activity;
        this.intent = intent;
        this.container = container;

        // Stamped before buildView, so inflation time counts toward the reported duration.
        startTime = System.currentTimeMillis();

        // bindTexts depends on the views buildView looks up, so this order must hold.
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

    private void markShown() {
        BaseApplication baseApplication = (BaseApplication) BaseApplication.getAppContext();
        baseApplication.onAppReady();
    }

    private void bindTexts() {
        addressView.setText(reminder.city);

        titleView.setText(reminder.title);
    }

    private void buildView() {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        view = layoutInflater.inflate(R.layout.reminder_dialog_pre_warning_layout, container, false);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Fixed at BOTTOM; the same value goes to the tracker and to the layout params.
        gravity = Gravity.BOTTOM;

        ReminderTracker.reportGravityAdShow(reminder, gravity);

        lp.gravity = gravity;

        container.addView(view, lp);

        addressView = (TextView) view.findViewById(R.id.weatherAddress);

        titleView = (TextView) view.findViewById(R.id.preWarnTitle);

        forecastMoreView = (TextView) view.findViewById(R.id.weatherForecastMore);

        ImageView closeView = (ImageView) view.findViewById(R.id.close);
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
        // A tap on the card outside the two buttons opens the pre-warning screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReminderTracker.reportLoadDuration(reminder, StringLookup.decode(""), startTime);


                markShown();

                openPreWarning();

                dismiss();
            }
        });
        // The forecast link also opens the pre-warning screen, so both tap targets lead to the
        // same place.
        forecastMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReminderTracker.reportLoadDuration(reminder, StringLookup.decode(""), startTime);

                markShown();

                openPreWarning();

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
