package services;

import android.content.Context;

import com.android.appframework.NetworkRetryHelper;

/**
 * On each network change, the weather fetch that failed last is tried again
 * (NetworkRetryHelper listens to the network controller of event.MainHandler).
 */
public final class NetworkMonitor {

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        NetworkRetryHelper.getInstance().registerNetworkListener();
    }
}
