package app.state2;

/**
 * Owns the state monitors: told once per broadcast when a listener reported that its state
 * changed.
 */
public interface MonitorHost {

    void onStateChanged();
}
