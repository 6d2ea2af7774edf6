/*
 * Extension listing the wrappers of a notification, newest first.
 */
package in.portkey.filter.e;

import java.util.ArrayList;
import java.util.List;

public class WrapperRegistry extends NotificationExtension {
    List wrappers = new ArrayList();

    public List getWrappers() {
        // Returns a copy, so callers can change the list without touching the registry.
        return new ArrayList(this.wrappers);
    }

    public void addWrapper(WrappedNotification wrappedNotification) {
        this.wrappers.add(0, wrappedNotification);
    }

    public void removeWrapper(WrappedNotification wrappedNotification) {
        this.wrappers.remove(wrappedNotification);
    }
}
