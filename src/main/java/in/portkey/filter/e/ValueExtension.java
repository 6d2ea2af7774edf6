/*
 * Extension holding a Priority; the no-argument constructor leaves it null.
 */
package in.portkey.filter.e;

import in.portkey.filter.importance.Priority;

public class ValueExtension extends NotificationExtension {
    public Priority value;

    public ValueExtension() {
    }

    public ValueExtension(Priority priority) {
        this.value = priority;
    }

    public Priority getValue() {
        return this.value;
    }
}
