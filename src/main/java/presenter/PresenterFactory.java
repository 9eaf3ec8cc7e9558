package presenter;

import android.util.Log;

import androidx.annotation.NonNull;

import mvp.BaseView;
import proxy.ActivityProxy;

/**
 * The view and proxy for work that has no screen of its own (background jobs, widgets, screens
 * without a presenter). Messages to the default view are only logged.
 */
public final class PresenterFactory {

    public static final BaseView DEFAULT = new BaseView() {
        @Override
        public void showMessage(@NonNull String message) {
            Log.i("PresenterFactory", message);
        }
    };

    public static final BaseView defaultView = DEFAULT;

    public static final ActivityProxy<BaseView> instance = new ActivityProxy<>(DEFAULT);

    public static final ActivityProxy<BaseView> activityProxy = instance;
    public static final ActivityProxy<BaseView> proxy = instance;
    public static final ActivityProxy<BaseView> defaultProxy = instance;
    public static final ActivityProxy<BaseView> defaultPresenter = instance;
    public static final ActivityProxy<BaseView> provider = instance;
    public static final ActivityProxy<BaseView> callbackHost = instance;
    public static final ActivityProxy<BaseView> callbackOwner = instance;

    private PresenterFactory() {
    }
}
