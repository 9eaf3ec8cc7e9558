/*
 * Declares a single typed lookup that takes a class and a name and returns an object of that
 * class.
 */
package app.lookup;

public interface ServiceLookup {
    <T> T get(Class<T> clz, String name);
}
