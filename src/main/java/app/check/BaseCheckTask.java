package app.check;

/**
 * A condition checked before a piece of background work runs (battery, Wi-Fi, time of the last
 * upgrade check, ...); check() says whether the work may go on.
 */
public abstract class BaseCheckTask {

    protected final String TAG = getClass().getSimpleName();

    protected abstract boolean check();
}
