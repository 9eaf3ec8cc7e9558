/*
 * Builds a full-width dialog for choosing between Celsius and Fahrenheit and wires it up once it
 * exists. create constructs a TemperatureDialog, whose constructor inflates the layout, sets the
 * window gravity and width, and then hands itself to the callback. That callback asks
 * CityWeatherManager for its stored value, checks the matching radio button, and binds a click
 * handler to each of the two rows. A click stores "1" or "2" through saveCurrentCityName, sets the
 * Fahrenheit flag in WeatherRepository, posts event 8 on EventBus2 and dismisses the dialog. show,
 * dismiss and cancel are each skipped while the activity is empty or finishing, and their
 * exceptions are passed to LogUtils2.
 */
package app.temperature;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.android.core.callback.CommonCallback;
import com.android.core.mvp.ui.view.widget.CustomDialogFactory;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;

import app.analytics.AnalyticsTracker;
import app.util.LogUtils2;
import app.util.ScreenUtils2;
import app.weather4.CityWeatherManager;

import request.RequestError;

import app.events.EventBus2;
import app.weather5.WeatherRepository;

import presenter.PresenterFactory;

public class TemperatureDialogFactory extends CustomDialogFactory {
    public static Dialog create(final Activity activity) {
        return new TemperatureDialog(activity, R.style.core_FloatActivityDialogTheme, R.layout.app_temperature_transform_layout, 80, new CommonCallback<TemperatureDialog>(PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(final TemperatureDialog dialog) {
                // The value is fetched asynchronously, so the buttons are checked and the row
                // listeners bound only after it arrives; when it fails, onError does nothing and
                // the rows get no click handlers.
                CityWeatherManager.getInstance().getCurrentCityName(new CommonCallback<String>(PresenterFactory.DEFAULT) {
                    @Override
                    protected void onSuccess(String name) {
                        updateView(dialog, name);
                    }

                    @Override
                    protected void onError(RequestError error) {

                    }
                });
            }

            // Any value other than "1", null included, checks the Fahrenheit button.
            private void updateView(final TemperatureDialog dialog, String name) {
                if ("1".equals(name)) {
                    ((RadioButton) dialog.findViewById(R.id.degreesCentigradeIv)).setChecked(true);
                } else {
                    ((RadioButton) dialog.findViewById(R.id.fahrenheitIv)).setChecked(true);
                }
                // Each row writes its own marker string, then the unit flag, then posts event 8 to
                // listeners, and dismisses the dialog last.
                dialog.findViewById(R.id.degreesCentigradeLLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityWeatherManager.getInstance().saveCurrentCityName("1");
                        WeatherRepository.getInstance().setFahrenheit(false);
                        EventBus2.getInstance().post(8);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.fahrenheitLLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the Fahrenheit choice reports the "sel_h" action before saving.
                        AnalyticsTracker.getInstance().reportAction(activity.getApplicationContext(), "sel_h");
                        CityWeatherManager.getInstance().saveCurrentCityName("2");
                        WeatherRepository.getInstance().setFahrenheit(true);
                        EventBus2.getInstance().post(8);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            protected void onError(RequestError error) {

            }
        });
    }


    /**
     * Holds the Activity so the show, dismiss and cancel overrides can check that it is still
     * present and not finishing before touching the window.
     */
    private static class TemperatureDialog extends Dialog {
        protected Activity activity;

        private View contentView;

        public TemperatureDialog(Activity activity, int themeResId, int layoutResID, int gravity, CommonCallback<TemperatureDialog> callback) {
            super(activity, themeResId);
            this.activity = activity;
            contentView = LayoutInflater.from(activity).inflate(layoutResID, null);
            setContentView(contentView);
            applyGravity(gravity);
            // Runs at the end of construction, after the content view and window attributes are
            // set, so lookups made by the callback through findViewById see the inflated layout.
            callback.onSuccessInBg(this);
        }

        /**
         * Sets the gravity on the window's layout parameters and makes the width equal to the
         * screen width of the activity, then writes the parameters back.
         */
        public void applyGravity(int gravity) {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = gravity;
            lp.width = ScreenUtils2.getScreenWidth(activity);
            dialogWindow.setAttributes(lp);
        }

        @Override
        public void show() {
            // Returning early leaves the dialog unshown without an exception.
            if (ObjectUtils.isEmpty(activity)) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }
            try {
                super.show();
            } catch (Exception e) {
                LogUtils2.ignoreError(e);
            }
        }

        /**
         * Uses the same guards as show, so a dialog whose activity is already finishing is left as
         * it is rather than dismissed.
         */
        @Override
        public void dismiss() {
            if (ObjectUtils.isEmpty(activity)) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }
            try {
                super.dismiss();
            } catch (Exception e) {
                LogUtils2.ignoreError(e);
            }
        }

        @Override
        public void cancel() {
            if (ObjectUtils.isEmpty(activity)) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }
            try {
                super.cancel();
            } catch (Exception e) {
                LogUtils2.ignoreError(e);
            }
        }
    }
}
