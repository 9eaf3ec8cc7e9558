/*
 * Shows a centered new-user card that takes no reminder data and offers three actions. bind stores
 * the host Activity and container, builds the view, calls markShown, then logs and reports the
 * display. The cancel button opens SettingActivity, the forecast link opens WeatherMainActivity
 * and the close button opens nothing; each first reports an analytics action and calls markShown,
 * and all three end by finishing the host Activity through dismiss. The lifecycle callbacks have
 * empty bodies because the card keeps no state after binding.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.analytics.AnalyticsTracker;
import strings.StringLookup;
import app.util.LogUtils2;
import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.global.weather.mvp.ui.view.setting.SettingActivity;

public class NewUserDialog extends ReminderCard {

    private static final String TAG = StringLookup.decode("");
    private FrameLayout container;


    /**
     * Takes no RemindersInfo, so both launch intents below carry a fixed true flag instead of one
     * derived from a reminder.
     */
    public NewUserDialog() {
        LogUtils2.logInfo(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * activity is assigned before buildView because inflation and every click handler read it.
     */
    @Override
    public void bind(Activity activity, Intent intent, final FrameLayout container) {

        LogUtils2.logInfo(TAG, StringLookup.decode(""));

        this.activity = activity;
        this.container = container;

        buildView();
        markShown();

        AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));
        LogUtils2.logInfo(TAG, StringLookup.decode(""));

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Runs at bind and again in each click handler, so onAppReady is called at least twice for a
     * card the user taps.
     */
    private void markShown() {
        BaseApplication baseApplication = (BaseApplication) BaseApplication.getAppContext();
        baseApplication.onAppReady();
    }

    private void buildView() {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without attaching, then added below with full width, content height and
        // centered gravity.
        View rootView = layoutInflater.inflate(R.layout.app_reminder_newuser_dialog_root_view, container, false);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER;

        container.addView(rootView, lp);


        // Cancel leads to settings: report, markShown, openSettings, then dismiss, with
        // startActivity called before the host finishes.
        View cancel = rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));
                markShown();
                openSettings();
                dismiss();

            }
        });


        View forecast = rootView.findViewById(R.id.weatherForecastHourMore);
        forecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));

                markShown();
                openMain();
                dismiss();


            }
        });

        // The only button that opens no screen; it reports, marks shown and finishes the host.
        View close = rootView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.decode(""));

                markShown();
                dismiss();


            }
        });


    }

    private void openSettings() {
        Intent intent = new Intent(activity, SettingActivity.class);
        // The extra is always true here, while the reminder-driven cards pass the inverse of
        // isAdType.
        intent.putExtra(StringLookup.decode(""), true);
        activity.startActivity(intent);
    }


    private void openMain() {
        Intent intent = new Intent(activity, WeatherMainActivity.class);
        intent.putExtra(StringLookup.decode(""), true);
        activity.startActivity(intent);
    }

    /**
     * A null activity makes this a no-op, and exceptions from finish are swallowed.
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
