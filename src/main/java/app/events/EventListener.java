/*
 * Callback that EventBus2.dispatch invokes with the type and arguments.
 */
package app.events;

public interface EventListener {

    void onEvent(int type, Object... args);
}
