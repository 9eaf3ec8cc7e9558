/*
 * Bottom-anchored ad card whose every path shown here ends by finishing the host Activity. bind
 * finishes the Activity at once when ad is null; otherwise it stores the Activity and container,
 * builds the view, reporting the ad and its gravity to ReminderTracker, and calls refresh, which
 * dismisses. onDestroy logs and stores the current time in SettingsStore.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.device.SettingsStore;
import app.forecast.ReminderTracker;
import strings.StringLookup;
import app.util.LogUtils2;
import com.dmstudio.weather.R;
import com.global.data.NormalAdData;
import com.global.data.RemindersInfo;

class PureAdDialog extends ReminderCard {

    private static final String TAG = StringLookup.decode("");

    private FrameLayout container;

    private View view;

    private LinearLayout adContainer;

    /**
     * Checked at the start of bind; the view is built only when it is non-null.
     */
    private NormalAdData ad;


    private RemindersInfo reminder;

    public PureAdDialog(RemindersInfo reminder) {
        this.reminder = reminder;
        dismiss();
    }


    @Override
    public void bind(Activity activity, Intent intent, final FrameLayout container) {

        // Calls finish on the parameter directly, since the activity field is assigned only
        // further down.
        if (ad == null) {
            activity.finish();
            return;
        }

        this.activity = activity;
        this.container = container;

        buildView();
        refresh();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        LogUtils2.logInfo(TAG, StringLookup.decode(""));
        // Records the moment the host is destroyed as the time stored in SettingsStore.
        SettingsStore.setTime(System.currentTimeMillis());
    }


    private void buildView() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        view = layoutInflater.inflate(R.layout.reminder_dialog_pure_ad_layout, container, false);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int gravity = android.view.Gravity.BOTTOM;

        // Reports the ad together with the bottom gravity before the view is attached.
        ReminderTracker.reportAdDataShow(reminder, ad, gravity);

        lp.gravity = gravity;
        container.addView(view, lp);

        adContainer = (LinearLayout) view.findViewById(R.id.weatherAdContainer);

    }


    private void refresh() {

        dismiss();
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
