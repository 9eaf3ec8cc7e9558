package app.events;

import android.util.SparseArray;

import java.util.ArrayList;

public final class EventBus2 {

    private static SparseArray<ArrayList<EventListener>> listenersByType = new SparseArray<>();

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

    private static void notifyListeners(int messageType,
                                        ArrayList<EventListener> listeners, Object... args) {
        if (listeners == null) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onEvent(messageType, args);
        }

    }

    public static void dispatch(int messageType, Object... args) {
        synchronized (EventBus2.class) {
            ArrayList<EventListener> listeners = listenersByType
                    .get(messageType);
            notifyListeners(messageType, listeners, args);
        }
    }

}
