package proxy;

import android.app.Activity;
import android.content.Intent;

import mvp.BaseView;
import mvp.WidgetProxy;

/**
 * The proxy of an activity (BaseActivity, BaseSecrecyActivity). onCreate hands the intent that
 * started the activity to handleIntent, and each new intent (onNewIntent, or handleNewIntent from
 * BaseSecrecyActivity) goes the same way.
 */
public class ActivityProxy<V extends BaseView> extends WidgetProxy<V> {

    /** The activity this proxy serves; null when its view is not an activity. */
    protected Activity activity;

    public ActivityProxy(V view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (view instanceof Activity) {
            activity = (Activity) view;
            handleIntent(activity.getIntent());
        }
    }

    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleNewIntent(Intent intent) {
        onNewIntent(intent);
    }

    /**
     * Reads what the proxy needs from an intent the activity was started or reused with.
     */
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }
}
