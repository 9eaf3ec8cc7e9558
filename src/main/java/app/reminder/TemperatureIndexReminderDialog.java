/*
 * Shows a temperature-index pre-warning card in the host activity's FrameLayout, filled with the
 * city and fixed title and tip strings. bind records the display time, builds and wires views in
 * initView, fills text in bindData, then calls the application's onAppReady. Every tap first
 * reports the time elapsed since bind to ReminderTracker. The card body and the forecast-more view
 * then open WeatherMainActivity and finish the host, while close only finishes it. The layout is
 * the shared pre-warn layout; only the icon and strings set here make it a temperature card.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.appframework.BaseApplication;
import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;

import app.context.AppContextHolder;
import app.forecast.ReminderTracker;
import strings.StringLookup;
import app.util.LogUtils2;

class TemperatureIndexReminderDialog extends ReminderCard {

    private static final String TAG = StringLookup.get("");

    /**
     * Supplies city for the address, isAdType for the launch extra, and is passed to every
     * ReminderTracker call.
     */
    private RemindersInfo reminder;

    private Intent intent;
    private FrameLayout container;

    private boolean resumed = false;

    private View rootView;
    private int gravity;
    private TextView titleView;
    private TextView addressView;
    private TextView tipView;

    private ImageView iconView;
    private TextView forecastMoreView;

    /**
     * Wall-clock milliseconds set in bind and passed to reportLoadDuration on every tap, so each
     * reported span starts when the card was bound.
     */
    private long showTime = 0;

    private RelativeLayout adLayout;
    private LinearLayout adContainer;

    public TemperatureIndexReminderDialog(RemindersInfo reminder) {
        this.reminder = reminder;
    }

    private void openMainWeather() {
        Intent intent = new Intent(activity, WeatherMainActivity.class);
        // The extra is the inverse of isAdType, the same rule every reminder card here uses.
        intent.putExtra(StringLookup.get(""), !reminder.isAdType);
        activity.startActivity(intent);
    }

    /**
     * Casts the global context to BaseApplication; any other context class would throw
     * ClassCastException.
     */
    private void recordShown() {
        BaseApplication app = (BaseApplication) BaseApplication.getContext();
        app.onAppReady();
    }

    /**
     * Must run after initView, because every view it writes is looked up there. The title and tip
     * come from the AppContextHolder context's resources, not from the activity.
     */
    private void bindData() {
        // 设置地址
        addressView.setText(reminder.city);

        String title = AppContextHolder.getContext().getResources().getString(R.string.weather_remind_index_temperature_title);
        String tip = AppContextHolder.getContext().getResources().getString(R.string.weather_remind_index_temperature_tip);

        titleView.setText(title);
        tipView.setText(tip);
    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.reminder_dialog_weather_index_pre_warn_layout, container, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Kept in a field, then both reported and applied to lp, so the tracked placement matches
        // the actual one.
        gravity = Gravity.BOTTOM;

        ReminderTracker.reportGravityAdShow(reminder,gravity);
        lp.gravity = gravity;
        container.addView(rootView, lp);

        addressView = rootView.findViewById(R.id.weatherAddress);
        titleView = rootView.findViewById(R.id.preWarnTitle);
        tipView = rootView.findViewById(R.id.preWarnTip);
        iconView = rootView.findViewById(R.id.preWarnIcon);
        // The ultraviolet card inflates this same layout; only this drawable and the strings in
        // bindData differ.
        iconView.setImageResource(R.drawable.reminder_weather_change_temperature_icon);
        forecastMoreView = rootView.findViewById(R.id.weatherForecastMore);
        adLayout = rootView.findViewById(R.id.weatherAdLayout);
        adContainer = rootView.findViewById(R.id.weatherAdContainer);
        ImageView close = rootView.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close path reports the duration and finishes, but unlike the other two taps
                // it skips onAppReady and opens nothing.
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                close();
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in order: report, onAppReady, launch, then finish. startActivity
                // needs the activity before close finishes it.
                ReminderTracker.reportLoadDuration(reminder, StringLookup.get(""), showTime);
                recordShown();
                openMainWeather();
                close();
            }
        });

        forecastMoreView.setOnClickListener(new View.OnClickListener() {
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
        // Taken before initView so that the span also covers inflation and data binding.
        showTime = System.currentTimeMillis();
        initView();
        // bindData depends on the views that initView just assigned.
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
     * Finishing is skipped when no activity is stored, and any exception from finish is swallowed.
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
