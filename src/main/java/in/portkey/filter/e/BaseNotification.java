/*
 * Serializable notification record holding identifying fields (package, id, tag, group and sort
 * keys, time) plus a map of extensions keyed by class. Extensions are looked up first by exact
 * class and then by any stored subclass, so callers can ask for a base type. The NotificationInfo
 * constructor copies fields from the info and also stores the info itself as an extension.
 */
package in.portkey.filter.e;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseNotification implements Serializable {
    /**
     * Shared by all instances. Only the package-name constructor draws from it, under a lock on
     * the class, giving ids 1, 2, 3 and so on.
     */
    static int idCounter = 0;
    int id;
    String tag;
    String groupKey;
    String sortKey;
    String packageName;
    Date time;
    /**
     * Holds one extension per exact class: adding a second object of the same class replaces the
     * first.
     */
    private Map extensions = new HashMap();

    public BaseNotification() {
    }

    public BaseNotification(NotificationInfo notificationInfo) {
        // A time of zero or below falls back to the current moment.
        if (notificationInfo.time > 0) {
            this.time = new Date(notificationInfo.time);
        } else {
            this.time = new Date();
        }
        this.packageName = notificationInfo.packageName;
        this.id = notificationInfo.id;
        this.tag = notificationInfo.tag;
        this.groupKey = notificationInfo.groupKey;
        this.sortKey = notificationInfo.sortKey;
        addExtension(notificationInfo);
    }

    public BaseNotification(String packageName) {
        this.time = new Date();
        this.packageName = packageName;
        synchronized (BaseNotification.class) {
            this.id = ++idCounter;
        }
    }

    public BaseNotification(String packageName, int id, String tag, String groupKey, String sortKey) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.groupKey = groupKey;
        this.sortKey = sortKey;
        this.time = new Date();
    }

    public int getId() {
        return this.id;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public void addExtension(NotificationExtension notificationExtension) {
        this.extensions.put(notificationExtension.getClass(), notificationExtension);
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public void addExtensions(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            addExtension((NotificationExtension) it.next());
        }
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean hasExtension(Class cls) {
        if (this.extensions.containsKey(cls)) {
            return true;
        }
        for (Object next : this.extensions.values()) {
            // Reached only when nothing is stored under the exact class. HashMap order decides
            // which extension wins if several are subclasses of cls.
            if (cls.isAssignableFrom(((NotificationExtension) next).getClass())) {
                return true;
            }
        }
        return false;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public NotificationExtension getExtension(Class cls) {
        if (this.extensions.containsKey(cls)) {
            return (NotificationExtension) this.extensions.get(cls);
        }
        for (Object next : this.extensions.values()) {
            NotificationExtension extension = (NotificationExtension) next;
            if (cls.isAssignableFrom(extension.getClass())) {
                return extension;
            }
        }
        return null;
    }

    public String getTag() {
        return this.tag;
    }

    public String getGroupKey() {
        return this.groupKey;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public Date getTime() {
        return this.time;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public NotificationExtension[] getExtensions() {
        // Returns a fresh array, whereas getExtensionValues returns the map's live view, so
        // removals through that view change this notification.
        return (NotificationExtension[]) this.extensions.values().toArray(new NotificationExtension[0]);
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public Collection<NotificationExtension> getExtensionValues() {
        return this.extensions.values();
    }
}
