package app.state2;

/**
 * Registered with the state monitors: it says which states it needs, and each callback returns
 * whether the new state changed anything for it.
 */
public interface StateListener {

    boolean needsBatteryState();

    boolean needsChargeState();

    boolean needsNetworkState();

    boolean onBatteryLowChanged(boolean isLow);

    boolean onChargeStateChanged(boolean isCharging);

    /** 0 none, 1 fast (LTE, Wi-Fi, ...), 2 3G, 3 other. */
    boolean onNetworkTypeChanged(int type);
}
