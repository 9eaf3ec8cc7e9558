package common;

/**
 * Told of a change a receiver controller watches: {@code key} names the kind of change
 * ("networkChanged", "packageChanged", "timeChanged"), {@code args} carry its details.
 */
public interface ChangeObserver {

    void onChanged(String key, Object... args);
}
