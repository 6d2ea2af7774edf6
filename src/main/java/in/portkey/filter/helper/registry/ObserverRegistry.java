/*
 * Keeps two process-wide lists of notifications, one of listeners and one of pending listeners, in
 * static fields shared by all callers. Every method synchronizes on the class. Both getters return
 * a new ArrayList copy, so callers can iterate while other threads add or remove entries. Adding
 * keeps duplicates, removing drops only the first equal entry, and clearAll empties both lists.
 */
package in.portkey.filter.helper.registry;

import in.portkey.filter.e.BaseNotification;

import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry {
    /**
     * Insertion order is kept, and the same entry can appear more than once.
     */
    static List listeners = new ArrayList();
    static List pendingListeners = new ArrayList();

    public static synchronized ArrayList<BaseNotification> getListeners() {
        return new ArrayList(listeners);
    }

    public static synchronized void addListener(BaseNotification listener) {
        listeners.add(listener);
    }

    public static synchronized ArrayList<BaseNotification> getPendingListeners() {
        return new ArrayList(pendingListeners);
    }

    public static synchronized void removeListener(BaseNotification listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static synchronized void clearAll() {
        pendingListeners.clear();
        listeners.clear();
    }

    public static synchronized void addPendingListener(BaseNotification listener) {
        pendingListeners.add(listener);
    }

    public static synchronized void removePendingListener(BaseNotification listener) {
        if (pendingListeners.contains(listener)) {
            pendingListeners.remove(listener);
        }
    }
}
