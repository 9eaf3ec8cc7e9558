/*
 * Keeps two separate ways to deliver events. The static side is a registry of EventListener lists
 * keyed by int message type: register and dispatch both lock on the class, and dispatch calls each
 * listener directly on the caller's thread. The instance side wraps an int code and an optional
 * object in an android.os.Message and posts it to greenrobot's default EventBus, so subscribers
 * there receive Message objects. Listeners added through register never see these posts, and
 * greenrobot subscribers never see dispatch calls.
 */
package app.events;

import android.os.Message;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class EventBus2 {

    /**
     * Single shared instance; getInstance and getDefault both return it.
     */
    private static final EventBus2 INSTANCE = new EventBus2();

    /**
     * Keyed by message type. Every read and write goes through register or dispatch, under the
     * EventBus2.class lock.
     */
    private static SparseArray<ArrayList<EventListener>> listenersByType = new SparseArray<>();

    /**
     * A null listener is ignored. A listener already in the list for this type, matched by equals,
     * is not added twice. The first registration for a type creates that type's list.
     */
    private static void addToMap(EventListener listener, int messageType,
                                 SparseArray<ArrayList<EventListener>> map) {
        if (listener == null) {
            return;
        }
        ArrayList<EventListener> listeners = map.get(messageType);
        if (listeners != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            ArrayList<EventListener> needAdd = new ArrayList<>();
            needAdd.add(listener);
            map.put(messageType, needAdd);
        }
    }

    /**
     * Registers a listener for the given message type.
     *
     * @param messageType The message type to register this listener for.
     */
    public static void register(EventListener listener, int messageType) {
        synchronized (EventBus2.class) {
            addToMap(listener, messageType, listenersByType);
        }
    }

    /**
     * Runs inside dispatch's lock, so every listener's onEvent runs on the dispatching thread
     * while the class lock is held. A type with no registered listeners does nothing.
     */
    private static void notifyListeners(int messageType,
                                        ArrayList<EventListener> listeners, Object... args) {
        if (listeners == null) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onEvent(messageType, args);
        }

    }

    /**
     * Looks up the list for messageType and passes args through unchanged. A type with no
     * registrations returns quietly.
     */
    public static void dispatch(int messageType, Object... args) {
        synchronized (EventBus2.class) {
            ArrayList<EventListener> listeners = listenersByType
                    .get(messageType);
            notifyListeners(messageType, listeners, args);
        }
    }

    private EventBus2() {
    }

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public static EventBus2 getDefault() {
        return INSTANCE;
    }

    /** Posts a {@link Message} with this {@code what} to the subscribers of the default EventBus. */
    public void post(int what) {
        post(what, null);
    }

    /** Posts a {@link Message} with this {@code what} and {@code obj}. */
    public void post(int what, Object obj) {
        // Message.obtain takes a Message from Android's pool. The Message itself is the event
        // posted, so only greenrobot subscribers for Message receive it.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }

    /**
     * Same as post(what, obj).
     */
    public void postWithObject(int what, Object obj) {
        post(what, obj);
    }

    /** The position travels as the message's {@code obj}. */
    public void postWithPosition(int what, int position) {
        // The int is autoboxed to an Integer before it goes into the Message.
        post(what, position);
    }

    /**
     * Alias for post(what), which leaves obj null.
     */
    public void sendEmptyMessage(int what) {
        post(what);
    }

    /**
     * Alias for post(what, obj).
     */
    public void sendMessage(int what, Object obj) {
        post(what, obj);
    }

    /**
     * Alias for post(what).
     */
    public void request(int what) {
        post(what);
    }
}
