package proxy;

import app.listener.BaseListener;

/**
 * The splash screen's proxy. The splash does its own work (statistics, ad, timer), so the proxy
 * only follows its lifecycle.
 */
public class WelcomeLaunchProxy extends ActivityProxy<BaseListener> {

    public WelcomeLaunchProxy(BaseListener view) {
        super(view);
    }
}
