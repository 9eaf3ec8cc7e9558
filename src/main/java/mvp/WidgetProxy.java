package mvp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import proxy.ProxyView;

/**
 * Does the work for a view (a fragment, a widget provider, or through ActivityProxy an activity).
 * The view creates it and calls onCreate and onDestroy; in between, the proxy receives the
 * EventBus messages its @Subscribe methods take.
 */
public class WidgetProxy<V extends BaseView> implements ProxyView {

    protected V view;

    public WidgetProxy(V view) {
        this.view = view;
    }

    public void onCreate() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A proxy without @Subscribe methods, or one already registered, takes no messages
            // through this call.
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
