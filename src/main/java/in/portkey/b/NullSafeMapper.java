/*
 * Two-step mapping template: apply casts its input to BaseNotification and fetches the extension
 * of the class from getFilterClass. It passes that extension to mapResult only when it is present.
 * A missing extension yields null, so mapResult never receives null.
 */
package in.portkey.b;

import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;

import java.io.Serializable;

public abstract class NullSafeMapper implements Mapper, Serializable {

    protected abstract Class getFilterClass();

    public Object mapFilter(BaseNotification target) {

        NotificationExtension filter = target.getExtension(getFilterClass());

        return filter == null ? null : mapResult(filter);
    }

    public abstract Object mapResult(NotificationExtension filter);

    @Override
    public Object apply(Object x) {
        return mapFilter((BaseNotification) x);
    }
}
