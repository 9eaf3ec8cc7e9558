/*
 * Provides one shared AppHolder, built lazily by the first getInstance call through the nested
 * Factory.
 */
package app.singleton;

public class AppHolder {
    private static AppHolder instance;

    public static class Factory {
        public AppHolder create() {
            return new AppHolder();
        }
    }

    public static AppHolder getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops a thread
        // that waited for the lock from creating a second one.
        if (instance == null) {
            synchronized (AppHolder.class) {
                if (instance == null) {
                    instance = new Factory().create();
                }
            }
        }
        return instance;
    }
}
